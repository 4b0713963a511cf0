/*
 * Holds real-name verification details as strings. The three image getters turn a stored path into
 * a full address by prefixing HttpUrl.index when the value contains no "http", and they write the
 * result back into the field.
 */
package com.briravo.okhttputils.utils.bean;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;

import java.io.Serializable;

/**
 * Implements Serializable, so the details can be passed between components with Java
 * serialization.
 */
public class IdcardInfoData implements Serializable{

    /**
     实名信息
     */
    private String status;/*是否实名*/
    private String realname;/*真实姓名*/
    private String idcard;/*身份证号码*/
    private String img1;/*身份证正面照*/
    private String img2;/*身份证反面照*/
    private String img3;/*身份证手持*/
    private String note;/*提示*/

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getImg1() {
        // The prefixed value is written back into img1, so a later call checks the already
        // prefixed string. A null img1 stays null, and "http" anywhere in the value, not only at
        // the start, skips the prefix.
        if (img1!=null&&img1.indexOf("http")==-1) {
            img1 = HttpUrl.index + img1;
        }
        return img1;
    }

    /**
     * Stores the raw value; the address prefix is applied later, by getImg1.
     */
    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        // Same rule as getImg1: for example, a stored relative path becomes HttpUrl.index plus
        // that path on the first read.
        if (img2!=null&&img2.indexOf("http")==-1) {
            img2 = HttpUrl.index + img2;
        }
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        // Same prefixing and write-back as the other two image getters, applied to img3.
        if (img3!=null&&img3.indexOf("http")==-1) {
            img3 = HttpUrl.index + img3;
        }
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
