/*
 * Parameter map pre-filled with the fields every request here sends: the stored user's id, token
 * and registration id, a millisecond timestamp, a device id, an MD5 sign, and client, version, app
 * type and debug values.
 */
package com.briravo.okhttputils.utils.https;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.OkHttp.utils.PhoneFormatCheckUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Versions;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Date;
import java.util.HashMap;

public class HttpMap extends HashMap<String, String> {

    private Context mContext;
    private User User;

    public HttpMap(Context context) {
        mContext = context;
        User = CommonUtil.getUser();
        initData();
    }

    private void initData() {
        String currentTime = "" + new Date().getTime();
        String UniqueID = PhoneFormatCheckUtils.getPesudoUniqueID();

        // The sign covers phone, password and the same time and device id values placed in the map
        // below.
        String sign = Md5Utils.getMd5User(User.getPhone(), UniqueID, User.getPassword(), currentTime);

        put("registration_id", User.getRegistration_id());
        put("unique_id", UniqueID);
        put("user_id", User.getUser_id());
        put("token", User.getToken());
        put("time", currentTime);
        put("sign", sign);
        put("client", "android");
        String version = Versions.getVersionName(mContext);
        put("version", version);
        put("app_type", "2");
        put("debug", User.getDebugcode()+"");
    }

    @Override
    public String put(String key, String value) {
        // only the key is logged; values include the token and sign
        Log.e("ZCHB",key);
        // Puts from initData and from callers both pass through here, turning null into "".
        return super.put(key, value == null ? "" : value);
    }
}
