/*
 * status is a string code, and info holding the submitted details may be null.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 实名认证状态 with the submitted details.
 */
public class IdcardData {
    private String status;
    private IdcardInfoData info;

    public String getStatus() {
        return status;
    }

    public IdcardInfoData getInfo() {
        return info;
    }
}
