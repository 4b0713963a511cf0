/*
 * Lets the user enter a monthly amount for the product passed in bundleData under "data", pick a
 * term from a three-column grid of that product's term options, and then either view the payment
 * schedule or continue to MonthlyOrderUploadActivity. A text watcher keeps price in sync with the
 * amount field and caps it at the product maximum, while grid taps update period and
 * income_period, which both start from the first term option. Every click copies these values into
 * bundleData before acting, so later screens read the latest choice. onResume closes this screen
 * once a completed payment has set the shared Constant.FINISH flag.
 */
package com.albenia.activity.activitys.month;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.bean.MsgData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.dialog.InfoDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.albenia.activity.R;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.bean.MonthListData;
import com.albenia.activity.bean.MonthTimesData;

import java.util.ArrayList;

/**
 * 月供代缴
 */
public class MonthlyNextActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    /**
     * Term options copied from the product's getProjet() list; they back the grid and supply the
     * default term.
     */
    private GodArrayList<MonthTimesData> datas;
    /**
     * Amount parsed from the price field. It stays 0 when the field is empty or not a number, and
     * both the submit and schedule buttons treat 0 as no amount entered.
     */
    private double price = 0;
    /**
     * The chosen term's period and bonus period. The confirmation screen shows them as period
     * followed by 送 and income_period, e.g. "12送2".
     */
    private int period = 0;
    private int income_period = 0;
    private MonthListData data;
    private GodBaseAdapter<MonthTimesData> adapter;
    private RecyclerView recyclerView;
    private ArrayList<MsgData> MsgDatas;

    @Override
    protected void init() {
        setTitle("月供代缴");
        setOnClickListener(this, R.id.sumbit, R.id.top_img, R.id.btndate, R.id.btnlook);
        // Precondition: the list screen stored a MonthListData under "data". Without it,
        // data.getProjet() below fails.
        data = (MonthListData) bundleData.getSerializable("data");
        datas = new GodArrayList<>();
        datas.addAll(data.getProjet());
        MsgDatas = new ArrayList<>();
        MsgDatas.add(null);
        MsgDatas.add(null);
        MsgDatas.add(null);
        getEditText(R.id.price).setHint("最高" + retrunString(data.getMax()) + "元");
        getEditText(R.id.price).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getEditText(R.id.price).getText().toString().equals("")) {
                    price = 0;
                } else {
                    try {
                        price = Double.parseDouble(getEditText(R.id.price).getText().toString());
                    } catch (NumberFormatException e) {
                        price = 0;
                    }
                    // Replacing the text fires afterTextChanged again. That second pass parses the
                    // maximum itself, which is not greater than the maximum, so it stops after one
                    // round and price ends equal to the maximum.
                    if (price > data.getMax()) {
                        getEditText(R.id.price).setText(data.getMax() + "");
                    }
                }

            }
        });
        setText(R.id.date, data.getFirst_bill_date());
        // These defaults match the adapter's default selection at position 0. With an empty option
        // list both stay 0.
        if (datas.size() > 0) {
            period = datas.get(0).getPeriod();
            income_period = datas.get(0).getIncome_period();
        }
        initComment();
    }

    public String retrunString(double amount) {
        // The cast binds to amount before the division, so the remainder is dropped: 123456.7
        // becomes 123456, then 12, giving "12万".
        return (int) amount / 10000 + "万";
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_next;
    }

    @Override
    public void OnClickListener(View v) {
        // These puts run for every click, including the help icon and date button, so bundleData
        // always holds the current price and term. price + "" yields a decimal string: an input of
        // 3000 becomes "3000.0", which the confirmation screen parses back with
        // Double.parseDouble.
        bundleData.putString("product_id", data.getProduct_id() + "");
        bundleData.putString("money", price + "");
        bundleData.putInt("period", period);
        bundleData.putInt("income_period", income_period);
        if (v.getId() == R.id.sumbit) {
            // price is 0 both for an empty field and for unparseable text, so either case shows
            // the prompt instead of moving on.
            if (price == 0) {
                ToastUtils.showToast(getContext(), "请输入您的月供金额");
            } else {
                isLoginskipPage(MonthlyOrderUploadActivity.class);
            }

        } else if (v.getId() == R.id.top_img) {
            InfoDialog info = new InfoDialog(getContext(), "1.在预约月供期数内，月供金额直接按期汇入银行卡；\n2.赠送的财币可以运用平台消费‘\n3.本金由广西恒大担保公司承保；\n4.订单附《月供电子合同》，具有法律效益。");
            info.setTitle("月供说明");
            info.show();

        } else if (v.getId() == R.id.btndate) {
            onOptionPicker();
        } else if (v.getId() == R.id.btnlook) {
            if (price == 0) {
                ToastUtils.showToast(getContext(), "请输入您的月供金额");
            } else {
                skipActivity(MonthlyPayListActivity.class);
            }

        }


    }


    public void onYearMonthDayPicker(View view) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(2050, 10, 14);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                ToastUtils.showToast(getContext(), year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    public void onOptionPicker() {
        // Builds the labels "1" through "28": index i holds i + 1, and the first one is
        // preselected.
        final String[] item = new String[28];
        for (int i = 0; i < item.length; i++) {
            item[i] = (i + 1) + "";
        }
        final OptionPicker picker = new OptionPicker(MonthlyNextActivity.this, item);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(15);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(final int index, final String item) {
                ToastUtils.showToast(getContext(), "index=" + index + ", item=" + item);
            }
        });
        picker.show();
    }


    public void initComment() {
        // Single-choice grid. The item at the adapter's selected index (getOptindex) gets white
        // text and the selected background, with its hot badge hidden. Every other item gets
        // light-blue text and the unselected background, and shows the badge only when is_hot is
        // "1".
        adapter = new GodBaseAdapter<MonthTimesData>(R.layout.item_month_times, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, final MonthTimesData item) {
                holder.setText(R.id.text, item.getProjet_name());
                if (getOptindex() == position) {
                    holder.setTextColor(R.id.text, getResources().getColor(R.color.white));
                    holder.setBackgroundResource(R.id.text, R.drawable.btn_month_btn);
                    holder.setVisibility(R.id.hot, View.GONE);

                } else {
                    holder.setTextColor(R.id.text, Color.parseColor("#73c3fd"));
                    holder.setBackgroundResource(R.id.text, R.drawable.btn_month_btn_un);
                    if (item.getIs_hot().equals("1")) {
                        holder.setVisibility(R.id.hot, View.VISIBLE);

                    } else {
                        holder.setVisibility(R.id.hot, View.GONE);
                    }
                }

            }

            @Override
            public void OnItemClickListener(View view, int position, final MonthTimesData item) {
                // Updates the term that OnClickListener copies into bundleData. The highlight
                // itself is tracked by the adapter's one-choice mode.
                period = item.getPeriod();
                income_period = item.getIncome_period();
            }
        };
        adapter.setOneChoice(true);
        adapter.setDefaultposition(0);
        setRecyclerViewLayoutManager(R.id.rvtimes, new GridLayoutManager(getContext(), 3)).setAdapter(adapter);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // MonthlyOrderSureActivity sets this flag after a successful payment. This screen leaves
        // it set, and MonthlyListActivity.onResume clears it.
        if (Constant.FINISH) {
            finish();
        }
    }


    /**
     * Same gate as in MonthlyListActivity: no user or an empty user id goes to LoginActivity;
     * otherwise the target starts with bundleData as extras.
     */
    protected void isLoginskipPage(final Class activity) {
        if (CommonUtil.getUser() == null) {
            skipActivity(LoginActivity.class);
        } else {
            if (CommonUtil.getUser().getUser_id().isEmpty()) {
                skipActivity(LoginActivity.class);
            } else {
                mIntent.setClass(this, activity);
                mIntent.putExtras(bundleData);
                startActivity(mIntent);
            }

        }

    }


}
