/*
 * Holds one user's profile, account and balance values, mostly as strings, plus a few numbers and
 * flags. Its getters and setters store and return values unchanged, with no checks or conversions.
 * A fresh instance has user_id, token and head_pic set to "" and idcard_status set to "0". The
 * other strings start as null, the doubles as 0.0, the ints and longs as 0 and the booleans as
 * false.
 */
package com.briravo.okhttputils.utils;

/**
 * The signed-in user as the server returns it (Gson maps the JSON keys onto the fields), also kept
 * as the local session through CommonUtil. DEBUG, debugcode, codesecand and islogin are local only.
 */
public class User {
    /**
     * Starts as "" rather than null, but setUser_id(null) replaces that default, so only an
     * instance whose setter was never called is sure to return non-null.
     */
    private String user_id = "";
    /**
     * Same rule as user_id: "" until a setter stores something else, which may be null.
     */
    private String token = "";
    private String phone;
    private String mobile;
    private String password;
    private String nickname;
    private String email;
    /**
     * An empty default, so a user without a picture reads as "", not null, until set otherwise.
     */
    private String head_pic = "";
    private String sex;
    private String realname;
    private String idcard;
    /**
     * Kept as a string, so compare it with "0".equals(...), not as a number. It reads "0" until
     * set.
     */
    private String idcard_status = "0";
    /**
     * The amount fields here and below are strings. Arithmetic needs parsing first, and
     * Double.parseDouble throws on null or non-numeric text, such as an unset field.
     */
    private String user_money;
    private String rich;
    private String withdrawal;
    private String freeze;
    private String rate;
    private String green_lv;
    private String oilcard1;
    private String oilcard2;
    private String registration_id;
    private String level;
    private String level_name;
    private String level_limit;
    private String coin;
    private String gold;
    private String bonus;
    private String coupon;
    private String shop_coupon;
    private String distribut_money;
    private String auto_pay_code;
    /**
     * A string like the other date-like fields; the class does no parsing or validation.
     */
    private String validity;
    private String addr;
    private String city;
    private String area;
    /**
     * A primitive double, so an unset latitude reads 0.0 and cannot be told apart from a real 0.0.
     */
    private double lati;
    /**
     * Same as lati: 0.0 when unset.
     */
    private double longa;
    private String reg_time;
    private String is_change;
    private String status;
    private String reward;
    private String paypwd;
    private String openid;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int debugcode;
    /**
     * The accessors for this upper-case field are isDEBUG and setDEBUG.
     */
    private boolean DEBUG;
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long codesecand;
    /**
     * False until setIslogin(true). Its getter is named islogin(), not isIslogin().
     */
    private boolean islogin;
    /**
     * False until set. Its getter is named is_approve(), matching the field.
     */
    private boolean is_approve;

    /**
     * Returns "" on a fresh instance, and whatever was last set otherwise, including null.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    /**
     * Returns "0" until a setter stores another value.
     */
    public String getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(String idcard_status) {
        this.idcard_status = idcard_status;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGreen_lv() {
        return green_lv;
    }

    public void setGreen_lv(String green_lv) {
        this.green_lv = green_lv;
    }

    public String getOilcard1() {
        return oilcard1;
    }

    public void setOilcard1(String oilcard1) {
        this.oilcard1 = oilcard1;
    }

    public String getOilcard2() {
        return oilcard2;
    }

    public void setOilcard2(String oilcard2) {
        this.oilcard2 = oilcard2;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_limit() {
        return level_limit;
    }

    public void setLevel_limit(String level_limit) {
        this.level_limit = level_limit;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getShop_coupon() {
        return shop_coupon;
    }

    public void setShop_coupon(String shop_coupon) {
        this.shop_coupon = shop_coupon;
    }

    public String getDistribut_money() {
        return distribut_money;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public String getAuto_pay_code() {
        return auto_pay_code;
    }

    public void setAuto_pay_code(String auto_pay_code) {
        this.auto_pay_code = auto_pay_code;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns 0.0 when no latitude was set.
     */
    public double getLati() {
        return lati;
    }

    public void setLati(double lati) {
        this.lati = lati;
    }

    /**
     * Returns 0.0 when no longitude was set.
     */
    public double getLonga() {
        return longa;
    }

    public void setLonga(double longa) {
        this.longa = longa;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getDebugcode() {
        return debugcode;
    }

    public void setDebugcode(int debugcode) {
        this.debugcode = debugcode;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
    }

    public long getCodesecand() {
        return codesecand;
    }

    public void setCodesecand(long codesecand) {
        this.codesecand = codesecand;
    }

    /**
     * Returns the stored flag as last set, with no check of token or user_id.
     */
    public boolean islogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Returns the stored flag unchanged; false on a fresh instance.
     */
    public boolean is_approve() {
        return is_approve;
    }

    public void setIs_approve(boolean is_approve) {
        this.is_approve = is_approve;
    }
}
