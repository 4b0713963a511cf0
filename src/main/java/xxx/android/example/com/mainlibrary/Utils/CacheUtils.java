/*
 * Saves a User's fields to a private SharedPreferences file named by USER, reads them back, and
 * wipes them. setSaveUser writes each field under a fixed key. getSaveUser rebuilds a User only
 * when the stored islogin flag is true and returns null otherwise. clear removes all keys. The key
 * strings in the writer and the reader must match, because a mismatched key quietly reads back its
 * default.
 */
package xxx.android.example.com.mainlibrary.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import xxx.android.example.com.mainlibrary.User;

/**
 * 缓存工具类
 */

public class CacheUtils {
    /**
     * Name of the preferences file that all three methods open.
     */
    public static final String USER="user_msg";

    /***
     * 储存user数据
     */
    public static void setSaveUser(Context context,User user){
        SharedPreferences sharedPreferences= context.getSharedPreferences(USER,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();

        boolean islogin=user.islogin();
        boolean is_approve=user.is_approve();
        String phone=user.getPhone();
        String password=user.getPassword();
        // The password is stored as whatever Md5Utils.getSaltedHash returns for it, so getSaveUser
        // later reads back that value and not the raw password.
        password=Md5Utils.getSaltedHash(password);
        String address=user.getAddress();
        String user_id=user.getUser_id();
        String sex=user.getSex();
        String user_money=user.getUser_money();
        String distribut_money=user.getDistribut_money();
        String reg_time=user.getReg_time();
        String nickname=user.getNickname();
        String token=user.getToken();
        String head_pic=user.getHead_pic();
        String realname=user.getRealname();
        String idcard=user.getIdcard();

        editor.putBoolean("is_approve",is_approve);
        editor.putBoolean("islogin",islogin);
        editor.putString("phone",phone);
        editor.putString("password",password);
        editor.putString("address",address);
        editor.putString("user_id",user_id);
        editor.putString("sex",sex);
        editor.putString("user_money",user_money);
        editor.putString("distribut_money",distribut_money);
        editor.putString("reg_time",reg_time);
        editor.putString("nickname",nickname);
        editor.putString("token",token);
        editor.putString("head_pic",head_pic);
        editor.putString("realname",realname);
        editor.putString("idcard",idcard);

        // commit() writes synchronously, so the data is persisted by the time this method returns.
        editor.commit();
    }

    /***
     * 获取user数据
     */
    public static User getSaveUser(Context context){
        SharedPreferences sharedPreferences= context.getSharedPreferences(USER,Context.MODE_PRIVATE);
        User user=new User();

        // A missing islogin key defaults to false, so an empty or cleared file makes this method
        // return null.
        user.setIslogin(sharedPreferences.getBoolean("islogin",false));

        if(!user.islogin()){
            user=null;
        }

        if(user!=null){
            user.setIs_approve(sharedPreferences.getBoolean("is_approve",false));
            // Absent string keys default to the literal text "null", so callers get that string
            // rather than a Java null.
            user.setPhone(sharedPreferences.getString("phone","null"));
            user.setPassword(sharedPreferences.getString("password","null"));
            user.setAddress(sharedPreferences.getString("address","null"));
            user.setUser_id(sharedPreferences.getString("user_id","null"));
            user.setSex(sharedPreferences.getString("sex","null"));
            user.setUser_money(sharedPreferences.getString("user_money","null"));
            user.setDistribut_money(sharedPreferences.getString("distribut_money","null"));
            user.setReg_time(sharedPreferences.getString("reg_time","null"));
            user.setNickname(sharedPreferences.getString("nickname","null"));
            user.setToken(sharedPreferences.getString("token","null"));
            user.setHead_pic(sharedPreferences.getString("head_pic","null"));
            user.setRealname(sharedPreferences.getString("realname","null"));
            user.setIdcard(sharedPreferences.getString("idcard","null"));
        }

        return user;
    }

    /**
     * 删除全部的偏好缓存
     */
    public static void clear(Context context){
        SharedPreferences sharedPreferences= context.getSharedPreferences(USER,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        // Removes every key in this file, including islogin, so getSaveUser returns null
        // afterwards.
        editor.clear();
        editor.commit();
    }

}
