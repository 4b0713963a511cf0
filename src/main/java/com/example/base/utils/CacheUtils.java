/*
 * Persists app state in private SharedPreferences files: the account under the USER file and a set
 * of search strings under the SEEK file, with a separate clear routine for the BANNERURL file.
 * setSaveUser and getSaveUser form a write/read pair keyed by the same field names, and the saved
 * islogin flag decides whether a read yields a User at all. The seek methods share one static
 * in-memory set, so adds and removals within a process go through that copy before being written
 * back.
 */
package com.example.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravo.okhttputils.utils.User;

import java.util.HashSet;
import java.util.Set;

import xxx.android.example.com.mainlibrary.Utils.Md5Utils;

public class CacheUtils {

    /**
     * Preferences file name for the account; public so other code can open the same file.
     */
    public static final String USER = "USER";
    private static final String BANNERURL = "url";
    private static final String SEEK = "seek";
    /**
     * Process-wide copy of the search strings, filled lazily by setSeekCache and emptied by
     * removeSeekItem; getSeekCache does not read it.
     */
    private static Set<String> set;

    /**
     * Overwrites the stored account and writes asynchronously with apply(). The password is stored
     * as a salted hash, not as raw text.
     */
    public static void setSaveUser(Context context, User user) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean islogin = user.islogin();
        boolean is_approve = user.is_approve();
        String phone = user.getPhone();
        String password = user.getPassword();
        password= Md5Utils.getSaltedHash(password);
        String user_id = user.getUser_id();
        String sex = user.getSex();
        String user_money = user.getUser_money();
        String distribut_money = user.getDistribut_money();
        String reg_time = user.getReg_time();
        String nickname = user.getNickname();
        String head_pic=null;
        String realname=user.getRealname();
        String idcard=user.getIdcard();
        String token = user.getToken();
        edit.putBoolean("is_approve", is_approve);
        edit.putBoolean("islogin", islogin);
        edit.putString("phone", phone);
        edit.putString("password", password);
        edit.putString("user_id", user_id);
        edit.putString("sex", sex);
        edit.putString("user_money", user_money);
        edit.putString("distribut_money", distribut_money);
        edit.putString("reg_time", reg_time);
        edit.putString("nickname", nickname);
        // Skipping a null token leaves any previously saved token in place instead of removing it,
        // so saving a User without a token keeps the old one.
        if (token != null) {
            edit.putString("token", token);
        }
        // head_pic is always null here. putString with null removes the key, so it reads back as
        // the string "null".
        edit.putString("head_pic",head_pic);
        edit.putString("realname",realname);
        edit.putString("idcard",idcard);
        // apply() returns before the disk write finishes; a read in the same process still sees
        // the new values at once.
        edit.apply();
    }

    /**
     * Returns null unless islogin was saved as true. Any absent string key comes back as the
     * literal text "null", not as Java null, so checks must compare against that string.
     */
    public static User getSaveUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        User user = new User();
        boolean islogin = preferences.getBoolean("islogin", false);
        user.setIslogin(islogin);
        if (islogin) {
            boolean is_approve = preferences.getBoolean("is_approve", false);
            user.setIs_approve(is_approve);
            user.setPhone(preferences.getString("phone", "null"));
            user.setPassword(preferences.getString("password", "null"));
            user.setUser_id(preferences.getString("user_id", "null"));
            user.setSex(preferences.getString("sex", "null"));
            user.setUser_money(preferences.getString("user_money", "null"));
            user.setDistribut_money(preferences.getString("distribut_money", "null"));
            user.setReg_time(preferences.getString("reg_time", "null"));
            user.setNickname(preferences.getString("nickname", "null"));
            // Falls back to "null" when no token was ever saved, because setSaveUser never writes
            // a null token.
            user.setToken(preferences.getString("token", "null"));
            user.setHead_pic(preferences.getString("head_pic","null"));
            user.setRealname(preferences.getString("realname","null"));
            user.setIdcard(preferences.getString("idcard","null"));
        } else {
            user=null;
        }
        return user;
    }

    /**
     * Empties only the file named by BANNERURL, leaving the account and search files untouched;
     * commit() writes synchronously on the calling thread.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(BANNERURL, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * The static set is loaded from storage on first use in each process, so a save after a restart
     * keeps the earlier entries. Duplicates collapse.
     */
    public static void setSeekCache(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if(set==null){
            set=new HashSet<>(sharedPreferences.getStringSet(SEEK, new HashSet<String>()));
        }
        // Adding a string already present leaves the set unchanged, but the whole set is still
        // written back.
        set.add(str);
        edit.putStringSet(SEEK, set);
        edit.apply();
    }

    /**
     * Clearing both the in-memory set and the stored key means a later setSeekCache starts from an
     * empty set rather than restoring old entries, whether or not the set was loaded yet.
     */
    public static void removeSeekItem(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if(set!=null){
            set.clear();
        }
        edit.remove(SEEK);
        // commit() blocks until the removal is on disk, unlike the apply() used when adding.
        edit.commit();
    }

    /**
     * Reads straight from storage rather than from the static set, and returns null when nothing
     * was ever saved or after removeSeekItem.
     */
    public static Set<String> getSeekCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SEEK, Context.MODE_PRIVATE);
        Set<String> set = sharedPreferences.getStringSet(SEEK, null);
        return set;
    }

}
