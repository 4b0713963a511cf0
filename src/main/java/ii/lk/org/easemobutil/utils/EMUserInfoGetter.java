/*
 * Looks up user profiles for a set of chat usernames with one POST to the NICKNAME endpoint and
 * hands the result to a single listener. Both list-based methods join their usernames into one
 * comma-separated string and pass it to getUserInfoAync, which sends it as the mobile parameter.
 * Each returned entry becomes a HuanXinUserInfo whose display name falls back to the mobile value
 * when realname is empty. Success and every failure go through onGetUserInfoSuccess and are told
 * apart by its boolean flag.
 */
package ii.lk.org.easemobutil.utils;

import android.app.Activity;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.hyphenate.easeui.constant.MyURL;
import com.hyphenate.easeui.domain.EaseUser;

import ii.lk.org.easemobutil.model.HuanXinUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环信用户信息获取类
 */
public class EMUserInfoGetter {
    private OnGetUserInfoListener onGetUserInfoListener;
    /**
     * Overwritten by each getUserInfoAync call with that call's activity.
     */
    private Activity activity;

    public EMUserInfoGetter(OnGetUserInfoListener onGetUserInfoListener) {
        this.onGetUserInfoListener = onGetUserInfoListener;
    }

    /**
     * 环信用户列表获取用户信息
     *
     * @param easeUserList
     */
    public void getUserInfo1Aync(Activity activity, List<EaseUser> easeUserList) {
        // Builds "a,b," from users a and b, then drops the last character to get "a,b". An empty
        // list leaves the string empty, so no request is made and the listener is never called.
        String usernames = "";
        for (EaseUser easeUser : easeUserList) {
            usernames += easeUser.getUsername() + ",";
        }
        if (usernames.length() > 0) {
            usernames = usernames.substring(0, usernames.length() - 1);
            getUserInfoAync(activity, usernames);
        }
    }

    /**
     * 用户名列表获取用户信息
     *
     * @param usernameList
     */
    public void getUserInfo2Aync(Activity activity, List<String> usernameList) {
        // Same joining as getUserInfo1Aync, applied to plain strings: ["x","y"] becomes "x,y", and
        // an empty list sends nothing.
        String usernames = "";
        for (String username : usernameList) {
            usernames += username + ",";
        }
        if (usernames.length() > 0) {
            usernames = usernames.substring(0, usernames.length() - 1);
            getUserInfoAync(activity, usernames);
        }
    }

    /**
     * 异步获取用户信息
     *
     * @param activity
     * @param usernames 用户名拼接字符串
     */
    public void getUserInfoAync(Activity activity, String usernames) {
        Log.e("OkHttpUtils", "getUserInfoAync");
        this.activity = activity;
        Map<String, String> map = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The whole comma-joined string goes out as the single mobile parameter.
        map.put("mobile", usernames);
        PostFormBuilder post = OkHttpUtils.post();
        post.url(MyURL.NICKNAME)
                .params(map)
                .build()
                .execute(activity, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure is reported as isSuccess false, a null list, and the
                        // exception's message.
                        onGetUserInfoListener.onGetUserInfoSuccess(false, null, e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            ArrayList<HuanXinUserInfo> huanXinUserInfos = new ArrayList<HuanXinUserInfo>();
                            // Entries are read from the top-level result array, not from a data
                            // object.
                            JSONArray array = result.optJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                HuanXinUserInfo huan = new HuanXinUserInfo();
                                JSONObject user = array.optJSONObject(i);
                                huan.setUsername(user.optString("mobile"));
                                // optString returns "" for a missing key too, so a missing or
                                // empty realname makes mobile serve as both nickname and
                                // searchusername.
                                if ("".equals(user.optString("realname"))) {
                                    huan.setNickname(user.optString("mobile"));
                                    huan.setSearchusername(user.optString("mobile"));
                                } else {
                                    huan.setNickname(user.optString("realname"));
                                    huan.setSearchusername(user.optString("realname"));
                                }
                                huan.setHeadimg(user.optString("head_pic"));
                                huanXinUserInfos.add(huan);
                            }
                            onGetUserInfoListener.onGetUserInfoSuccess(true, huanXinUserInfos, null);

                        } else {
                            // A non-1 status is reported as false with the server's message and no
                            // list.
                            onGetUserInfoListener.onGetUserInfoSuccess(false, null, msg);
                        }
                    }
                });
    }

    /**
     * 获取用户信息回调接口
     */
    public interface OnGetUserInfoListener {
        /**
         * Called for both outcomes. On success, userInfos is the parsed list and message is null;
         * on failure, userInfos is null and message explains why.
         */
        void onGetUserInfoSuccess(boolean isSuccess, List<HuanXinUserInfo> userInfos, String message);
    }
}
