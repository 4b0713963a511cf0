/*
 * Drives one tab of the order list. request fetches the first page and builds the list on the
 * first result, and the pull-to-refresh and load-more listeners installed by initRecyclerView then
 * call requestRefresh and requestLoadMore. All three requests share the type and page fields and
 * the url, which switches to the return-goods endpoint when type is "RETURNED". Each result array
 * is turned into a list of JSONObject rows by initRecyclerViewData, which also steps page back
 * when a later page comes back empty. The adapter binds each row and hands it to its own per-row
 * view model, one for orders and one for returns.
 */
package com.example.base.ViewMode.myfragments.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.OrderFragmentLayoutBinding;
import com.example.base.databinding.OrderItemLayoutBinding;
import com.example.base.databinding.OrderRetrunLayoutBinding;
import com.example.base.utils.LoadView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

/**
 * View model for one order-list tab. It loads pages of orders for the given status, and it builds
 * the recycler view and adapter on the first load, or empty when that load fails on the network.
 */
public class OrderPageDataBindingVM extends BaseBean<OrderFragmentLayoutBinding> {

    /**
     * Set by the first initRecyclerView call and null before it, so the refresh and load-more
     * listeners exist only after a first request has answered.
     */
    private XRecyclerView mRecyclerView;
    private ArrayList<JSONObject> datas;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Number of the page last requested, sent as the "p" parameter; the loading listener sets it
     * to 1 on refresh and adds 1 before each load more.
     */
    private int page = 1;
    private String type;//订单的状态
    /**
     * Starts as the order-list endpoint; the request methods replace it with the return-goods
     * endpoint when type is "RETURNED", and since type is only set in the constructor the
     * replacement holds for every later request.
     */
    private String url = MyGlobal.SERVER_URL + "&c=User&a=getOrderList";

    /**
     * b decides whether page 1 is requested at once. Otherwise request() must be called later, and
     * the progress bar stays up until a response with status 1 or a network error arrives.
     */
    public OrderPageDataBindingVM(Context context, OrderFragmentLayoutBinding mBinding, String type, boolean b) {
        super(context, mBinding);
        this.type = type;
        addProgressBar();
        if (b) {
            request();
        }
    }

    public void request() {

        Map<String, String> map = new HashMap<>();
        // An empty type sends no "type" parameter, so the server receives only the page number.
        if (!"".equals(type)) {
            map.put("type", type);
            if ("RETURNED".equals(type)) {
                url = MyGlobal.SERVER_URL + "&c=User&a=return_goods_list";
            }
        }
        map.put("p", page + "");

        OkHttpUtils.get().url(url).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                // A failed first load still needs a list for the adapter, so an empty one is
                // created and the list is built empty.
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                initRecyclerView();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    hideProgressBar();
                    // Replaces the whole list; initRecyclerView either builds the adapter around
                    // it or, on later calls, swaps it into the existing adapter.
                    datas = initRecyclerViewData(result.optJSONArray("result"));
                    initRecyclerView();


                } else {
                    // For any status other than 1 the progress bar stays up and
                    // LoadView.skipActivity receives the status and message.
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }


