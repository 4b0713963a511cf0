/*
 * Runs a chat-account login as a chain of asynchronous steps: sign out of the chat client, fetch
 * chat credentials from the server, fetch the current user's display name and avatar by phone
 * number, then log in and report to a listener. startLogin keeps one task in a static field, flags
 * any earlier task as stopped, and starts a new one. Each stage's success callback calls nextStep,
 * which reads the step field to pick the next stage, so stages run strictly in the order of the
 * STEP constants. Network or chat-client failures report through onLoginFail instead of continuing
 * the chain.
 */
package com.albenia.activity.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.constant.MyURL;
import com.albenia.activity.R;
import com.albenia.activity.bean.HuanXinLoginParamsDataModel;
import com.albenia.activity.bean.HuanXinUserInfoDataModel;

import ii.lk.org.easemobutil.EaseMobHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EaseMobLoginHelper {


    /**
     * Holds the most recent task so that the next startLogin can flag it as stopped; stopping only
     * blocks its later stages, so a callback already in flight still runs.
     */
    private static EaseMobLoginTask easeMobLoginTask;

    /**
     * The earlier task is stopped before the new one is created, so any of its pending callbacks
     * that reach nextStep start nothing further and only the newest task can reach onLoginSuccess.
     */
    public static void startLogin(Context context,OnLoginResponseListener onLoginResponseListener){
        if(easeMobLoginTask!=null){
            easeMobLoginTask.stop();
        }
        easeMobLoginTask = new EaseMobLoginTask(context,onLoginResponseListener);
        easeMobLoginTask.run();
    }

    /**
     * onLoginFail receives the server's message, the chat client's error text, or an exception
     * message, which is null when the exception itself is null.
     */
    public interface OnLoginResponseListener{
         void onLoginSuccess();
         void onLoginFail(String msg);
    }

    private static class EaseMobLoginTask{

        private Context context;
        /**
         * Stages in the order they run; step holds the stage currently in progress, and nextStep
         * moves from the value it finds to the one after it.
         */
        private static final int STEP_WAITING = 0;
        private static final int STEP_LOGOUT = 1;
        private static final int STEP_GET_LOGIN_PARAMS = 2;
        private static final int STEP_GET_USERINFO = 3;
        private static final int STEP_LOGIN = 4;
        private static final int STEP_FINISH = 5;

        /**
         * nextStep has no case for STEP_FINISH, so a task that has reached it starts nothing more.
         */
        private int step;
        /**
         * Checked at the start of nextStep only; setting it does not cancel a request or
         * chat-client call already running.
         */
        private boolean stop;
        private HuanXinLoginParamsDataModel huanXinLoginParamsDataModel;
        private HuanXinUserInfoDataModel huanXinUserInfoDataModel;
        private OnLoginResponseListener onLoginResponseListener;

        /**
         * Bound to the main looper, so the chat client's login callbacks hand nextStep and the
         * listener back to the main thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public EaseMobLoginTask(Context context,OnLoginResponseListener onLoginResponseListener){
            this.context = context;
            this.onLoginResponseListener = onLoginResponseListener;
        }

        public void stop(){
            this.stop = true;
        }


        /**
         * Returns as soon as the first stage is launched; the outcome arrives later through the
         * listener.
         */
        public void run(){
            nextStep();
        }


        /**
         * Advances exactly one stage: records the stage being started, then launches it, and that
         * stage's success callback calls back here. A new task starts at 0 (STEP_WAITING), so the
         * first call logs out, the second fetches credentials, the third fetches user info, the
         * fourth logs in and the fifth reports success.
         */
        private void nextStep(){
            // A stopped task sets step to STEP_LOGOUT and returns without launching anything, so
            // the chain ends at this call.
            if(stop){
                step = STEP_LOGOUT;
                return;
            }
            switch (step){
                case STEP_WAITING:
                    step = STEP_LOGOUT;
                    logout();
                    break;
                case STEP_LOGOUT:
                    step = STEP_GET_LOGIN_PARAMS;
                    getLoginParams();
                    break;
                case STEP_GET_LOGIN_PARAMS:
                    step = STEP_GET_USERINFO;
                    getEaseMobUserInfo();
                    break;
                case STEP_GET_USERINFO:
                    step = STEP_LOGIN;
                    login();
                    break;
                case STEP_LOGIN:
                    step = STEP_FINISH;
                    // Reached only after login's success callback, which posts this call to the
                    // main thread.
                    onLoginResponseListener.onLoginSuccess();
                    break;
            }
        }

        /**
         * Closes any current chat session before logging in again; a logout error ends the chain
         * with the error text.
         */
        private void logout(){
            EaseMobHelper.getInstance().logout(false, new EMCallBack() {

                @Override
                public void onSuccess() {
                    nextStep();
                }

                @Override
                public void onError(int code, final String error) {
                    step = STEP_FINISH;
                    onLoginResponseListener.onLoginFail(error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }

        /**
         * Posts with no parameters; on success it stores the username and password from the
         * "result" object for login() to use later.
         */
        private void getLoginParams(){
            OkHttpUtils
                    .post()
                    .url(MyURL.HUANXIN)
                    .build()
                    .execute(context,new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            step = STEP_FINISH;
                            onLoginResponseListener.onLoginFail(e == null ? null : e.getMessage());
                        }

                        @Override
                        public void onResponse(JSONObject json, int id, int status, String msg) {
                            // Only status 1 counts as success; any other status passes msg to
                            // onLoginFail and nextStep is not called, so the chain stops here.
                            if (status == 1) {
                                huanXinLoginParamsDataModel = new HuanXinLoginParamsDataModel();
                                JSONObject result = json.optJSONObject("result");
                                huanXinLoginParamsDataModel.setUsername(result.optString("username"));
                                huanXinLoginParamsDataModel.setPassword(result.optString("password"));
                                // Moves on to the user-info step once the credentials are
                                // stored.
                                nextStep();
                            } else {
                                onLoginResponseListener.onLoginFail(msg);
                            }
                        }
                    });
        }

        /**
         * Looks up the app user's profile by phone number and takes the first entry of the
         * "result" array as the user's record.
         */
        private void getEaseMobUserInfo(){
            Log.e("OkHttpUtils","getEaseMobUserInfo");
            Map<String, String> map = new HashMap<>();
            // CommonUtil.getUser() supplies the phone number, so this stage needs an app user to
            // be present.
            map.put("mobile", CommonUtil.getUser().getPhone());

            OkHttpUtils
                    .post()
                    .url(MyURL.NICKNAME)
                    .params(map)
                    .build()
                    .execute(context,new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            step = STEP_FINISH;
                            onLoginResponseListener.onLoginFail(e == null ? null : e.getMessage());
                        }

                        @Override
                        public void onResponse(JSONObject json, int id, int status, String msg) {

                            if (status == 1) {
                                huanXinUserInfoDataModel = new HuanXinUserInfoDataModel();
                                JSONObject user = json.optJSONArray("result").optJSONObject(0);
                                huanXinUserInfoDataModel.setUsername(user.optString("mobile"));
                                // optString returns "" both for an empty realname and for a
                                // missing one, so either case falls back to the mobile number as
                                // the display name.
                                if("".equals(user.optString("realname"))){
                                    huanXinUserInfoDataModel.setSearchusername(user.optString("mobile"));
                                }else{
                                    huanXinUserInfoDataModel.setSearchusername(user.optString("realname"));
                                }
                                huanXinUserInfoDataModel.setHeadimg(user.optString("head_pic"));
                                nextStep();
                            } else {
                                onLoginResponseListener.onLoginFail(msg);
                            }

                        }
                    });

        }

        /**
         * Uses the credentials saved by getLoginParams; the stage order guarantees both data
         * models are filled before this runs.
         */
        private void login(){
            EMClient.getInstance().login(huanXinLoginParamsDataModel.getUsername(), huanXinLoginParamsDataModel.getPassword(), new EMCallBack() {

                @Override
                public void onSuccess() {

                    // The nickname and avatar updates run on their own thread and are not awaited,
                    // so nextStep below may report success before they finish; a failed nickname
                    // update shows a toast on the main thread when a context exists.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean updatenick = EaseMobHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(huanXinUserInfoDataModel.getSearchusername());
                            EaseMobHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(huanXinUserInfoDataModel.getHeadimg());
                            if (!(context == null) && !updatenick) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, context.getResources().getString(
                                                R.string.toast_updatenick_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                    // ** 加载所有本地群和会话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // Posts the final stage to the main thread, so onLoginSuccess runs there.
                    handler.post(new Runnable() {
                        public void run() {
                            nextStep();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    // Marks the task finished and delivers the chat client's message to the
                    // listener on the main thread.
                    step = STEP_FINISH;
                    handler.post(new Runnable() {
                        public void run() {
                            onLoginResponseListener.onLoginFail(message);
                        }
                    });

                }
            });
        }

    }
}
