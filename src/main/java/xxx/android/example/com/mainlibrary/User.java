/*
 * Carries one user's login state and profile values as plain fields with matching getters and
 * setters. Nothing is validated, copied or derived, so a value read back is exactly the last one
 * set, or the default if it was never set.
 */
package xxx.android.example.com.mainlibrary;

/**
 * 用户信息，CacheUtils 存取
 */
public class User {
    /**
     * Both flags start false, so a new User counts as logged out and not approved until a setter
     * says otherwise.
     */
    private boolean islogin;
    private boolean is_approve;
    /**
     * Every String field starts null, and its getter returns null rather than an empty string for
     * anything never set.
     */
    private String phone;
    private String password;
    private String address;
    private String user_id;
    private String sex;
    /**
     * The two amounts are stored as the strings given; nothing here parses or checks them, so
     * callers must convert them before doing arithmetic.
     */
    private String user_money;
    private String distribut_money;
    /**
     * reg_time is also just a string, in whatever form it was set; no date parsing happens here.
     */
    private String reg_time;
    private String nickname;
    private String token;
    private String head_pic;
    private String realname;
    private String idcard;

    public boolean islogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public boolean is_approve() {
        return is_approve;
    }

    public void setIs_approve(boolean is_approve) {
        this.is_approve = is_approve;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getDistribut_money() {
        return distribut_money;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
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
}
