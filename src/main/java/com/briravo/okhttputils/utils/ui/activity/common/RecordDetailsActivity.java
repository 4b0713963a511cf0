/*
 * Shows the details of one bill record, with the layout and field mapping chosen by order type.
 * onCreateLayoutId reads the bundle's "type" into orderTypeid and picks one of six layouts. init
 * then requests the record by the bundle's "id", and the success handler passes it to initData,
 * which fills views in the branch matching orderTypeid. For types 6, 7 and 8 with a non-empty plan
 * list, initSubisidy adds a one-column list of scheduled payments, and the submit button opens the
 * help screen.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.RecordOrderData;
import com.briravo.okhttputils.utils.bean.RecordPlanData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

//账单详情
public class RecordDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Treats s as epoch milliseconds and formats it as yyyy-MM-dd HH:mm:ss in the device's default
     * time zone. For example, "1000" is one second after the epoch, which is 1970-01-01 00:00:01
     * in UTC. A non-numeric s makes new Long throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        //设置返回的时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将传入的s转换成long（毫秒）
        long lt = new Long(s);
        //再将所获得的值转换乘date
        Date date = new Date(lt);
        //最后将date转换乘String类型
        return simpleDateFormat.format(date);
    }

    @Override
    protected int onCreateLayoutId() {
        // orderTypeid is assigned only here, so initData's choice of branch depends on this method
        // having read the bundle. Without a "type" key it stays 0.
        if (bundleData.containsKey("type")) {
            orderTypeid = bundleData.getInt("type");
        }

        // Types that share a layout are 3/4, 9/18/1, 2, 7/8/6, 10 and 11. Any other value,
        // including 0, falls back to the same layout as 3 and 4.
        if (orderTypeid == 3 || orderTypeid == 4) {

            return R.layout.activity_record_turn_details;
        } else if (orderTypeid == 9 || orderTypeid == 18 || orderTypeid == 1) {
            return R.layout.activity_record_biz_up;
        } else if (orderTypeid == 2) {
            return R.layout.activity_record_shop_online;
        } else if (orderTypeid == 7 || orderTypeid == 8 || orderTypeid == 6) {

            return R.layout.activity_record_recharge_details;
        } else if (orderTypeid == 10) {
            return R.layout.activity_record_money;
        } else if (orderTypeid == 11) {
            return R.layout.activity_record_red_details;
        } else {
            return R.layout.activity_record_turn_details;
        }
    }

    @Override
    protected void init() {
        setTitle("账单详情");
        setOnClickListener(this, R.id.sumbit);
        loadData();
    }

    public void initData(RecordOrderData data) {
        // Each branch writes the view ids of the layout that onCreateLayoutId picked for that
        // type, so the two methods are kept in step. A type with no branch here, such as 0, leaves
        // the layout as inflated.
        String time = "";
        if (orderTypeid == 3 || orderTypeid == 4) {
            setGlideImagView(R.id.head, data.getHead_pic());
            setText(R.id.name, data.getReciprocal());
            setText(R.id.price, data.getMoney());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getPay_time();
            // Time fields are timestamp strings converted by TimestampTransform in every branch
            // except type 9, which shows pay_time as received.
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.trade, data.getTrade_type());
            setText(R.id.account, data.getReciprocal());
        } else if (orderTypeid == 7 || orderTypeid == 8 || orderTypeid == 6) {
            setGlideImagView(R.id.head, data.getHead_pic());
            setText(R.id.name, data.getFacilitator());
            // For these types price shows totalmoney and a separate money view shows money,
            // whereas the 3/4 branch puts money into price.
            setText(R.id.price, data.getTotalmoney());
            setText(R.id.money, data.getMoney());
            setText(R.id.phone, data.getNumber());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getPaytime();
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.trade, data.getTrade_type());
            setText(R.id.account, data.getReciprocal());
            setText(R.id.sutime, data.getCishu());
            setText(R.id.sudate, data.getNext_execution_date());
            setText(R.id.biznumber, data.getTrade_no());
            // The plan section stays hidden unless the plan list has at least one entry.
            if (data.getPlan().size() != 0) {
                initSubisidy((ArrayList<RecordPlanData>) data.getPlan());
            }


        } else if (orderTypeid == 9) {
            setGlideImagView(R.id.head, data.getHead_pic());
            setText(R.id.name, data.getReciprocal());
            setText(R.id.price, data.getMoney());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getPay_time();
            // Unlike the other branches, pay_time is set as received here, without conversion.
            setText(R.id.time, time);
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.trade, data.getTrade_type());
            setText(R.id.bizinfo, data.getGood_info());
        } else if (orderTypeid == 18) {
            setGlideImagView(R.id.head, data.getStore_logo());
            setText(R.id.name, data.getReciprocal());
            setText(R.id.price, data.getMoney());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getAdd_time();
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.trade, data.getTrade_type());
            setText(R.id.bizinfo, data.getGoods_name());
        } else if (orderTypeid == 2) {
            setGlideImagView(R.id.head, data.getStore_logo());
            setText(R.id.name, data.getStore_name());
            setText(R.id.price, data.getMoney());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getAdd_time();
            setText(R.id.rich, data.getRichstaychange());
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.addr, data.getAddress());
            setText(R.id.bizinfo, data.getGoods_name());
        } else if (orderTypeid == 1) {
            setGlideImagView(R.id.head, data.getHead_pic());
            setText(R.id.name, data.getReciprocal());
            // Type 1 uses the account field as the price and pay_name as the trade text, and
            // reveals the biz row so trade_no is visible.
            setText(R.id.price, data.getAccount());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getPay_time();
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
            setText(R.id.trade, data.getPay_name());
            setText(R.id.bizinfo, "在线充值");
            setVisibility(R.id.biz, View.VISIBLE);
            setText(R.id.biznumber, data.getTrade_no());
        } else if (orderTypeid == 10) {
            setText(R.id.price, data.getMoney());
            setText(R.id.name, data.getBank_name());
            setText(R.id.info, data.getMode());
            setText(R.id.status, data.getOrder_status_note());
            // Status "1" or "2" switches the line, the check icon and the status text to the style
            // colour. Other statuses keep the layout's defaults.
            if (data.getStatus().equals("1") || data.getStatus().equals("2")) {
                getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.style));
                setImageResource(R.id.right, R.mipmap.check_true);
                setTextColor(R.id.statusinfo, getResources().getColor(R.color.style));
            }
            setText(R.id.statusinfo, data.getOrder_status_note());
            setText(R.id.trade, data.getReciprocal());
            setText(R.id.time, TimestampTransform.TimeStamp2Date(data.getAdd_time()));
            setText(R.id.number, data.getOrder_sn());
        } else if (orderTypeid == 11) {
            // Type 11 hides the ispay and isduifang views before filling the rest.
            setVisibility(R.id.ispay, View.GONE);
            setVisibility(R.id.isduifang, View.GONE);
            setGlideImagView(R.id.head, data.getHead_pic());
            setText(R.id.name, data.getReciprocal());
            setText(R.id.price, data.getMoney());
            setText(R.id.status, data.getOrder_status_note());
            setText(R.id.paytype, getPayType(data.getPay_code()));
            time = data.getPay_time();
            setText(R.id.time, TimestampTransform.TimeStamp2Date(time));
            setText(R.id.number, data.getOrder_sn());
        }

    }

    public void initSubisidy(ArrayList<RecordPlanData> datas) {
        setVisibility(R.id.subisidy, View.VISIBLE);
        // A span count of 1 with VERTICAL orientation gives a single column of plan rows.
        setRecyclerViewLayoutManager(R.id.subisidys, new FullStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        ).setAdapter(new GodBaseAdapter<RecordPlanData>(R.layout.item_record_plan, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, RecordPlanData data) {
                holder.setText(R.id.price, "¥" + data.getMoney());
                holder.setText(R.id.date, data.getExecution_date());
                // An isdone of "1" marks a plan step as done. Any other value shows "未完成" and
                // switches the status text to textmiddle.
                if (data.getIsdone().equals("1")) {
                    holder.setText(R.id.status, "已完成");
                } else {
                    holder.setText(R.id.status, "未完成");
                    holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.textmiddle));
                }
            }
        });
    }

    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        // RecordActivity puts the id key into bundleData before opening this screen; here it is
        // sent alongside the HttpMap defaults.
        map.put("id", bundleData.getString("id"));
        OkHttpUtils.post().url(HttpUrl.RECORD_DETAILS_TYPE_URL).params(map).build().execute(new HttpObjectCallback<RecordOrderData>(getContext()) {
            @Override
            public void onSuccess(RecordOrderData object, String msg) {
                initData(object);
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the progress is dismissed and the message toasted, so the views
                // keep their layout defaults.
                dismissProgress();
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }

    /**
     * 根据pay_id获取支付方式
     */
    public String getPayType(String payid) {
        // Starts from the balance label, so null or any unrecognised code, such as "unionpay", is
        // shown as 余额支付. The checks are independent, and because the codes are distinct at most
        // one of them matches.
        String payname = "余额支付";
        if (payid != null) {
            if (payid.equals("balance")) {
                payname = "余额支付";
            }
            if (payid.equals("rich")) {
                payname = "财币兑换";
            }
            if (payid.equals("wxpay")) {
                payname = "微信支付";
            }
            if (payid.equals("alipay")) {
                payname = "支付宝支付";
            }
        }
        return payname;
    }

    /**
     * Defaults to 0, which has a layout fallback in onCreateLayoutId but no branch in initData.
     */
    private int orderTypeid = 0;

    @Override
    public void OnClickListener(View view) {
        if (R.id.sumbit == view.getId()) {
            skipActivity(UserHelpActivity.class);
        }
    }
}
