/*
 * Sends user-profile requests: saving edited profile fields or an avatar file, loading the
 * profile, loading the account balance, and uploading an image. Every request starts from a new
 * HttpMap holding the shared signed parameters and posts through OkHttpUtils to a fixed URL. The
 * setters only stage values that userUpdateData reads later, so they must be called before it.
 * uploadImg reports to the array callback and the other requests to the object callback, so the
 * matching callback setter must be called first.
 */
package com.briravo.okhttputils.utils.https;

import android.content.Context;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonAccess<T> {
    private HttpObjectCallback<T> callback;
    private HttpArrayCallback<T> callbacks;

    private Context context;
    private User user;
    //昵称
    private String nickname;
    //性别
    private String sex;
    //头像
    private String headurl;

    //头像文件
    private File imgfile;

    public CommonAccess(Context context) {
        this.context = context;
        if (user != null) {
            nickname = user.getNickname();
            setSex(user.getSex());
            headurl = user.getHead_pic();
        }
    }

    /*更改个人資料*/
    public void userUpdateData() {
        Map<String, String> requestBody = new HttpMap(context);
        // A staged avatar file takes priority: it is sent alone under the head_pic form field, and
        // any staged nickname, sex and URL are left out of that request.
        if (imgfile != null) {
            Map<String, File> files = new HashMap<>();
            files.put(imgfile.getName(), imgfile);
            OkHttpUtils.post().files("head_pic", files).url(HttpUrl.USER_UPDATE_URL).params(requestBody).build().execute(callback);
        } else {
            // Only staged non-null fields are added; for example, with just setNickname called,
            // the body holds the shared parameters plus nickname.
            if (nickname != null)
                requestBody.put("nickname", nickname);
            if (headurl != null)
                requestBody.put("head_pic", headurl);
            if (sex != null)
                requestBody.put("sex", sex);
            OkHttpUtils.post().url(HttpUrl.USER_UPDATE_URL).params(requestBody).build().execute(callback);
        }
    }


    //获取个人资料
    public void userLoadData() {
        Map<String, String> requestBody = new HttpMap(context);
        OkHttpUtils.post().url(HttpUrl.USER_LOAD_URL).params(requestBody).build().execute(callback);
    }


    //获取账户余额/投资总额
    public void userLoadBalance() {
        Map<String, String> requestBody = new HttpMap(context);
        OkHttpUtils.post().url(HttpUrl.USER_TREASURE_URL).params(requestBody).build().execute(callback);
    }


    //设置修改的昵称
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    //设置修改的性别
    public void setSex(String sex) {
        // Converts display text to a server code: "男" gives "1", "女" gives "2", anything else
        // gives "0"; the argument must be non-null because equals is called on it.
        this.sex = sex.equals("男") ? "1" : sex.equals("女") ? "2" : "0";
    }


    //上传头像
    public void uploadImg(File files) {
        Map<String, String> requestBody = new HttpMap(context);
        if (files != null) {
            Map<String, File> filelist = new HashMap<>();
            filelist.put(files.getName(), files);
            OkHttpUtils.post().files("type", filelist).url(HttpUrl.IMG_UPLOAD).params(requestBody).build().execute(callbacks);
        }
    }


    //设置上传的头像 url
    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    //设置上传的头像 file
    public void setHeadFile(File file) {
        this.imgfile = file;
    }


    public void setCallback(HttpObjectCallback<T> callback) {
        this.callback = callback;
    }

    public void setCallbacks(HttpArrayCallback<T> callback) {
        this.callbacks = callback;
    }
}
