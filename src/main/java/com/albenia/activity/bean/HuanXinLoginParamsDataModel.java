package com.albenia.activity.bean;

/**
 * The chat account the server hands out for the signed-in user.
 */
public class HuanXinLoginParamsDataModel {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
