/*
 * Wraps an OkHttpRequest, turns it into an OkHttp Call, then hands itself to OkHttpUtils to run.
 * Callers may set timeouts first. buildCall generates the Request and, if any timeout was set,
 * uses a client derived from the shared one with those timeouts. The execute overloads that take a
 * context first add session and signing parameters from the current user, and for a GetRequest
 * they also append those values to the URL. call and request are filled only by buildCall, so
 * getCall, getRequest and cancel see null before execution.
 */
package com.briravo.okhttputils.utils.OkHttp.request;

import android.content.Context;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.Callback;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.OkHttp.utils.PhoneFormatCheckUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Versions;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {
    private OkHttpRequest okHttpRequest;

    /**
     * Timeouts in milliseconds; a value of 0 or less means unset.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Context mContext;
    /**
     * Set only by the three-argument execute, and null until then.
     */
    private CacheMode cacheMode;

    private Call call;
    private Request request;
    private OkHttpClient clone;
    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public String getUrl(){return okHttpRequest.getUrl();}
    public Context getContext(){
        if (mContext!=null) return mContext;
         return null;}

    public Map<String, String> getParams() {
        return okHttpRequest.getParams();
    }

    public void setParams(Map<String, String> params) {
        okHttpRequest.setParams(params);
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }
    
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }


    public Call buildCall(Callback callback) {
        // Kept in the field so execute can pass it to onBefore and getRequest can return it.
        request = generateRequest(callback);

        // If any one timeout is set, the others default to 10000 ms. Example: readTimeOut(5000)
        // alone gives read 5000, write 10000 and connect 10000 on a client built from the shared
        // one; with none set, the shared client is used as is.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            readTimeOut = readTimeOut > 0 ? readTimeOut : 10000L;
            writeTimeOut = writeTimeOut > 0 ? writeTimeOut : 10000L;
            connTimeOut = connTimeOut > 0 ? connTimeOut : 10000L;

            clone = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .build();

            call = clone.newCall(request);
        } else {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }

        return call;
    }

    private Request generateRequest(Callback callback) {
        return okHttpRequest.generateRequest(callback);
    }

    public void execute(Callback callback) {
        buildCall(callback);
        if (callback != null) {
            // onBefore receives the built request before OkHttpUtils runs this call.
            callback.onBefore(request, getOkHttpRequest().getId());
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void execute(Context context, Callback callback,CacheMode mCacheMode) {
        this.mContext = context;
        this.cacheMode = mCacheMode;
        // With a null context no parameters are added and the request is sent as built.
        if(mContext != null){
        // A fresh LinkedHashMap keeps the added parameters in insertion order.
        if (okHttpRequest.getParams() == null){
        okHttpRequest.setParams(new LinkedHashMap<String, String>());
        }
        // The current user's fields feed the params, and sing is computed by Md5Utils.getMd5User
        // from password, unique_id, nickname and the time in milliseconds.
        User user = CommonUtil.getUser();
        String unique_id = PhoneFormatCheckUtils.getPesudoUniqueID();
        long time = new Date().getTime();
        String nickname = user.getNickname();
        String password = user.getPassword();
        String sing = Md5Utils.getMd5User(password,unique_id, nickname, ""+time);
        String token = user.getToken();
        String userID = user.getUser_id();

        // put overwrites any value the caller supplied under these keys.
        okHttpRequest.getParams().put("token",token);
        okHttpRequest.getParams().put("unique_id",unique_id);
        okHttpRequest.getParams().put("user_id",userID);
        okHttpRequest.getParams().put("sing",sing);
        okHttpRequest.getParams().put("time",time+"");
        okHttpRequest.getParams().put("version", Versions.getVersionName(context));
        okHttpRequest.getParams().put("client", "android");
        okHttpRequest.getParams().put("debug",user.getDebugcode()+"");
        okHttpRequest.getParams().put("app_type","2");




        // For a GetRequest, a subset of the same values is also appended to the URL as text
        // starting with an ampersand, and initBuilder runs after setUrl; version and client go
        // only into the params.
        if (okHttpRequest instanceof GetRequest) {
            String parameter = okHttpRequest.getUrl() + "" +
                    "&token=" + token +
                    "&unique_id=" + unique_id +
                    "&sing=" + sing +
                    "&time=" + time +
                    "&user_id=" + userID+
                    "&app_type=2"+
                    "&debug="+user.getDebugcode();
            okHttpRequest.setUrl(parameter);
            okHttpRequest.initBuilder();



        }


        }
        // buildCall runs after the parameters are added so the generated Request includes them.
        buildCall(callback);
        if (callback != null) {
            callback.onBefore(request, getOkHttpRequest().getId());
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
    public void execute(Context context,Callback callback) {
        // Defaults to CacheMode.ONLY_NETWORK.
        execute(context,callback,CacheMode.ONLY_NETWORK);

    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        // Before buildCall there is no Call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }
    /**
     * Cache policy stored by execute and read back through getCacheMode; this class does not
     * branch on it.
     */
    public enum CacheMode{
        ONLY_CACHE,

        CACHE_AND_NETWORK,

        ONLY_NETWORK,

        CYCLE_NETWORK

    }
}
