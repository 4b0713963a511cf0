/*
 * Holds a renew String and an ArrayList of HuanXinUserInfoDataModel. The field is declared as
 * ArrayList rather than List, so the setter only accepts an ArrayList.
 */
package com.albenia.activity.bean;

import java.util.ArrayList;

public class HuanXinUserArrayDataModel {
    private String renew;
    private ArrayList<HuanXinUserInfoDataModel> users;

    public ArrayList<HuanXinUserInfoDataModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<HuanXinUserInfoDataModel> users) {
        this.users = users;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }
}
