/*
 * Receives the results of a code scan from ScanActivity and opens the matching screen: a scanned
 * user's profile, phone registration with the inviter taken from a link, merchant payment, or a
 * group's detail page. The first three close this screen after launching the next one.
 */
package com.albenia.activity.activitys.home;

import android.content.Intent;

import com.briravo.okhttputils.utils.ui.activity.common.ScanActivity;
import com.albenia.activity.activitys.user.RegisterPhoneActivity;

import ii.lk.org.easemobutil.ui.GroupSimpleDetailActivity;
import ii.lk.org.easemobutil.ui.UserProfileActivity;

public class ScanUserActivity extends ScanActivity {

    @Override
    public void scanUser(String phone) {
        Intent intent;
        intent =new Intent(this, UserProfileActivity.class);
        intent.putExtra("username",phone);
        intent.putExtra("showSendMessage",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void scanRegisterUser(String result) {
        // Walks the '/'-separated segments and takes the one that follows a 'parentid' or 'sm'
        // segment, so 'x/parentid/42/y' yields '42'. The loop stops one segment before the end so
        // that i+1 stays in range. A later marker overwrites an earlier one, and with no marker
        // the inviter stays empty.
        String inviter="";
        String[] urls = result.split("/");
        if (urls.length > 0) {
            for (int i = 0; i < urls.length - 1; i++) {
                if (urls[i].equals("parentid")) {
                    inviter=urls[i+1];
                }
                if (urls[i].equals("sm")) {
                    inviter=urls[i+1];
                }
            }
        }
        // 'cart' anywhere in the scanned text, not only in a segment of its own, marks the
        // registration as a business one.
        if (result.indexOf("cart") >-1) {
            bundleData.putBoolean("biz", true);
        }
        bundleData.putString("recommend", inviter);
        skipActivity(RegisterPhoneActivity.class);
        finish();
    }

    @Override
    public void scanStore() {
        skipActivity(BizPaymentActivity.class);
        finish();
        finish();
    }

    @Override
    public void scanQun(String groupId,String groupName) {
        startActivity(new Intent(this, GroupSimpleDetailActivity.class).putExtra("grouid", groupId).putExtra("grouname",groupName));
    }
}
