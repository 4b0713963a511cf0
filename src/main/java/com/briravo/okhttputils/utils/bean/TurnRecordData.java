/*
 * Only nickname, head_pic and mobile have setters, so only those three can be filled or changed
 * locally. The other fields keep whatever value the object was built with.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * A transfer payee (user) or a store found by phone.
 */
public class TurnRecordData {
    private String nickname;
    private String realname;
    private String head_pic;
    private String mobile;
    private String store_id;
    private String store_name;
    private String seller_id;
    /**
     * rebate is a string here, unlike the float rebate in BizPaymentData, so parse it before
     * applying it to an amount.
     */
    private String rebate;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getRebate() {
        return rebate;
    }
}
