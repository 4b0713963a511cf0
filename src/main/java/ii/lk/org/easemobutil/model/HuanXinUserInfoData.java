/*
 * Holds a list of HuanXinUserInfo users and a renew string. The setter stores the list reference
 * as given, and both fields stay null until set.
 */
package ii.lk.org.easemobutil.model;

import java.util.ArrayList;

public class HuanXinUserInfoData {
    private ArrayList<HuanXinUserInfo> users;
    private String renew;

    public ArrayList<HuanXinUserInfo> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<HuanXinUserInfo> users) {
        this.users = users;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }
}
