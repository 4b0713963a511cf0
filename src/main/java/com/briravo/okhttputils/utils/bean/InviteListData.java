/*
 * Read-only invite entry with a friend's real name and avatar.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 好友的邀请列表 item.
 */
public class InviteListData {
    private String realname;
    private String head_pic;

    public String getRealname() {
        return realname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
