/*
 * Read-only real name and ID-card number, both kept as strings.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 实名信息.
 */
public class UserRealnameData {
    private String realname;
    private String idcard;

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }
}
