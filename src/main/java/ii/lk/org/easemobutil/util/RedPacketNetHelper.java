/*
 * Drives the red-packet network flow against the MyURL endpoints: it creates a packet order,
 * starts payment for it, fetches a packet's details and claims a packet, reporting each outcome to
 * one of the three listeners given to the constructor. A send goes from a public send method into
 * createRedPacketOrder. On success, that method stores the order in bizBuyGcOrder and opens a
 * PayUtil payment screen. The password-keyboard path passes the typed password to payAync, which
 * reads the stored order and the stored dialog. Server replies are judged by status: 1 means
 * success, and any other value shows the server message as a toast before the fail callback.
 */
package ii.lk.org.easemobutil.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.hyphenate.easeui.constant.MyURL;

import ii.lk.org.easemobutil.model.BizBuyGcOrder;
import ii.lk.org.easemobutil.model.RedPacketDetail;
import ii.lk.org.easemobutil.model.RedPacketGetter;
import ii.lk.org.easemobutil.pswkeyboard.keybottondialog.PswKeyBoardBottomDialog;
import ii.lk.org.easemobutil.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包网络操作类
 */
public class RedPacketNetHelper {
    /**
     * Used for every request, for the failure toasts, and to build the PayUtil screen and the
     * password dialog.
     */
    private Context context;
    private OnSendResponseListener onSendResponseListener;
    private OnGetDetailResponseListener onGetDetailResponseListener;
    private OnGetResponseListener onGetResponseListener;
    /**
     * Bound to the main looper, so the delayed success step in payAync runs on the UI thread
     * whichever thread the response arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the order from the latest successful createRedPacketOrder, and each new successful
     * send replaces it. payAync and the PayUtil success callback both read its id, which is the
     * order sn, so it must be set before either runs.
     */
    private BizBuyGcOrder bizBuyGcOrder;
    /**
     * Created by showPayPasswordDialog. payAync's callbacks change its state, so it must exist
     * before a password result arrives.
     */
    private PswKeyBoardBottomDialog pswKeyBoardBottomDialog;
    //密码键盘回调接口
    private PswKeyBoardBottomDialog.OnPswKeyBoardResultListener onPswKeyBoardResultListener = new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
        @Override
        public void getPswResult(String mResult) {
            // Each password the keyboard reports sends one payment request for the order currently
            // stored in bizBuyGcOrder.
            payAync(mResult);
        }
    };

    /**
     * Each listener is invoked directly from the matching request callbacks, so pass a non-null
     * listener for every kind of request you will make.
     */
    public RedPacketNetHelper(Context context, OnSendResponseListener onSendResponseListener
            , OnGetDetailResponseListener onGetDetailResponseListener, OnGetResponseListener onGetResponseListener) {
        this.context = context;
        this.onSendResponseListener = onSendResponseListener;
        this.onGetDetailResponseListener = onGetDetailResponseListener;
        this.onGetResponseListener = onGetResponseListener;
    }

    //发送单个红包
    public void sendSingleRedPacket(String price, String toUserId) {
        // Type 1 names one recipient: touser carries toUserId and red_num goes out as 0.
        createRedPacketOrder(1, price, 0, toUserId);
    }

    //发送多个等额红包
    public void sendMultiRedPacket(String price, int getterCount) {
        // Type 2: the same price string fills both money and unit_money, and touser is sent empty.
        createRedPacketOrder(2, price, getterCount, null);
    }

    //发送多个随机金额红包
    public void sendMultiRandomRedPacket(String price, int getterCount) {
        // Differs from the type 2 request only in the typeid sent; how the amount is divided is
        // left to the server.
        createRedPacketOrder(3, price, getterCount, null);
    }

    //查看红包详情
    public void getRedPacketDetail(String hongbaoId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", hongbaoId);
        // Every detail request sends the fixed type value "auto" alongside the packet id.
        map.put("type", "auto");
        PostFormBuilder post = OkHttpUtils.post();
        post.url(MyURL.GETREDINFO)
                .params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onGetDetailResponseListener.onGetDetailFail();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // On status 1, each field of the data object is copied as a string.
                        // optString gives "" for a missing key, so absent fields become empty
                        // strings rather than errors.
                        if (status == 1) {
                            RedPacketDetail redPacketDetail = new RedPacketDetail();
                            JSONObject object = result.optJSONObject("data");
                            redPacketDetail.setMoney(object.optString("money"));
                            redPacketDetail.setRefund_money(object.optString("refund_money"));
                            redPacketDetail.setReceive_money(object.optString("receive_money"));
                            redPacketDetail.setReceive_num(object.optString("receive_num"));
                            redPacketDetail.setTypeid(object.optString("typeid"));
                            redPacketDetail.setMy_money(object.optString("my_money"));
                            redPacketDetail.setRed_num(object.optString("red_num"));
                            redPacketDetail.setHeadimg(object.optString("headimg"));
                            redPacketDetail.setReceive_status(object.optString("receive_status"));
                            redPacketDetail.setStatus(object.optString("status"));
                            redPacketDetail.setRealname(object.optString("realname"));
                            redPacketDetail.setMessage(object.optString("message"));
                            redPacketDetail.setOvertime(object.optString("overtime"));

                            // Each entry of the users array becomes one RedPacketGetter, kept in
                            // the order the server sent them.
                            ArrayList<RedPacketGetter> arrayList = new ArrayList<RedPacketGetter>();
                            JSONArray array = object.optJSONArray("users");
                            for (int i = 0; i < array.length(); i++) {
                                RedPacketGetter red = new RedPacketGetter();
                                JSONObject ob = array.optJSONObject(i);
                                red.setRealname(ob.optString("realname"));
                                red.setUserid(ob.optString("userid"));
                                red.setHeadimg(ob.optString("headimg"));
                                red.setMoney(ob.optString("money"));
                                red.setIs_max(ob.optString("is_max"));
                                red.setReceive_time(ob.optString("receive_time"));
                                red.set_create(ob.optString("_create"));
                                arrayList.add(red);
                            }
                            redPacketDetail.setUsers(arrayList);
                            // The listener receives the detail only after every user entry has
                            // been copied into it.
                            onGetDetailResponseListener.onGetDetailSuccess(redPacketDetail);
                        } else {
                            ToastUtils.show(context, msg);
                            onGetDetailResponseListener.onGetDetailFail();
                        }
                    }
                });
    }

    //领取红包
    public void getRedPacket(String hongbaoId) {

        Map<String, String> map = new HashMap<>();
        // A claim sends only the packet id. Success carries no data back, so callers must fetch
        // details separately if they need the amount.
        map.put("orderid", hongbaoId);

        PostFormBuilder post = OkHttpUtils.post();
        post.url(MyURL.OPENRED)
                .params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onGetResponseListener.onGetFail();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            onGetResponseListener.onGetSuccess();
                        } else {
                            ToastUtils.show(context, msg);
                            onGetResponseListener.onGetFail();
                        }
                    }
                });
    }

    //创建红包订单
    private void createRedPacketOrder(int type, String price, int getterCount, String toUserId) {
        Map<String, String> map = new HashMap<>();
        // Example: sendMultiRedPacket("10", 5) posts typeid=2, message="", money=10,
        // unit_money=10, touser="", red_num=5.
        map.put("typeid", String.valueOf(type));
        map.put("message", "");
        map.put("money", price);
        map.put("unit_money", price);
        // Only type 1 carries a recipient; for types 2 and 3 toUserId is null and "" is sent
        // instead.
        map.put("touser", type == 1 ? toUserId : "");
        map.put("red_num", String.valueOf(getterCount));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(MyURL.SENDRED)
                .params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows a fixed toast and reports onSendFail;
                        // onMakeOrderSuccess is not called.
                        ToastUtils.show(context, "创建红包失败！");
                        onSendResponseListener.onSendFail();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            bizBuyGcOrder = new BizBuyGcOrder();
                            // The order sits under data.order, and its sn becomes the stored order
                            // id.
                            JSONObject o = result.optJSONObject("data").optJSONObject("order");
                            bizBuyGcOrder.setId(o.optString("sn"));
                            bizBuyGcOrder.setPrice(o.optString("price"));
                            bizBuyGcOrder.setToid(o.optString("toid"));
                            // The payment screen is built with the order's price. Its onSuccess
                            // reports the send with the order sn, so the hongbaoId the listener
                            // receives is that sn.
                            new PayUtil(context, o.optString("price")) {
                                @Override
                                public void onSuccess(String paytype, String info) {
                                    onSendResponseListener.onSendSuccess(bizBuyGcOrder.getId());
                                }

                            }.showRed(o.optString("sn"));

                            // Runs right after showRed returns, so the listener learns the order
                            // exists before any payment outcome arrives.
                            onSendResponseListener.onMakeOrderSuccess();

                        } else {
                            ToastUtils.show(context, msg);
                            onSendResponseListener.onSendFail();
                        }
                    }
                });
    }

    //异步支付
    private void payAync(String payPassword) {
        Map<String, String> params = new HashMap<>();
        // The password is passed through Md5Utils.getMd5Value before it is sent as paypwd. The
        // fixed biz_type and pay_code mark this as a balance payment for a red-packet order.
        params.put("paypwd", Md5Utils.getMd5Value(payPassword));
        params.put("order_sn", bizBuyGcOrder.getId());
        params.put("biz_type", "red");
        params.put("pay_code", "balance");

        PostFormBuilder post = OkHttpUtils.post();
        post.url(MyURL.DOPAY)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure updates the dialog, shows a toast and reports
                        // onSendFail, all in that order.
                        pswKeyBoardBottomDialog.showOnError();
                        ToastUtils.show(context, "请求接口失败");
                        onSendResponseListener.onSendFail();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            // The dialog shows its success state first; 2000 ms later it is
                            // dismissed and onSendSuccess receives the order sn.
                            pswKeyBoardBottomDialog.showSus();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pswKeyBoardBottomDialog.dismissDialog();
                                    onSendResponseListener.onSendSuccess(bizBuyGcOrder.getId());
                                }
                            }, 2000);
                        } else {
                            // For any status other than 1, the dialog stays open with the server
                            // message and no listener is told. Another password entry sends a
                            // fresh request for the same order.
                            pswKeyBoardBottomDialog.showFail(msg);
                        }
                    }
                });
    }

    //弹出输入支付密码对话框
    private void showPayPasswordDialog(String price) {
        // Each call builds a new dialog and replaces the field, so payAync's callbacks always act
        // on the most recently shown one.
        pswKeyBoardBottomDialog = new PswKeyBoardBottomDialog(context, price);
        pswKeyBoardBottomDialog.setOnPswKeyBoardResultListener(onPswKeyBoardResultListener);
        pswKeyBoardBottomDialog.show();
    }


    /**
     * 红包发送完毕回调接口
     */
    public interface OnSendResponseListener {
        /**
         * Called once the order is created, before the payment result is known.
         */
        void onMakeOrderSuccess();

        /**
         * Receives the order sn taken from bizBuyGcOrder, after either the PayUtil path or the
         * balance-payment path succeeds.
         */
        void onSendSuccess(String hongbaoId);

        void onSendFail();
    }

    /**
     * 红包详情获取完毕回调接口
     */
    public interface OnGetDetailResponseListener {
        /**
         * Receives the detail with all string fields filled, empty where the server omitted them.
         */
        void onGetDetailSuccess(RedPacketDetail redPacketDetail);

        void onGetDetailFail();
    }

    /**
     * 红包领取完毕回调
     */
    public interface OnGetResponseListener {
        /**
         * Called only when the claim request returns status 1.
         */
        void onGetSuccess();

        void onGetFail();
    }
}
