/*
 * Serializable bean with sixteen String properties, each exposed through a plain getter and setter
 * that store and return the value unchanged, with no validation, conversion or cross-field checks
 * between them.
 */
package com.briravo.okhttputils.utils.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes earlier serialized instances unreadable.
 */
public class SubsidyForData implements Serializable{
    private String uid;
    private String type;
    /**
     * The amounts here and below are raw Strings, and nothing checks that richstayold, richstaysub
     * and richstayadd agree, so any arithmetic needs the caller to parse them first.
     */
    private String richstayold;//补贴前余额
    private String richstayadd;//补贴后余额
    private String richstaysub;//补贴金额
    private String richstaychange;//余额
    private String richstay;//余额
    private String createtime;//补贴发放addtime
    /**
     * The four change fields are independent Strings, and a getter returns null for any field that
     * was never set.
     */
    private String redchange;//红包星额差额
    private String bluechange;//蓝包星额差额
    private String greenchange;//绿包星额差额
    private String bluesleepchange;//蓝包星额差额
    private String msg;//补贴文字信息
    /**
     * If this bean is filled reflectively from JSON, as Gson does in the callbacks of this
     * package, the field name order_sn must match the incoming key exactly.
     */
    private String order_sn;//补贴订单号
    /**
     * typename is stored apart from type, and setting one never updates the other.
     */
    private String typename;

    /**
     * date has no link in code to createtime; both are free-form Strings with no format enforced.
     */
    private String date;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRichstayold() {
        return richstayold;
    }

    public void setRichstayold(String richstayold) {
        this.richstayold = richstayold;
    }

    public String getRichstayadd() {
        return richstayadd;
    }

    public void setRichstayadd(String richstayadd) {
        this.richstayadd = richstayadd;
    }

    public String getRichstaysub() {
        return richstaysub;
    }

    public void setRichstaysub(String richstaysub) {
        this.richstaysub = richstaysub;
    }

    public String getRichstaychange() {
        return richstaychange;
    }

    public void setRichstaychange(String richstaychange) {
        this.richstaychange = richstaychange;
    }

    public String getRichstay() {
        return richstay;
    }

    public void setRichstay(String richstay) {
        this.richstay = richstay;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRedchange() {
        return redchange;
    }

    public void setRedchange(String redchange) {
        this.redchange = redchange;
    }

    public String getBluechange() {
        return bluechange;
    }

    public void setBluechange(String bluechange) {
        this.bluechange = bluechange;
    }

    public String getGreenchange() {
        return greenchange;
    }

    public void setGreenchange(String greenchange) {
        this.greenchange = greenchange;
    }

    public String getBluesleepchange() {
        return bluesleepchange;
    }

    public void setBluesleepchange(String bluesleepchange) {
        this.bluesleepchange = bluesleepchange;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
