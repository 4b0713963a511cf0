/*
 * Lists the user's instalment loans as a paged, pull-to-refresh list and lets them start a
 * repayment or choose an auto-pay method. onResume resets page to 1, clears the shared datas list
 * and calls loadData. loadData appends each page and builds the adapter through initData on the
 * first success; SwipeRefresh pull-down repeats the reset and pull-up asks for the next page.
 * getLoansData copies the server's auto-pay fields onto the cached user, and the top-right click
 * reads them to pick between the status dialog and the setup dialog. Repayment uses a PayUtil
 * built on each click, and onActivityResult later applies a chosen voucher to that same PayUtil
 * and to nowmoney.
 */
package com.albenia.activity.activitys.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.albenia.activity.R;
import com.albenia.activity.bean.UserLoansData;
import com.albenia.activity.dialog.LoansSetDialog;
import com.albenia.activity.dialog.LoansStatusDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的分期
 */
public class UserLoansActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Stays null until the first successful load, when initData creates it. loadData and both
     * reset paths check for null to choose between building the adapter and just notifying it.
     */
    private GodBaseAdapter adapter;
    /**
     * Backing list shared with the adapter. It is created in onResume, emptied on every reset and
     * extended one page at a time.
     */
    private ArrayList<UserLoansData> datas;
    /**
     * PayUtil from the most recent repay click; onActivityResult reuses it to apply the chosen
     * voucher.
     */
    private PayUtil pay;
    /**
     * 1-based page index sent to the server. Pull-up increments it and a failed load rolls it
     * back.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void init() {
        setTitle("我的分期");
        setTopStyleView();
        // Fetches the auto-pay settings so a later top-right click sees the server's current
        // is_change and auto_pay_code.
        getLoansData();
        // Binds the refresh layout to the recycler view. pullDown restarts from page 1 after
        // emptying the list; pullUp requests the next page of 10.
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                page = 1;
                // Clearing and then notifying keeps the RecyclerView in step with the emptied list
                // while the page-1 request is in flight.
                datas.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // Example: after page 2 has loaded, pull-up requests page 3; if that fails, onFail
                // sets page back to 2.
                page++;
                loadData();
            }
        };

    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }


    @Override
    public void OnClickListener(View v) {
        if (v.getId() == R.id.top_right_tv) {
            // When is_change equals "0", the setup dialog is shown and its submit saves the chosen
            // method through upload. Any other value shows the status dialog for the stored
            // auto_pay_code.
            if (!CommonUtil.getUser().getIs_change().equals("0")) {
                LoansStatusDialog info = new LoansStatusDialog(this, CommonUtil.getUser().getAuto_pay_code());
                info.show();
            } else {
                LoansSetDialog set = new LoansSetDialog(UserLoansActivity.this) {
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
     * Posts page and a fixed pageSize of 10. On success the rows are appended and the adapter is
     * built or notified; on failure the message is toasted and the page increment is undone.
     */
    public void loadData() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("page", page + "");
        map.put("pageSize", "10");
        PostFormBuilder post = OkHttpUtils.post().url(HttpUrl.USER_LOANS_URL);
        post.params(map).build().execute(new HttpArrayCallback<UserLoansData>(getContext()) {
            @Override
            public void onSuccess(List<UserLoansData> object, String msg) {
                // Rows are appended, not replaced, so every caller that restarts at page 1 must
                // clear datas first, as onResume and pullDown do.
                datas.addAll(object);
                if (adapter == null) {
                    initData();
                } else adapter.notifyDataSetChanged();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // The guard keeps page at 1 or above: a failure on page 1 leaves it at 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showToast(UserLoansActivity.this.getContext(), msg);
                dismissProgress();
            }
        });
    }

    /**
     * pay_code 1 is sent as "balance"; any other value is sent as "rich".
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
                // The returned string becomes the new auto_pay_code and is_change is set to "1"
                // before committing. As a result, the next top-right click shows the status dialog
                // instead of the setup dialog.
                User user = CommonUtil.getUser();
                user.setAuto_pay_code(object);
                user.setIs_change("1");
                CommonUtil.commitUser(user);

                LoansStatusDialog info = new LoansStatusDialog(UserLoansActivity.this, user.getAuto_pay_code());
                info.show();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserLoansActivity.this.getContext(), msg);
                dismissProgress();
            }
        });
    }

    /**
     * Sends no extra parameters. On success it copies auto_pay_code and is_change from the
     * response onto the user object returned by CommonUtil.getUser().
     */
    public void getLoansData() {
        Map<String, String> map = new HttpMap(getContext());
        PostFormBuilder post = OkHttpUtils.post().url(HttpUrl.USER_LOANS_HK_URL);
        post.params(map).build().execute(new HttpObjectCallback<User>(getContext()) {
            @Override
            public void onSuccess(User object, String msg) {
                User user = CommonUtil.getUser();
                user.setAuto_pay_code(object.getAuto_pay_code());
                user.setIs_change(object.getIs_change());

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserLoansActivity.this.getContext(), msg);
            }
        });

    }

    /**
     * Builds the adapter over datas. Each row's button, text and click target depend on ifcheck,
     * audit and status.
     */
    public void initData() {
        adapter = new GodBaseAdapter<UserLoansData>(R.layout.item_loans, datas) {
            @Override
            public void onBind(GodViewHolder holder, final int position, final UserLoansData data) {
                // The title shows the stage counter, for example current_stage 3 and count_stage
                // 12 give "(3/12)".
                holder.setText(R.id.title, "资产管理服务贷款(" + data.getCurrent_stage() + "/" + data.getCount_stage() + ")");
                holder.setText(R.id.price, data.getCurrent_money());
                // A nonzero overdue interest is appended to the current amount, for example
                // "500.00+12.5"; a zero leaves just the amount.
                if (Float.parseFloat(data.getOverdue_insterest()) != 0) {
                    holder.setText(R.id.price, data.getCurrent_money() + "+" + data.getOverdue_insterest());
                }

                // Any overdue_days other than "0" shows the overdue label with that count.
                // Otherwise the row shows the date field followed by the day unit.
                if (!data.getOverdue_days().equals("0")) {
                    holder.setText(R.id.day, "过期" + data.getOverdue_days() + "天");
                } else {
                    holder.setText(R.id.day, data.getDate() + "天");
                }

                // Pending rows show a confirm button that opens the details screen with the order
                // id and ifcheck.
                if (data.getIfcheck().equals("0")) {
                    // 待分期
                    ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.sumbit)).setText("分期确认");
                    ((TextView) holder.getView(R.id.info)).setVisibility(View.GONE);
                    holder.getView(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundleData.putString("id", data.getOrder_id());
                            bundleData.putString("ifcheck", data.getIfcheck());
                            skipActivity(UserLoansDetailsActivity.class);
                        }
                    });
                } else if (data.getIfcheck().equals("1")) {
                    // 已分期
                    ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.sumbit)).setText("立即还款");
                    ((TextView) holder.getView(R.id.info)).setVisibility(View.GONE);

                    // Within ifcheck "1": audit "0" or "-1" hides the repay button and shows a
                    // status text instead. Audit "1" with status "0" shows a completed text. Every
                    // other combination keeps the repay button visible.
                    if (data.getAudit().equals("0")) {
                        ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.info)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.info)).setText("未审核");

                    } else if (data.getAudit().equals("-1")) {
                        ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.info)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.info)).setText("审核不通过");
                    }

                    if (data.getAudit().equals("1") && data.getStatus().equals("0")) {
                        ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.info)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.info)).setText("已完成");
                    }

                    holder.getView(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's total is stored in the field so onActivityResult can
                            // recompute the price after a voucher is picked.
                            nowmoney = data.getCount_money();
                            double money = Double.parseDouble(nowmoney);
                            // Removes the previous row's voucher text so it does not carry over to
                            // this row.
                            if (bundleData.containsKey("info3")) {
                                bundleData.remove("info3");
                                bundleData.remove("titleinfo");
                            }
                            // A voucher amount already in bundleData is subtracted from the total,
                            // with the result floored at 0. Example: a total of 100 and a voucher
                            // of 120 give 0.00. info3 is only set when the voucher amount is
                            // nonzero.
                            if (bundleData.containsKey("money")) {
                                money = Double.parseDouble(nowmoney) - Double.parseDouble(bundleData.getString("money"));
                                if (money < 0) {
                                    money = 0.00;
                                }
                                if (Double.parseDouble(bundleData.getString("money")) != 0.0) {
                                    bundleData.putString("info3", bundleData.getString("money") + "元");
                                }
                            }

                            final double finalMoney = money;
                            bundleData.putString("titleinfo", "还款抵扣券");
                            // The price shown in the payment flow is the voucher-adjusted amount,
                            // formatted by StrUtil.getTwoBitRemaining.
                            bundleData.putString("price", "" + StrUtil.getTwoBitRemaining(finalMoney));

                            // The PayUtil is built with the unadjusted nowmoney. On success it
                            // stores the result title and status, opens StatusPriceActivity and
                            // closes this list.
                            pay = new PayUtil(UserLoansActivity.this.getContext(), "" + nowmoney) {
                                @Override
                                public void onSuccess(String paytype, String info) {
                                    bundleData.putString("title", "支付结果");
                                    bundleData.putString("status", "支付成功");
                                    skipActivity(StatusPriceActivity.class);
                                    finish();
                                }
                            };
                            // Starts the stage payment with the order number, "balance", the
                            // current stage amount, and the chitid and money values from
                            // bundleData.
                            pay.showStages(data.getOrder_sn(),
                                    "balance",
                                    data.getCurrent_money(),
                                    bundleData.getString("chitid"),
                                    bundleData.getString("money"));

                        }
                    });


                } else if (data.getIfcheck().equals("2")) {
                    // 已取消
                    ((TextView) holder.getView(R.id.sumbit)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.info)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.info)).setText("已取消");
                }


            }

            @Override
            public void OnItemClickListener(View view, int position, UserLoansData data) {
                super.OnItemClickListener(view, position, data);
                // Only rows with ifcheck "0" or "1" and an audit other than "-1" open the details
                // screen. Cancelled rows and rejected audits ignore the click.
                if (datas.size() != 0) {
                    if ((data.getIfcheck().equals("0") || data.getIfcheck().equals("1")) && !data.getAudit().equals("-1")) {
                        bundleData.putString("id", data.getOrder_id());
                        bundleData.putString("ifcheck", data.getIfcheck());
                        skipActivity(UserLoansDetailsActivity.class);
                    }
                }
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(this);
        setRecyclerViewLayoutManager(R.id.recyclerview, layout).setAdapter(adapter);
    }


    /**
     * count_money of the last row whose repay button was clicked, kept as a string.
     * onActivityResult parses it.
     */
    String nowmoney;

    @Override
    protected void onResume() {
        super.onResume();
        // The list is created on first resume. Every resume reloads from page 1, so returning from
        // the details or payment screens shows fresh data.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        page = 1;
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With resultCode 1 the returned extras carry chitid and money. They are passed to pay,
        // and the price is recomputed with the same floor at 0, for example nowmoney "80" and
        // money "30" give 50.00.
        if (resultCode == 1) {
            pay.setLoans(data.getExtras().getString("chitid"), data.getExtras().getString("money"));
            double money = Double.parseDouble(nowmoney) - Double.parseDouble(data.getExtras().getString("money"));
            if (money < 0) {
                money = 0.00;
            }
            bundleData.putString("info3", data.getExtras().getString("money") + "元");
            bundleData.putString("price", "" + StrUtil.getTwoBitRemaining(money));
        }
    }

}
