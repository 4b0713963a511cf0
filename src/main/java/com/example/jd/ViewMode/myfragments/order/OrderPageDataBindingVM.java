/*
 * Shows a paged list of orders of one type in an XRecyclerView, with pull-to-refresh and
 * load-more. request does the first load, refresh reloads page 1, and load-more appends the next
 * page. All three build a POST to the same orderList endpoint from the shared page counter. The
 * loading listener sets page before each call, and error or empty-page paths roll it back. The
 * recycler view and adapter are created lazily by initRecyclerView on the first response or error.
 * Later calls only swap the data.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdOrderFragmentLayoutBinding;
import com.example.jd.databinding.JdOrderItemLayoutBinding;
import com.example.jd.utils.LoadView;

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

public class OrderPageDataBindingVM extends BaseBean<JdOrderFragmentLayoutBinding>{
    /**
     * Current rows. The initial load replaces this list and refresh hands the adapter a fresh one.
     */
    private ArrayList<JSONObject> datas;
    private XRecyclerView mRecyclerView;
    private DataBindingBaseadapter dataBindingBaseadapter;
    private String type;
    /**
     * One-based page number shared by all requests. Refresh resets it to 1, load-more increments
     * it before sending, and a failed or empty load-more decrements it again.
     */
    private int page=1;
    private String url=MyGlobal.SERVER_URL+"&c=JingDong&a=orderList";
    public OrderPageDataBindingVM(Context context, JdOrderFragmentLayoutBinding mBinding,String type  ,boolean init) {
        super(context, mBinding);
        this.type=type;
        addProgressBar();
        // When init is false, the first load waits until the caller invokes request().
        if(init){
            request();
        }
    }

    //请求
    public void request(){
        Map<String, String> params = new HashMap<>();
        // Unlike refresh and load-more, this always sends ordertype, even when type is empty.
        params.put("ordertype",  type);
        params.put("page",""+page);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        // On failure an empty list is used, so the recycler is still built and can
                        // be pulled to retry.
                        if(datas==null){
                            datas=new ArrayList<>();
                        }
                        initRecyclerView();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            hideProgressBar();
                            // A successful first load replaces the list and then builds or
                            // refreshes the recycler.
                            datas=initRecyclerViewData(result.optJSONArray("result"));
                          initRecyclerView();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });

    }

    //加载更多
    public void requestLoadMore(){
        Map<String, String> params = new HashMap<>();
        if(!"".equals(type)){
            params.put("ordertype", type);
        }
        params.put("page",""+page);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
            postFormBuilder.params(params)
                    .build()
                    .execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mRecyclerView.loadMoreComplete();
                            // Undoes the increment from onLoadMore so the next attempt asks for
                            // the same page. If fetching page 3 fails, page drops back to 2 and
                            // the next scroll asks for 3 again.
                            page--;
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status == 1) {
                                hideProgressBar();
                                mRecyclerView.loadMoreComplete();
                                // Appends the new page's rows to what the adapter already holds.
                                dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONArray("result")));
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });

    }
    //刷新
    public void requestRefresh() {
        Map<String, String> params = new HashMap<>();
        if(!"".equals(type)){
            params.put("ordertype", type);
        }
        params.put("page",""+page);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
            postFormBuilder.params(params)
                    .build()
                    .execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mRecyclerView.refreshComplete();
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status == 1) {
                                mRecyclerView.refreshComplete();
                                // Replaces the adapter's rows with page 1 and redraws.
                                dataBindingBaseadapter.setmDatas(initRecyclerViewData(result.optJSONArray("result")));
                                dataBindingBaseadapter.notifyDataSetChanged();
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });

    }
    //recyclarView设置
    public void initRecyclerView(){
        // Once the view has been built, later calls only swap the data into the existing adapter.
        if(mRecyclerView!=null){
            mRecyclerView.hideEmptyView();
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        }else{
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView=mBinding.recyclerview;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // The page is changed before the request runs, because the request methods
                    // read the field rather than taking it as an argument.
                    page=1;
                    requestRefresh();
                }

                @Override
                public void onLoadMore() {
                    page++;
                    requestLoadMore();
                }
            });

            dataBindingBaseadapter =new DataBindingBaseadapter<JSONObject, JdOrderItemLayoutBinding>(context,datas,R.layout.jd_order_item_layout) {
                @Override
                public void convert(DataBindingViewHolder holder, JdOrderItemLayoutBinding binding, JSONObject o) {
                    // Only the first goods entry is bound for each order, so every order must
                    // carry a non-null goods_list.
                    JSONArray goods=o.optJSONArray("goods_list");
                    binding.setGoodsList(JSON_TO_Map.getMapForJson(goods.optJSONObject(0)));
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    // A new item VM is made on every bind, with the holder's current position and
                    // this page's order type.
                    OrderItemDataBindingVM vm=new OrderItemDataBindingVM(context,dataBindingBaseadapter,binding,o,holder.getLayoutPosition(),type);
                    vm.setYunF(o.optString("shipping_price"));
                    vm.setSum(o.optDouble("order_amount")+"");
                    // A missing is_jd defaults to 1, so such an order is treated as true.
                    int is_jd=o.optInt("is_jd",1);
                    if(is_jd==1){
                        vm.isJD(true);
                    }else {
                        vm.isJD(false);
                    }
                }
            };
            mRecyclerView.setAdapter(dataBindingBaseadapter);
            // The empty view is registered and then hidden straight away.
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.hideEmptyView();
        }
    }
    /**
     * Copies the JSON array into a list. An empty result past page 1 rolls page back, so if page 4
     * comes back empty, page returns to 3 and the next load-more asks for 4 again.
     */
    private ArrayList initRecyclerViewData(JSONArray result){
        ArrayList data=new ArrayList();

        if(result.length()==0&&page>1){
            page--;
        }
        for (int i = 0; i < result.length(); i++) {
            JSONObject ob=result.optJSONObject(i);
             data.add(ob);
        }
        return data;
    }

    /**
     * Static formatters for order text. For example, order("123") gives "订单号：【123】" and
     * order2("9.9") gives "¥9.9".
     */
    public static class StringUtils {
        //订单
        public static String order(String str){
            return "订单号："+"【"+str+"】";
        }

        //¥
        public static String order2(String str){
            return "\u00a5"+str;
        }
    }

}
