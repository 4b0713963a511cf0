/*
 * Holds the signed-in user's chat profile. Every field has a setter, so it can be filled locally
 * as well as parsed. username has no getter, so it can be written but not read back from this
 * class.
 */
package com.albenia.activity.bean;

/**
 * How the signed-in user appears in chat: account, shown name and avatar.
 */
public class HuanXinUserInfoDataModel {
    private String username;
    private String searchusername;
    private String headimg;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSearchusername() {
        return searchusername;
    }

    public void setSearchusername(String searchusername) {
        this.searchusername = searchusername;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
