/*
 * Routes a verified code to the next step. The code is stored in bundleData, types 2 and 4 open
 * password reset, type 1 opens registration, and any other type opens nothing.
 */
package com.albenia.activity.activitys.user;

import com.briravo.okhttputils.utils.ui.activity.common.CodeCheckActivity;

public class CodeCheckAppActivity extends CodeCheckActivity{

    @Override
    public void checkCode(int type, String code) {
        bundleData.putString("code", code);
        if(type==2){
            skipActivity(PasswordResetActivity.class);
        }else if(type==4){
            skipActivity(PasswordResetActivity.class);
        }else if(type==1){
            skipActivity(RegisterActivity.class);
        }
    }
}
