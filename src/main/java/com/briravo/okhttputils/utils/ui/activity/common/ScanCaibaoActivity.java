/*
 * Scanner whose hooks are all empty, so only handleCode's own paths act: returning a phone or
 * looking up a transfer.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

public class ScanCaibaoActivity extends ScanActivity {

    @Override
    public void scanQun(String groupId, String groupName) {

    }

    @Override
    public void scanUser(String phone) {

    }

    @Override
    public void scanRegisterUser(String result) {

    }

    @Override
    public void scanStore() {

    }
}
