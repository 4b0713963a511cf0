/*
 * Stores the accepted code in the bundle under code. Type 3 then opens the screen for setting a
 * new pay password, and other types do nothing more.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import com.briravo.okhttputils.utils.ui.activity.user.UserEditPaypasswordSetNewActivity;

public class CodeCheckCommonActivity extends CodeCheckActivity {
    @Override
    public void checkCode(int type,String code) {
        bundleData.putString("code",code);
        if (type == 3) {
            skipActivity(UserEditPaypasswordSetNewActivity.class);
        }
    }
}