    public void requestLoadMore() {
        Map<String, String> map = new HashMap<>();
        if (!"".equals(type)) {
            map.put("type", type);
            if ("RETURNED".equals(type)) {
                url = MyGlobal.SERVER_URL + "&c=User&a=return_goods_list";
            }
        }
        map.put("p", page + "");

        OkHttpUtils.get().url(url).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // page was raised before this request, so lowering it makes the next load more ask
                // for the same page, e.g. page 3 fails, page returns to 2, and the next attempt
                // sends 3 again.
                page--;
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    hideProgressBar();
                    mRecyclerView.loadMoreComplete();
                    // Appends the new rows to those the adapter already shows, unlike
                    // requestRefresh, which replaces them.
                    dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONArray("result")));


                } else {
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });

    }


    /**
     * 下拉刷新
     */
    public void requestRefresh() {
        Map<String, String> map = new HashMap<>();
        if (!"".equals(type)) {
            map.put("type", type);
            if ("RETURNED".equals(type)) {
                url = MyGlobal.SERVER_URL + "&c=User&a=return_goods_list";
            }
        }
        // When called from the refresh listener, page has just been reset to 1, so this fetches
        // the first page.
        map.put("p", page + "");
        OkHttpUtils.get().url(url).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {


                    mRecyclerView.refreshComplete();
                    // Swaps in a fresh list holding only the first page, dropping the rows that
                    // load more had appended.
                    dataBindingBaseadapter.setmDatas(initRecyclerViewData(result.optJSONArray("result")));
                    dataBindingBaseadapter.notifyDataSetChanged();
                } else {
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }


    public void initRecyclerView() {
        // Later calls only swap in the current datas; the listener and the adapter are created
        // once.
        if (mRecyclerView != null) {
            mRecyclerView.hideEmptyView();
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView = mBinding.recyclerview;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // Both handlers change page before sending, so the request method reads the page it is
            // meant to fetch.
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


            // Return rows use their own layout and view model; every other type uses the order
            // item layout.
            if ("RETURNED".equals(type)) {
                dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, OrderRetrunLayoutBinding>(context, datas, R.layout.order_retrun_layout) {

                    @Override
                    public void convert(DataBindingViewHolder holder, OrderRetrunLayoutBinding binding, JSONObject o) {
                        binding.setItem(JSON_TO_Map.getMapForJson(o));
                        new OrderReturnDatailsBindingVM(context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition(), type);

                    }

                };
            } else {
                dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, OrderItemLayoutBinding>(context, datas, R.layout.order_item_layout) {

                    @Override
                    public void convert(DataBindingViewHolder holder, OrderItemLayoutBinding binding, JSONObject o) {
                        // 商品列表只显示第一个商品
                        binding.setGoodsList(JSON_TO_Map.getMapForJson(o.optJSONArray("goods_list").optJSONObject(0)));
                        binding.setItem(JSON_TO_Map.getMapForJson(o));
                        // The per-row view model receives the adapter, the binding, the row JSON,
                        // its layout position and the tab type; yunF is then set to the shipping
                        // price as text.
                        OrderItemDataBindingVM itemDataBindingVM = new OrderItemDataBindingVM(context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition(), type);
                        itemDataBindingVM.setYunF(o.optString("shipping_price"));
                        // The total adds the two prices as decimals, e.g. 10.0 + 25.5 gives "35.5".
                        // A missing or non-numeric field counts as 0.
                        itemDataBindingVM.setSum(BigDecimal.valueOf(o.optDouble("shipping_price", 0)).add(BigDecimal.valueOf(o.optDouble("goods_price", 0))).toPlainString());
                    }

                };
            }

            mRecyclerView.setAdapter(dataBindingBaseadapter);
            // The empty view is registered here but hidden at first.
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.hideEmptyView();
        }
    }


    private ArrayList initRecyclerViewData(JSONArray jsonArray) {
        ArrayList datas = new ArrayList();
        // An empty page after page 1 steps page back, e.g. page 4 empty makes page 3, so the next
        // load more asks for 4 again; on page 1 an empty result just gives an empty list.
        if (jsonArray.length() == 0 && page > 1) {
            page--;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an entry that is not a JSON object, so such an entry is
            // added as null.
            JSONObject jsonObjectdatas = jsonArray.optJSONObject(i);
            datas.add(jsonObjectdatas);
        }

        return datas;
    }


    public static class StringUtils {
        /**
         * Wraps the value in an order-number label inside 【】 brackets; a null value appears as
         * "null".
         */
        public static String order(String value) {
            return "订单号：【" + value + "】";
        }

        /**
         * Prefixes the yuan sign, e.g. "35.5" gives "¥35.5".
         */
        public static String order2(String value) {
            return "¥" + value;
        }
    }
}
