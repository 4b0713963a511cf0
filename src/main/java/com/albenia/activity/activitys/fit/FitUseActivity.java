/*
 * Loads one record by id and shows its address, phone, total loan, its payment steps and its list
 * of disbursements. loadData fetches everything in one post and fills step i into the views named
 * title(i+1) and text(i+1). A step whose status is "1" opens FitPaymentDialog, and the password
 * entered there goes to createOrderPay. createOrderPay posts the payment and calls loadData again
 * whether it succeeds or fails; on success it also opens StatusPriceActivity with the paid amount
 * and, after step "4", closes this screen. The dialog field links the open dialog to the payment
 * callbacks.
 */
package com.albenia.activity.activitys.fit;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.dialog.FitPaymentDialog;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitLendData;
import com.albenia.activity.bean.FitUseData;
import com.albenia.activity.bean.FitUseStepData;

import java.util.ArrayList;
import java.util.Map;

public class FitUseActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private GodBaseAdapter adapter;
    String status;
    /**
     * The payment dialog opened last. createOrderPay's callbacks act on this field, so it has to
     * be set before a payment is posted.
     */
    FitPaymentDialog dialog;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_use;
    }

    @Override
    protected void init() {
        setTitle("装修金使用");
        setOnClickListener(this, R.id.sumbit, R.id.click);
        // bundleData must carry schedule_sataus and id; loadData sends both. Status "4" hides the
        // address block and the submit button and shows done instead.
        if (bundleData.getString("schedule_sataus").equals("4")) {
            setVisibility(R.id.addrs, View.GONE);
            setVisibility(R.id.sumbit, View.GONE);
            setVisibility(R.id.done, View.VISIBLE);
        }
        loadData();
    }

    @Override
    public void OnClickListener(View view) {
        // sumbit opens WebActivity; after a successful load, bundleData holds the contract URL and
        // title.
        if (view.getId() == R.id.sumbit) {
            skipActivity(WebActivity.class);
        } else if (view.getId() == R.id.click) {
            finish();
        }
    }

    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(this);
        map.put("id", bundleData.getString("id"));
        map.put("schedule_sataus", bundleData.getString("schedule_sataus"));
        OkHttpUtils.post().url(HttpUrl.FIT_APPLY_DETAILS_URL).params(map).build().execute(new HttpObjectCallback<FitUseData>(getContext()) {
            @Override
            public void onSuccess(final FitUseData object, String msg) {
                dismissProgress();
                setText(R.id.area, object.getProvince_name() + object.getCity_name() + object.getArea_name());
                setText(R.id.address, object.getAddress());
                setText(R.id.phone, object.getMobile());
                setText(R.id.oeverall, "总贷款：" + getResources().getString(R.string.rmb) + object.getTotalmoney());

                status = object.getStatus();

                // Kept in bundleData for the WebActivity opened by sumbit. A successful payment
                // later replaces the title key.
                bundleData.putString("url", object.getContract_url());
                bundleData.putString("title", "贷款电子协议");

                if (object.getProject_step() != null) {
                    for (int i = 0; i < object.getProject_step().size(); i++) {
                        final FitUseStepData data = object.getProject_step().get(i);

                        // Views are found by name: step 0 fills title1 and text1, and step 2 fills
                        // title3 and text3, so the layout needs one pair for each step.
                        int titleid = getIdFromXML("title" + (i + 1));
                        int textid = getIdFromXML("text" + (i + 1));
                        getTextView(titleid).setText(data.getTitle());
                        getTextView(textid).setText(data.getOperate());
                        // Only status "1" gets a pay listener. Other statuses get the inactive
                        // background and lose any listener of an earlier load.
                        if (data.getSataus().equals("1")) {
                            getTextView(textid).setBackgroundResource(R.drawable.btn_sumbit);
                            getTextView(textid).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap makes a new dialog and stores it in the field. The
                                    // step, record id and amount passed on are the ones from the
                                    // load this listener was made in.
                                    dialog = new FitPaymentDialog(FitUseActivity.this, data.getPay_money()) {
                                        @Override
                                        public void success(String psw) {
                                            createOrderPay(psw, data.getStep(), object.getId(), data.getPay_money());
                                        }
                                    };
                                    dialog.show();

                                }
                            });
                        } else {
                            getTextView(textid).setBackgroundResource(R.drawable.btn_sumbit_un);
                            getTextView(textid).setOnClickListener(null);
                        }
                    }
                }

                // The disbursement adapter is rebuilt on every load, including the reloads after
                // each payment.
                initData((ArrayList<FitLendData>) object.getLendlist());
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(), msg);
                dismissProgress();
            }
        });
    }

    /**
     * 立即支付
     *
     * @param mresult 密码
     */
    public void createOrderPay(String mresult, final String step, String id, final String money) {
        Map<String, String> map = new HttpMap(getContext());
        map.put("step", step);
        map.put("id", id);
        map.put("paypwd", mresult);
        OkHttpUtils.post().url(HttpUrl.FIT_PAY_URL).params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(final String object, String msg) {
                // Shows success in the dialog's keyboard before closing it, then reloads so the
                // step buttons reflect the new state.
                dialog.keyBoardBottomDialog.showSus();
                dialog.dismiss();
                loadData();
                // Filled for StatusPriceActivity; these keys overwrite the title that loadData
                // stored.
                bundleData.putString("title", "装修金支付成功");
                bundleData.putString("status", "支付成功");
                bundleData.putString("info", "您已成功支付装修金");
                bundleData.putString("price", money);
                skipActivity(StatusPriceActivity.class);
                // Paying step "4" also sets the shared Constant.FINISH flag and closes this
                // screen.
                if(step.equals("4")){
                    Constant.FINISH = true;
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure also reloads, and shows the message only when the keyboard dialog
                // exists.
                if (dialog.keyBoardBottomDialog != null)
                    dialog.keyBoardBottomDialog.showFail(msg);
                loadData();
            }
        });
    }

    /**
     * Builds the disbursement list: order number, amount, lending date, and the arrived or pending
     * text.
     */
    public void initData(final ArrayList<FitLendData> datas) {
        adapter = new GodBaseAdapter<FitLendData>(R.layout.item_fit_lend, datas) {
            @Override
            public void onBind(final GodViewHolder holder, final int position, final FitLendData data) {
                holder.setText(R.id.text1, data.getOrder_no());
                holder.setText(R.id.text2, data.getMoney());
                holder.setText(R.id.text3, TimestampTransform.getYMD(data.getLending_time()));
                // Status "1" rows show the arrived text in the middle color; any other status
                // shows the pending text.
                if (data.getStatus().equals("1")) {
                    holder.setText(R.id.text4, "已到账");
                    holder.setTextColor(R.id.text1, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.text2, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.text3, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.text4, getResources().getColor(R.color.textmiddle));
                } else {
                    holder.setText(R.id.text4, "准备到账");
                }
                // Turns red the first pending row after the arrived ones, meaning a status "0" row
                // at position 0 or right after a status "1" row. Example: statuses 1,1,0,0 mark
                // only position 2, statuses 0,0 mark only position 0, and statuses 1,0,1,0 mark
                // positions 1 and 3.
                if (position == 0) {
                    if (data.getStatus().equals("0")) {
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.text4, getResources().getColor(R.color.textred));
                    }
                } else {
                    if (data.getStatus().equals("0")) {
                        if (datas.get(position - 1).getStatus().equals("1")) {

                            holder.setTextColor(R.id.text1, getResources().getColor(R.color.textred));
                            holder.setTextColor(R.id.text2, getResources().getColor(R.color.textred));
                            holder.setTextColor(R.id.text3, getResources().getColor(R.color.textred));
                            holder.setTextColor(R.id.text4, getResources().getColor(R.color.textred));
                        }
                    }
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, FitLendData data) {
                super.OnItemClickListener(view, position, data);
            }
        };
        setRecyclerViewLayoutManager(R.id.rvPlan, new LinearLayoutManager(this)).setAdapter(adapter);
    }
}
