/*
 * Read-only friend record. invite is kept as a string, so any count or flag it carries needs
 * parsing before use.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * One friend in HaoyouData.res.
 */
public class HaoYouFenhongData {
    private String user_id;
    private String realname;
    private String head_pic;
    private String invite;

    public String getUser_id() {
        return user_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getInvite() {
        return invite;
    }
}
