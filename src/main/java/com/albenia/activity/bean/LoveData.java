/*
 * Holds two String fields, alllove and createtime, through plain getters and setters; both are
 * null until set.
 */
package com.albenia.activity.bean;

public class LoveData {

    private String alllove;
    private String createtime;

    public String getAlllove() {
        return alllove;
    }

    public void setAlllove(String alllove) {
        this.alllove = alllove;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
