/*
 * Shows one instalment order's summary and per-stage schedule, and lets the user open the
 * contract, confirm the instalment or cancel it. init reads ifcheck and id from bundleData,
 * adjusts the layout for pending orders, then loadData fetches the details, fills the header and
 * builds the stage list through initData. Confirm and cancel post check "1" or "2" through
 * upload(String); on success it opens StatusActivity and finishes. upload(int) is a separate
 * overload that only saves the auto-pay method, like the list screen's. onResume closes the screen
 * whenever Constant.FINISH is true.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.UserHelpTypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.UserLoansData;
import com.albenia.activity.bean.UserLoansDetailsData;
import com.albenia.activity.dialog.LoansSetDialog;
import com.albenia.activity.dialog.LoansStatusDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的分期详情
 */
public class UserLoansDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Created by initData each time the details load succeeds.
     */
    private GodBaseAdapter adapter;
    /**
     * Stage rows from the details response, in server order. The red highlight in onBind compares
     * each row with the row before it.
     */
    private ArrayList<UserLoansData> datas;
    private ArrayList<UserHelpTypeData> typedatas;
    /**
     * Defaults to "0" and is overwritten in init from bundleData.
     */
    String ifcheck = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void init() {
        setTitle("分期详情");
        datas = new ArrayList<>();

        // Pending orders (ifcheck "0") relabel the interest field, hide the sumbit button and show
        // the fenqi and overdue-interest views.
        ifcheck = bundleData.getString("ifcheck");
        if (ifcheck.equals("0")) {
            setText(R.id.jiekuan, "还款利息");
            setVisibility(R.id.sumbit, View.GONE);
            setVisibility(R.id.fenqi, View.VISIBLE);
            setVisibility(R.id.overdue_insterest, View.VISIBLE);
        }
        // All four buttons are routed to OnClickListener.
        setOnClickListener(this, R.id.sumbit, R.id.hetong, R.id.cencel, R.id.sure);

        loadData();

    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_loans_details;
    }


    @Override
    public void OnClickListener(View v) {
        // The title and contract URL are written before branching, so they land in bundleData on
        // every click. Only the sumbit and hetong branches open WebActivity with them. The URL is
        // USER_LOANS_HT_URL plus "&order_id=" and the order id.
        bundleData.putString("title", "电子合同");
        bundleData.putString("url", HttpUrl.USER_LOANS_HT_URL
                + "&order_id=" + bundleData.getString("id"));
        if (v.getId() == R.id.sumbit) {
            // 合同
            skipActivity(WebActivity.class);
        } else if (v.getId() == R.id.hetong) {
            // 合同
            skipActivity(WebActivity.class);
        } else if (v.getId() == R.id.cencel) {
            // 取消
            upload("2");
        } else if (v.getId() == R.id.sure) {
            // 确定
            if (!CommonUtil.getUser().getIs_change().equals("0")) {
                // When is_change is not "0", the instalment is confirmed directly with check "1".
                upload("1");
            } else {
                // The dialog's int pay_code resolves to the upload(int) overload. That saves the
                // auto-pay method and shows the status dialog; it does not post the confirmation.
                LoansSetDialog set = new LoansSetDialog(UserLoansDetailsActivity.this) {
                    @Override
                    public void sumbit(int pay_code) {
                        upload(pay_code);
                    }
                };

                set.show();
            }

        }
    }

    /**
     * Posts order_id. On success it fills the summary fields, appends the stage list to datas and
     * builds the adapter; on failure it only toasts the message.
     */
    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("order_id", bundleData.getString("id"));
        PostFormBuilder post = OkHttpUtils.post().url(HttpUrl.USER_LOANS_DETAILS_URL);
        post.params(map).build().execute(new HttpObjectCallback<UserLoansDetailsData>(getContext()) {
            @Override
            public void onSuccess(UserLoansDetailsData object, String msg) {
                dismissProgress();
                setText(R.id.money, "¥" + object.getSum());
                setText(R.id.lixi, "¥" + object.getRete_money());
                setText(R.id.price, "¥" + object.getMoney());
                setText(R.id.note, object.getNote());
                // add_time is formatted by TimestampTransform.getYMD.
                setText(R.id.date, TimestampTransform.getYMD(object.getAdd_time()));
                setText(R.id.count_stage, object.getCount_stage() + "期");
                setText(R.id.order_sn, object.getOrder_sn());

                datas.addAll(object.getList());
                initData();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserLoansDetailsActivity.this.getContext(), msg);
                dismissProgress();
            }
        });

    }


    /**
     * check "1" confirms and "2" cancels. On success the result title and message are stored for
     * StatusActivity, which is opened before this screen finishes.
     */
    public void upload(final String check) {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("id", bundleData.getString("id"));
        map.put("check", check);

        PostFormBuilder post = OkHttpUtils.post().url(HttpUrl.USER_LOANS_SURE_URL);
        post.params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(String object, String msg) {
                dismissProgress();
                bundleData.putString("title", "分期详情");
                // Any check other than "1" is reported as a successful cancellation.
                if (check.equals("1")) {
                    bundleData.putString("info", "分期成功");
                } else {
                    bundleData.putString("info", "取消分期成功");
                }
                skipActivity(StatusActivity.class);
                finish();

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserLoansDetailsActivity.this.getContext(), msg);
                dismissProgress();
            }
        });
    }


    /**
     * Binds one row per stage: number, amount, due date, overdue interest and paid state.
     */
    public void initData() {
        adapter = new GodBaseAdapter<UserLoansData>(R.layout.item_loans_details, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, UserLoansData data) {
                holder.setText(R.id.number, data.getCurrent_stage());
                holder.setText(R.id.price, "¥" + data.getCurrent_money());
                holder.setText(R.id.date, TimestampTransform.getYMD(data.getExpire_time()));
                // A null or empty overdue interest, or one that parses to 0, is shown as "-".
                if (data.getOverdue_insterest() == null) {
                    holder.setText(R.id.overdue_insterest, "-");
                } else if (data.getOverdue_insterest().equals("")
                        || Float.parseFloat(data.getOverdue_insterest()) == 0) {
                    holder.setText(R.id.overdue_insterest, "-");
                } else {
                    holder.setText(R.id.overdue_insterest, data.getOverdue_insterest());
                }

                // Status "0" rows read as paid and are drawn in the middle text colour. Every
                // other status reads as due.
                if (data.getStatus().equals("0")) {
                    holder.setText(R.id.status, "已还");
                    holder.setTextColor(R.id.number, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.date, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.overdue_insterest, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.status, getResources().getColor(R.color.textmiddle));
                } else {
                    holder.setText(R.id.status, "待还");
                }

                // The first row turns red when its status is "1". A later row turns red only when
                // its status is "1" and the previous row's status is "0". Example: statuses
                // 0,0,1,1 colour only index 2; statuses 1,1 colour only index 0.
                if (position == 0) {
                    if (data.getStatus().equals("1")) {
                        holder.setTextColor(R.id.number, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.date, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.overdue_insterest, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.price, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.textred));
                    }
                } else {
                    if (data.getStatus().equals("1")
                            && datas.get(position - 1).getStatus().equals("0")) {
                        holder.setTextColor(R.id.number, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.date, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.overdue_insterest, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.price, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.textred));
                    }
                }


            }

            @Override
            public void OnItemClickListener(View view, int position, UserLoansData data) {
                super.OnItemClickListener(view, position, data);

            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(this);
        setRecyclerViewLayoutManager(R.id.recyclerview, layout).setAdapter(adapter);

    }


    /**
     * When the static Constant.FINISH flag is true, this screen closes itself as soon as it
     * resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.FINISH) {
            finish();
        }
    }


    /**
     * Same as the list screen: pay_code 1 is sent as "balance", anything else as "rich". On
     * success the returned code and is_change "1" are committed to the user, and the status dialog
     * is shown.
     */
    public void upload(int pay_code) {
        Map<String, String> map = new HttpMap(getContext());
        if (pay_code == 1) {
            map.put("auto_pay_code", "balance");
        } else {
            map.put("auto_pay_code", "rich");
        }

        showProgress();
        PostFormBuilder post = OkHttpUtils.post().url(HttpUrl.USER_LOANS_SUMBIT_URL);
        post.params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(String object, String msg) {
                User user = CommonUtil.getUser();
                user.setAuto_pay_code(object);
                user.setIs_change("1");
                CommonUtil.commitUser(user);

                LoansStatusDialog info = new LoansStatusDialog(UserLoansDetailsActivity.this, user.getAuto_pay_code());
                info.show();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserLoansDetailsActivity.this.getContext(), msg);
                dismissProgress();
            }
        });
    }

}
