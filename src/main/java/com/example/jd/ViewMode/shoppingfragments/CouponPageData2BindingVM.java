/*
 * Coupon list page that loads coupons by POSTing a page number to the allCoupon endpoint. The
 * first successful response builds the XRecyclerView and its adapter. Pull-to-refresh resets page
 * to 1 and replaces the data, while load-more increments page and appends the results. The page
 * counter is shared by all three request methods and is stepped back when a load-more fails or
 * returns an empty page. The page also listens for row selections, clearing the other rows'
 * "radio" flags and showing the chosen amount in topTv.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.MyCouponListFragmentLayout2Binding;
import com.example.jd.databinding.MyCouponListItemLayout2Binding;
import com.example.jd.utils.LoadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class CouponPageData2BindingVM extends BaseBean<MyCouponListFragmentLayout2Binding> implements CouponListPageItem2BindingVM.onCheckedListener {
    private DataBindingBaseadapter dataBindingBaseadapter;
    private XRecyclerView mRecyclerView;
    /**
     * One-based page number sent with every request. The loading listener changes it before each
     * refresh or load-more request.
     */
    private int page = 1;
    private String url = MyGlobal.SERVER_URL + "&c=Coupon&a=allCoupon";
    /**
     * Rows from the first load or the latest refresh. OnChecked walks this list to clear the other
     * rows' selections.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Last selected coupon id and amount, both stored as strings by OnChecked.
     */
    private String coupon_id = "";
    private String money;

    public CouponPageData2BindingVM(Context context, MyCouponListFragmentLayout2Binding mBinding, boolean init) {
        super(context, mBinding);
        // The progress bar is shown before the first request, and the first request's callbacks
        // hide it.
        addProgressBar();
        request();
    }


    public void request() {
        Map map = new HashMap();
        map.put("page", page + "");
        PostFormBuilder params = OkHttpUtils.post().url(url).params(map);
        params.build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                Toast.makeText(context, "当前网络不给力", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject result, int id, int state, String msg) {
                // The progress bar is hidden on success or a network error, so it stays visible
                // after a first load the server refused.
                if (state == 1) {
                    hideProgressBar();
                    // optJSONArray returns null when "result" is missing, and initRecyclerViewData
                    // then throws when it calls length on it.
                    datas = initRecyclerViewData(result.optJSONArray("result"));
                    initRecyclerView();
                } else {
                    LoadView.skipActivity(context, state, msg);
                }
            }
        });
    }

    public void requestLoadMore() {
        Map map = new HashMap();
        map.put("page", page + "");
        PostFormBuilder params = OkHttpUtils.post().url(url).params(map);
        params.build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made in onLoadMore, so the next scroll asks for the same
                // page again. For example, if page 3 fails, page drops back to 2 and the next
                // load-more requests 3.
                page--;
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(JSONObject result, int id, int state, String msg) {
                if (state == 1) {
                    hideProgressBar();
                    mRecyclerView.loadMoreComplete();
                    // Appends the rows through the adapter, without replacing the datas field.
                    dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONArray("result")));
                } else {
                    LoadView.skipActivity(context, state, msg);
                }
            }
        });
    }

    /**
     * Reached through onRefresh, which has already reset page to 1, so the list is replaced with
     * the first page.
     */
    public void requestRefresh() {
        Map map = new HashMap();
        map.put("page", page + "");
        PostFormBuilder params = OkHttpUtils.post().url(url).params(map);
        params.build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onResponse(JSONObject result, int id, int state, String msg) {
                if (state == 1) {
                    mRecyclerView.refreshComplete();
                    datas = initRecyclerViewData(result.optJSONArray("result"));
                    dataBindingBaseadapter.setmDatas(datas);
                    dataBindingBaseadapter.notifyDataSetChanged();
                } else {
                    LoadView.skipActivity(context, state, msg);
                }
            }
        });
    }

    /**
     * Building happens only once: later calls just swap in the current datas and redraw. The
     * loading listener and adapter are created together here, so refresh and load-more only work
     * after one successful first load.
     */
    public void initRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.hideEmptyView();
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        } else {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView = mBinding.recyclerview;
            mRecyclerView.setLayoutManager(layoutManager);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);//设置进度样式
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    requestRefresh();
                }

                @Override
                public void onLoadMore() {
                    page++;
                    requestLoadMore();
                }
            });
            // Each bind makes a new row view-model with the holder's layout position and this page
            // as its listener. It then calls himtTextMo, so the status text starts hidden.
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, MyCouponListItemLayout2Binding>(context, datas, R.layout.my_coupon_list_item_layout2) {
                @Override
                public void convert(DataBindingViewHolder holder, final MyCouponListItemLayout2Binding binding, final JSONObject o) {
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    CouponListPageItem2BindingVM couponListPageItem2BindingVM = new CouponListPageItem2BindingVM(CouponPageData2BindingVM.this.context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
                    couponListPageItem2BindingVM.setOnCheckedListener(CouponPageData2BindingVM.this);
                    couponListPageItem2BindingVM.himtTextMo();
                }
            };

            mRecyclerView.setAdapter(dataBindingBaseadapter);
            // The empty view is registered and then hidden straight away.
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.hideEmptyView();
        }


    }

    /**
     * Copies each element of the array into a new list. A null element is kept as null.
     */
    private ArrayList initRecyclerViewData(JSONArray result) {
        ArrayList datas = new ArrayList();
        // An empty page beyond the first means the server has no more rows, so page steps back.
        // For example, if page 4 returns [], page becomes 3 and the next load-more asks for 4
        // again instead of 5.
        if (result.length() == 0 && page > 1) {
            page--;
        }
        for (int i = 0; i < result.length(); i++) {
            JSONObject ob = result.optJSONObject(i);
            datas.add(ob);
        }
        return datas;
    }

    @Override
    public void OnChecked(int position, double money, String coupon_id) {
        for (int i = 0; i < datas.size(); i++) {
            // The comparison uses position - 1, because the row reports its layout position. A row
            // at layout position 3 keeps datas index 2 and clears "radio" on every other entry.
            // The notify below then redraws the rows from these flags.
            if (position - 1 != i) {
                try {
                    datas.get(i).put("radio", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.money = money + "";
        this.coupon_id = coupon_id + "";
        mBinding.topTv.setVisibility(View.VISIBLE);
        mBinding.topTv.setText("您选中优惠券一张，共可抵用￥" + money);
        dataBindingBaseadapter.notifyDataSetChanged();
    }

    /**
     * Static text builders for coupon fields, each taking raw strings from the row JSON.
     */
    public static class StringUtils {
        public static SpannableString string(String money) {

            // The amount is truncated toward zero by the int cast, so "99.9" becomes ￥99. The
            // symbol stays at normal size and the digits from index 1 to the end are drawn at
            // twice the size.
            int intValue = (int) Double.valueOf(money).doubleValue();
            String stringValue = "￥" + intValue;
            SpannableString sp = new SpannableString(stringValue);
            RelativeSizeSpan p3 = new RelativeSizeSpan(1);
            RelativeSizeSpan p2 = new RelativeSizeSpan(2);
            sp.setSpan(p3, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(p2, 1, stringValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return sp;
        }

        /**
         * The threshold is truncated in the same way, so "100.0" gives 满100可用.
         */
        public static String string2(String money) {
            int intValue = (int) Double.valueOf(money).doubleValue();
            return "满" + intValue + "可用";
        }

        public static String string3(String name) {
            return name;
        }

        /**
         * Both arguments are epoch seconds, each multiplied by 1000. They are printed as
         * yyyy/MM/dd and joined with "-", in the device's default time zone.
         */
        public static String string4(String time, String time2) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

            long aLong = Long.valueOf(time) * 1000;
            Date time01 = new Date(aLong);
            aLong = Long.valueOf(time2) * 1000;
            Date time02 = new Date(aLong);
            return format.format(time01) + "-" + format.format(time02);
        }

    }
}
