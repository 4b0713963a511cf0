/*
 * Persists the logged-in User and a search history in SharedPreferences. setSaveUser writes each
 * User field into the "USER" file, and getSaveUser rebuilds a User from it, returning null unless
 * the saved login flag is true. Search history lives in the "seek" file under the same key, with a
 * static in-memory set shared by setSeekCache and removeSeekItem, while getSeekCache reads storage
 * directly. clear empties only the "url" file, leaving user data and search history untouched.
 */
package com.example.jd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravo.okhttputils.utils.User;

import java.util.HashSet;
import java.util.Set;

import xxx.android.example.com.mainlibrary.Utils.Md5Utils;

/**
  SharedPreferences 工具类
  User的持久存储  SEEK 保存搜索历史
 */

public class CacheUtils {
    /**
     * Name of the preferences file that holds the saved User fields.
     */
    public static final String USER="USER";
    private static final String BANNERURL ="url" ;
    /**
     * Used both as the preferences file name and as the key of the string set inside it.
     */
    private static final String SEEK="seek";
    /**
     * In-memory copy of the search history; it is null until the first setSeekCache call loads it
     * from storage.
     */
    private static Set<String> set;
    public static void setSaveUser(Context context, User user){//保存登录的 User
        // 获取sp 实例
        SharedPreferences sp= context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        // 获取 editor 对象
        SharedPreferences.Editor editor=sp.edit();
            boolean islogin=user.islogin();//是否登录过	boolean
            boolean is_approve=user.is_approve();
            String phone=user.getPhone();
            String password=user.getPassword();
            // Only a salted hash of the password is stored, so getSaveUser returns that hash, not
            // the original text.
            password= Md5Utils.getSaltedHash(password);
            String user_id=user.getUser_id();
            String sex=user.getSex();
            String user_money=user.getUser_money();
            String distribut_money=user.getDistribut_money();
            String reg_time=user.getReg_time();
            String nickname=user.getNickname();
            String token=user.getToken();
            String head_pic=null;
            String realname=user.getRealname();
            String idcard=user.getIdcard();

            editor.putBoolean("is_approve",is_approve);
            editor.putBoolean("islogin",islogin);
            editor.putString("phone",phone);
            editor.putString("password",password);
            editor.putString("user_id",user_id);
            editor.putString("sex",sex);
            editor.putString("user_money",user_money);
            editor.putString("distribut_money",distribut_money);
            editor.putString("reg_time",reg_time);
            editor.putString("nickname",nickname);
        // The token is written only when non-null, so an earlier saved token survives a save of a
        // User without one.
        if (token!=null){
            editor.putString("token",token);}
            // head_pic is always null. Writing null removes the key, so reads get the "null"
            // default.
            editor.putString("head_pic",head_pic);
            editor.putString("realname",realname);
            editor.putString("idcard",idcard);
        // apply writes asynchronously, unlike clear and removeSeekItem, which use commit and block
        // until the write finishes.
        editor.apply();
    }
    public static User getSaveUser(Context context){//取出是否登录的 User
        SharedPreferences sp= context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        User user=new User();
        boolean login=sp.getBoolean("islogin",false);
        user.setIslogin(login);
        // A missing or false islogin flag means nothing is treated as saved, and the method
        // returns null.
        if (!user.islogin()){
            user=null;
        }else {
            boolean is_approve=sp.getBoolean("is_approve",false);
            // Missing string fields read back as the text "null", not a Java null, so a null check
            // does not detect them.
            String  phone=sp.getString("phone","null");
            String password=sp.getString("password","null");
            String  user_id=sp.getString("user_id","null");
            String  sex=sp.getString("sex","null");
            String  user_money=sp.getString("user_money","null");
            String  distribut_money=sp.getString("distribut_money","null");
            String  reg_time=sp.getString("reg_time","null");
            String  nickname=sp.getString("nickname","null");
            String  token=sp.getString("token","null");
            String  head_pic=sp.getString("head_pic","null");
            String  realname=sp.getString("realname","null");
            String  idcard=sp.getString("idcard","null");

            user.setIs_approve(is_approve);
            user.setPhone(phone);
            user.setPassword(password);
            user.setUser_id(user_id);
            user.setSex(sex);
            user.setUser_money(user_money);
            user.setDistribut_money(distribut_money);
            user.setReg_time(reg_time);
            user.setNickname(nickname);
            user.setToken(token);
            user.setHead_pic(head_pic);
            user.setRealname(realname);
            user.setIdcard(idcard);
        }
        return user;
    }
    public static void clear(Context context){
        SharedPreferences sp= context.getSharedPreferences(BANNERURL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        editor.commit();
    }
    public static void setSeekCache(Context context,String s){
        SharedPreferences sp= context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        // The set is kept in memory across calls and is loaded from storage on first use. As a
        // HashSet it stores a repeated search once and keeps no order.
        if (set==null){
            // The stored set is copied into a new HashSet, so later additions never alter the
            // instance returned by getStringSet.
            set=new HashSet<String>(sp.getStringSet(SEEK,new HashSet<String>()));
        }
        set.add(s);
        editor.putStringSet(SEEK,set);
        editor.apply();
    }
    public static void removeSeekItem(Context context){
        SharedPreferences sp= context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Clearing the in-memory set too stops the next setSeekCache from writing the old entries
        // back.
        if (set!=null){
            set.clear();
        }
        edit.remove(SEEK);
        edit.commit();
    }
    public static Set<String> getSeekCache(Context context){
        SharedPreferences sp= context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        // Returns null, not an empty set, when no history has been saved or after removeSeekItem.
        Set<String> list=sp.getStringSet(SEEK,null);
        return list;
    }
}
