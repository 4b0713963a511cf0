/*
 * Runs the shopping-cart screen: it fetches the cart's store list from the server, shows it in an
 * XRecyclerView through a data-binding adapter, and keeps the select-all checkbox and the price
 * and subsidy totals in step with item selection. Each store is a JSONObject with a "cartList"
 * array of items, each item carrying an "isSelect" flag, and a "radio" array of the selected item
 * indexes. The datas list of these stores is shared by the adapter, the checkbox listener, the
 * adapter observer, the Notifi receiver and the confirm button. A successful request() calls
 * init(), which wires the checkbox, the top-right edit toggle and the confirm button. Network loss
 * and activity results swap in an empty list and show an empty view with a retry or login action.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;
import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.adapters.ShoppingAdapter;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingItemLayoutBinding;
import com.example.jd.databinding.JdShoppingLayoutBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.Custom.Alerter.Alerter;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

/**
 * Uses the context and mBinding held by BaseBean; several methods cast context to Activity or
 * BSSC_BaseActivity, so the host must be such an activity.
 */
public class ShoppinglayoutBindingVM extends BaseBean<JdShoppingLayoutBinding>  {


    /**
     * Holds the row view model from the adapter's most recent convert call; each bound row
     * overwrites it, so the confirm button's DeleteView reaches only the last bound row.
     */
    private ShoppingClick shoppingClick;
    /**
     * Looked up by id in init(), so it stays null until the first successful load; the adapter
     * observer and Notifi both call setChecked on it.
     */
    CheckBox checkBox;
    /**
     * Store objects in server order; replaced on each full load or refresh, emptied on network
     * loss or an activity result, and grown in place by load-more merges.
     */
    private  ArrayList<JSONObject> datas;
    private ShoppingAdapter mShoppingAdapter;
    /**
     * Rebuilt by every initRecyclerView call over the datas list of that moment, so any old
     * reference to it goes stale.
     */
    private DataBindingBaseadapter dataBindingBaseadapter;
    private XRecyclerView mRecyclerView;

    /**
     * request() starts the async load before the listeners below are registered; its callback runs
     * later, so the ordering here does not matter to it.
     */
    public ShoppinglayoutBindingVM(Context context, JdShoppingLayoutBinding mBinding) {
        super(context, mBinding);
        request();
        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results are ignored entirely while NET is false; when online the list is first
                // reset to an empty adapter so old rows disappear.
                if (NetBroadcastReceiver.NET) {
                    hideProgressBar();
                    datas = new ArrayList<>();
                    initRecyclerView();
                    mRecyclerView.showEmptyView();
                    // The result code picks the empty-view state: one code offers a login action
                    // through LoadView.skipActivity, one hides the empty view, and any other code
                    // reloads the cart.
                    if (resultCode == 556412) {
                        String title = "请点击登录后操作";
                        mRecyclerView.setEmptyView(title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent1 = new Intent();
                                String s = intent1.getStringExtra("111");
                                LoadView.skipActivity(context,-101,"");
                            }
                        });
                    }else if (resultCode==10086){
                        mRecyclerView.hideEmptyView();
                    }else {
                        request();
                    }
                }
            }
        });
        // When the network drops, the alert is shown and the cart is reset to an empty list whose
        // empty view offers a retry.
        registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNotNet() {
                showAlert();
                hideProgressBar();
                datas = new ArrayList<>();
                initRecyclerView();
                mRecyclerView.showEmptyView();
                String title = "当前网络不给力请点击重新刷新";
                mRecyclerView.setEmptyView(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NET is read again at click time, so a tap reloads only once the network
                        // is back; otherwise it just shows a toast.
                        if (NetBroadcastReceiver.NET){
                            hideAlert();
                            request();
                        }else {

                            Toast.makeText(context, "当前网络不给力",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showAlert() {
        // The cast requires the context to be a BSSC_BaseActivity; it supplies the alert's
        // background colour through getAppTheme.
        BSSC_BaseActivity activity= (BSSC_BaseActivity) context;
        alerter =  Alerter.create(activity)
                .setText("网络不给力，请点击去检查网络")
                .setBackgroundColor(activity.getAppTheme())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .show();
        // Infinite duration keeps the alert on screen until hideAlert is called by the retry
        // handler.
        alerter.setEnableInfiniteDuration(true);
    }

    @Override
    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvevt) {
        // A BSSC_BaseActivity host receives the network callback directly; any other context falls
        // back to the BaseBean registration.
        if (context instanceof BSSC_BaseActivity){
            BSSC_BaseActivity activity= (BSSC_BaseActivity) context;
            activity.registerNetReceiver(netEvevt);
        }else {
            super.registerNetReceiver(netEvevt);
        }
    }

    @Override
    public void registerActivityResult(LActivity.ActivityResult activityResult) {
        // Same routing as registerNetReceiver: the activity stores the result callback, otherwise
        // BaseBean handles it.
        if (context instanceof BSSC_BaseActivity){
            BSSC_BaseActivity activity= (BSSC_BaseActivity) context;
            activity.setActivityResult(activityResult);
        }else {
            super.registerActivityResult(activityResult);
        }
    }


    public void setShoppingClick(ShoppingClick shoppingClick){
        this.shoppingClick = shoppingClick;
    }
    public void setShoppingClick2(ShoppingClick2 shoppingClick2){
        this.shoppingClick2.add(shoppingClick2);
    }

    /**
     * Select-all handler: it sets isSelect on every item of every store, rewrites each store's
     * radio array to all indexes or to an empty array, then recomputes both totals.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double SUM = 0;
                double ptSUM = 0;
            for ( int i = 0; i < datas.size(); i++) {
                // For a checked box this fills with 0..n-1, one entry per cartList item; for a
                // store of three items radio becomes [0,1,2].
                JSONArray jsonArray = new JSONArray();
                if (isChecked) {
                    try {
                        for (int j = 0; j < datas.get(i).optJSONArray("cartList").length(); j++) {
                            jsonArray.put(j);
                            datas.get(i).optJSONArray("cartList").optJSONObject(j).put("isSelect", true);
                            int number = datas.get(i).optJSONArray("cartList").optJSONObject(j).optInt("goods_num");
                            double price = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("jd_price");
                            double ptprice = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("subsidy");
                            // isSelect was set to true just above, so this passes for every item
                            // and a checked box sums the whole cart. Example: 2 × 10.5 plus 1 ×
                            // 4.0 gives SUM 25.0, shown as 25.00.
                            if (datas.get(i).optJSONArray("cartList").optJSONObject(j).optBoolean("isSelect",false)) {
                                SUM +=  (number*price);
                                ptSUM +=  (number*ptprice);
                            }
                        }
                        datas.get(i).put("radio", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        for (int j = 0; j < datas.get(i).optJSONArray("cartList").length(); j++) {
                            datas.get(i).optJSONArray("cartList").optJSONObject(j).put("isSelect", false);
                        }
                        // On uncheck no item is added, so SUM and ptSUM stay 0 and both labels
                        // show 0.00.
                        datas.get(i).put("radio",new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // decimalFormat always gives two decimals with a dot separator, whatever the device
            // locale.
            mBinding.moneyShopping.setText(decimalFormat.format(SUM));
            mBinding.ptsHome.setText("补贴:"+decimalFormat.format(ptSUM));
            dataBindingBaseadapter.notifyDataSetChanged();
        }
    };


    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    /**
     * ids is a comma-joined list of cart item ids. On status 1 the delete listener is told and the
     * whole cart is reloaded; the server message is toasted in every response.
     */
    public void postRequestDelete(String ids) {
        String delCart = MyGlobal.SERVER_URL+"&c=JingDong&a=delCart";
        OkHttpUtils.post().url(delCart)
                .addParams("ids", ids)
                .build()
                .execute(context,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status == 1){
                                if (onDeleteListener!=null){
                                    onDeleteListener.onDelete();
                                }
                                request();
                            }
                        Toast.makeText(context,msg,Toast.LENGTH_LONG ).show();
                    }
                });
    }


    /**
     * ids here is a JSON array of {"id","num"} pairs built by the edit toggle; the response is
     * only toasted and the list is not reloaded.
     */
    public void postRequestEdit(String ids,final View v) {
        String editCartNum = MyGlobal.SERVER_URL+"&c=JingDong&a=editCartNum";
        OkHttpUtils.post().url(editCartNum)
                .addParams("ids", ids)
                .build()
                .execute(context,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,e.toString(),Toast.LENGTH_LONG ).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                    }
                });
    }


    //购物车结算
    public void postRequest(JSONArray jsonArray) {
        // Stops before any request when the adapter holds no stores.
        if (dataBindingBaseadapter.getmDatas().size()==0){
            Toast.makeText(context, "购物车内没有商品，请先选购",Toast.LENGTH_LONG).show();
            return;
        }
        // The confirm tag marks a checkout request in flight and is set back when the response
        // arrives.
        mBinding. confirm.setTag("0");
        String cartList = MyGlobal.SERVER_URL+"&c=Cart&a=cartList";
        OkHttpUtils.post().url(cartList)
                .addParams("cart_form_data", ""+jsonArray.toString())
                .build()
                .execute(context,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        mBinding. confirm.setTag("1");
                        if (status==1){
                            // Success opens DetailActivity with request code 1; its result comes
                            // back through the ActivityResult callback registered in the
                            // constructor.
                            Intent intent = new Intent(context,DetailActivity.class);
                            intent.putExtra("fragment_index",1);
                            intent.putExtra("title","清单详情");
                            ((Activity)context).startActivityForResult(intent,1);
                        }else {
                            // Any non-success status and message are handed to
                            // LoadView.skipActivity to decide what to show.
                            LoadView.skipActivity(context,status,msg);
                        }
                    }
                });
    }

    /**
     * Receives the "Notifi" broadcast registered in init; it resyncs the select-all checkbox with
     * the per-store radio arrays and recomputes the totals from isSelect flags.
     */
    public class Notifi extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean allSelected = true;
            int count =0;
            for (int i = 0; i < datas.size(); i++) {
                JSONObject json = datas.get(i);
                // A store is fully selected only when radio exists and has as many entries as
                // cartList; count tallies stores with no selection at all.
                if (json.optJSONArray("radio")==null||json.optJSONArray("cartList").length() != json.optJSONArray("radio").length()){
                        allSelected = false;
                    if (json.optJSONArray("radio")==null||json.optJSONArray("radio").length()==0) {
                        count++;
                    }
                }
            }
            // The box is set only when every store is fully selected or no store has any
            // selection. A mixed selection leaves it alone, because unchecking it would fire
            // onCheckedChangeListener and clear every item.
            if (allSelected||datas.size()==count){
                checkBox.setChecked(allSelected);
            }
            // SUM and ptSUM add up the selected rows of every store, and the labels show that total.
            double SUM = 0;
            double ptSUM = 0;
            for (int i = 0; i < datas.size(); i++) {
                // Each branch adds goods_num × jd_price and goods_num × subsidy for items with
                // isSelect true; for example 3 items at 9.9 add 29.70 to the price label.
                if (allSelected) {
                    for (int j = 0; j < datas.get(i).optJSONArray("cartList").length(); j++) {
                        int number = datas.get(i).optJSONArray("cartList").optJSONObject(j).optInt("goods_num");
                        double price = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("jd_price");
                        double ptprice = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("subsidy");
                        if (datas.get(i).optJSONArray("cartList").optJSONObject(j).optBoolean("isSelect",false)) {
                            SUM += (number * price);
                            ptSUM +=  (number*ptprice);
                        }
                    }
                }else {
                    for (int j = 0; j < datas.get(i).optJSONArray("cartList").length(); j++) {
                            int number = datas.get(i).optJSONArray("cartList").optJSONObject(j).optInt("goods_num");
                            double price = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("jd_price");
                            double ptprice = datas.get(i).optJSONArray("cartList").optJSONObject(j).optDouble("subsidy");
                            if (datas.get(i).optJSONArray("cartList").optJSONObject(j).optBoolean("isSelect",false)) {
                                SUM += (number * price);
                                ptSUM +=  (number*ptprice);
                            }
                        }
                }
            }
            mBinding.moneyShopping.setText(decimalFormat.format(SUM));
            mBinding.ptsHome.setText("补贴:"+decimalFormat.format(ptSUM));
        }
    }
  /**
   * Each setShoppingClick2 call appends here; nothing is removed.
   */
  private List<ShoppingClick2> shoppingClick2 = new ArrayList<>();
    public interface ShoppingClick2{
        public void AllArdio(View v,boolean t);
    }

    /**
     * Implemented by ShoppingItemLayoutBindingVM; the confirm button calls DeleteView and does not
     * use its returned boolean.
     */
    public interface ShoppingClick{
        public void EditView(View v,boolean t);
        public  boolean DeleteView(View v);
    }

    /**
     * Called after the server confirms a delete and before the cart is reloaded.
     */
    public interface OnDeleteListener {
        void onDelete();
    }


    /**
     * Reset to 0 whenever the select-all checkbox is touched.
     */
    private int status = 0;
    /**
     * Null until the first init; the null check there keeps the receiver from being registered
     * twice.
     */
    private Notifi notifi;

    /**
     * Called after each successful full load; it wires the checkbox, the edit toggle and the
     * confirm button, resets both total labels, and builds a fresh adapter over datas.
     */
    public void init(JSONObject result) {
        //注册广播
        final IntentFilter filter = new IntentFilter();
        filter.addAction("Notifi");
        if (context!=null&&notifi==null){
            notifi = new Notifi();
            context.registerReceiver(notifi, filter);
        }
         // The view is looked up on the host Activity rather than in mBinding, so the activity
         // layout must contain redio_all.
         checkBox = ((Activity)context). findViewById(R.id.redio_all);
        // Returning false lets the touch still reach the checkbox, so it toggles as usual.
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                status = 0;
                return false;
            }
        });
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // The top-right text toggles edit mode. Tag 1 means browsing: a click sets tag 0, marks
        // each store is_edit 1 and changes the confirm text to the delete label. A second click
        // reverses this and sends every item's id and quantity to the server.
        TextView textView = ((Activity)context). findViewById(R.id.top_right);
        textView.setTag(1);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int onClick = (int) v.getTag();
                if (onClick==1){
                    ((TextView)v).setText("完成");
                    v.setTag(0);
                    mBinding.confirm.setText("删除");
                    for (JSONObject store : datas) try { store.put("is_edit", 1); } catch (JSONException e) { e.printStackTrace(); }
                }else {
                    v.setTag(1);
                    ((TextView)v).setText("编辑");
                    mBinding.confirm.setText("结算");
                    for (JSONObject store : datas) try { store.put("is_edit", 0); } catch (JSONException e) { e.printStackTrace(); }
                    JSONArray arrayData = new JSONArray();
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject json = datas.get(i);
                        Log.e("ids",""+json.toString());
                        for (int j = 0; j < json.optJSONArray("cartList").length(); j++) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Each pair holds the id and goods_num as strings, e.g.
                                // {"id":"5","num":"2"}; all items are sent, not only selected
                                // ones.
                                jsonObject.put("id",json.optJSONArray("cartList").optJSONObject(j).optString("id"));
                                jsonObject.put("num",json.optJSONArray("cartList").optJSONObject(j).optString("goods_num"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            arrayData.put(jsonObject);
                        }
                    }
                  postRequestEdit(arrayData.toString(),v);
                }
                // Rebinding lets each row pick up its store's new is_edit value.
                dataBindingBaseadapter.notifyDataSetChanged();
            }
        });
        // Tag 1 lets the checkout branch below run.
        mBinding.confirm.setTag(1);
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete branch is chosen by the button text that edit mode writes.
                if ("删除".equals(mBinding.confirm.getText().toString())){
                    List<JSONObject> mDatas = dataBindingBaseadapter.getmDatas();
                    for (int i = 0; i < mDatas.size(); i++) {
                        JSONObject obj = mDatas.get(i);
                        Log.e("删除",""+obj.toString());
                    }
                    if (shoppingClick!=null){
                        shoppingClick.DeleteView(v);
                    }
                    String ids = "";
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject json = datas.get(i);
                        Log.e("ids",""+json.toString());
                        if (json.optJSONArray("radio")!=null){
                            for (int j = 0; j < json.optJSONArray("radio").length(); j++) {
                                // radio entries are indexes into cartList, so radio [0,2] over
                                // items with ids a, b, c adds "a,c,".
                                ids += json.optJSONArray("cartList").optJSONObject(json.optJSONArray("radio").optInt(j)).optString("id")+",";
                            }
                        }
                    }
                    if (!"".equals(ids)&&ids.length()>0){
                        // Drops the trailing comma, so "a,c," is sent as "a,c".
                        postRequestDelete(ids.substring(0,ids.length()-1));
                    }else {
                        Toast.makeText(context, "请选择删除的商品",Toast.LENGTH_LONG).show();
                    }
                }else  if ((int) mBinding.confirm.getTag() == 1) {
                    JSONArray arrayData = new JSONArray();

                    String ids = "";
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject json = datas.get(i);
                        Log.e("ids",""+json.toString());
                        if (json.optJSONArray("radio")!=null){
                            for (int j = 0; j < json.optJSONArray("radio").length(); j++) {
                                ids = ids + json.optJSONArray("cartList").optJSONObject(json.optJSONArray("radio").optInt(j)).optString("id")+",";
                            }
                        }
                    }
                    // No selected item in any store gives an empty string and only a toast;
                    // otherwise the ids go to DetailActivity without a server call.
                    if (ids.length()==0) {
                        Toast.makeText(context, "购物车内没有选择商品，请先选购",Toast.LENGTH_LONG).show();
                    }else {
                        Intent intent = new Intent(context,DetailActivity.class);
                        intent.putExtra("fragment_index",1);
                        intent.putExtra("title","清单详情");
                        intent.putExtra("ids",ids.substring(0,ids.length()-1));
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }

            }
        });
        mBinding.moneyShopping.setText("0.0");
        mBinding.ptsHome.setText("补贴:0.0");
        initRecyclerView();
    }
    /**
     * One-based page number: reset to 1 by full loads and refreshes, raised by load-more, and
     * lowered again when a page comes back empty.
     */
    private int page = 1;
    private JSONArray jsonArray = new JSONArray();
    /**
     * Full reload without a page parameter, forced to the network so no cached list is shown.
     */
    public void request() {
        page = 1;
        addProgressBar();
        OkHttpUtils.get().url(MyGlobal.SERVER_URL+"&c=JingDong&a=cartList")
                .build().execute(context,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                Toast.makeText(context, "当前网络不给力",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    hideProgressBar();
                    // datas is null before the first load; later the current list and the
                    // adapter's list are emptied before datas points at a new list.
                    if (datas!=null){
                        datas.clear();
                        dataBindingBaseadapter.getmDatas().clear();
                    }
                    datas = initRecyclerViewData(result.optJSONObject("result"));
                    // init() runs after every successful load; the Notifi receiver is registered
                    // only once, and every listener is re-attached.
                    init(result.optJSONObject("result"));
                }else {
                    LoadView.skipActivity(context,status,msg);
                }
            }
        },RequestCall.CacheMode.ONLY_NETWORK);
    }

    /**
     * Sends the page already advanced by onLoadMore and merges the returned stores into datas.
     */
    public void requestLoadMore() {
        OkHttpUtils.get().addParams("page",page+"").url(MyGlobal.SERVER_URL+"&c=JingDong&a=cartList")
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    mRecyclerView.loadMoreComplete();
                    initRecyclerViewData2(result.optJSONObject("result"));
                }else {
                    LoadView.skipActivity(context,status,msg);
                }
            }
        });
    }

    /**
     * Pull-to-refresh handler; on success it resets the empty view, replaces datas and rebinds the
     * existing adapter rather than calling init.
     */
    public void requestRefresh() {
        if (mRecyclerView==null){
            request();
        }
            page = 1;
            OkHttpUtils.get().url(MyGlobal.SERVER_URL+"&c=JingDong&a=cartList")
                    .build().execute(context,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mRecyclerView.refreshComplete();
                    Toast.makeText(context, "当前网络不给力",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(JSONObject result, int id, int status, String msg) {
                    if (status == 1) {
                        mRecyclerView.setEmptyView("暂无数据",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        mRecyclerView.hideEmptyView();
                        // This label takes the server's total_fee string as is, not the local sum
                        // formatted by decimalFormat; the subsidy label is left unchanged.
                        mBinding.moneyShopping.setText(result.optJSONObject("result").optJSONObject("total_price").optString("total_fee"));
                        hideProgressBar();
                        mRecyclerView.refreshComplete();
                        // The datas field and the adapter's list are replaced by the same new list.
                        datas = initRecyclerViewData(result.optJSONObject("result"));
                        dataBindingBaseadapter.setmDatas(datas);
                        dataBindingBaseadapter.notifyDataSetChanged();
                    }else {
                        LoadView.skipActivity(context,status,msg);
                    }
                }
            },RequestCall.CacheMode.ONLY_NETWORK);
    }


    /**
     * Each call makes a new layout manager, loading listener, adapter and observer over the
     * current datas, which is why callers reset datas before calling it.
     */
    public void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView = mBinding.shoopingRecyclerview;
        mRecyclerView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestRefresh();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request; initRecyclerViewData2 lowers it again if
                // that page is empty, so the next load-more asks for the same page.
                page++;
                requestLoadMore();
            }
        });

        dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, JdShoppingItemLayoutBinding>(context,datas, R.layout.jd_shopping_item_layout) {
            @Override
            public void convert(DataBindingViewHolder holder, JdShoppingItemLayoutBinding binding, JSONObject o) {
                // Every bind turns the store JSON into a Map for the layout, creates a new row
                // view model and makes it the current shoppingClick.
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                ShoppingItemLayoutBindingVM shoppingItemLayoutBindingVM = new ShoppingItemLayoutBindingVM(ShoppinglayoutBindingVM.this.context, dataBindingBaseadapter,binding,o,holder);
                ShoppinglayoutBindingVM.this.setShoppingClick(shoppingItemLayoutBindingVM);

            }
        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
        dataBindingBaseadapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                boolean allSelected  = true;
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject json = datas.get(i);
                    // Same fully-selected test as in Notifi: radio must exist and match cartList
                    // in length for every store.
                    if (json.optJSONArray("radio")==null||json.optJSONArray("cartList").length() != json.optJSONArray("radio").length()){
                        allSelected = false;
                    }
                }
                // CompoundButton only calls its listener when the state actually changes, so the
                // notifyDataSetChanged at the end of onCheckedChanged does not loop back here
                // forever. With no stores at all, allSelected stays true and the box becomes checked.
                checkBox.setChecked(allSelected);
            }
        });
        // The layout's EmptyView becomes the list's empty view.
        mRecyclerView.setEmptyView(mBinding.EmptyView);
    }
    /**
     * "#0.00" has no grouping, so 1234.5 becomes "1234.50" and 0 becomes "0.00".
     */
    private DecimalFormat decimalFormat= new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Copies storeList's objects in order into a new list; a missing storeList gives an empty list
     * rather than null.
     */
    private ArrayList initRecyclerViewData(JSONObject result){
        ArrayList datas = new ArrayList();
        JSONArray array = result.optJSONArray("storeList");
        if (array!=null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject o_i = array.optJSONObject(i);
                datas.add(o_i);
            }
        }
        return datas;
    }

    /**
     * Load-more merge step: stores are matched to existing ones by store_id, and the adapter is
     * notified once at the end.
     */
    private void initRecyclerViewData2(JSONObject result){
        ArrayList datas2 = new ArrayList();
        JSONArray array = result.optJSONArray("storeList");
        if (array.length()==0){
            page--;
        }
        // Merge each loaded store into the existing one with the same store_id, or append it
        for (int j = 0; j < array.length(); j++) {
            JSONObject o_i = array.optJSONObject(j);
            boolean merged = false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).optString("store_id").equals(o_i.optString("store_id"))){
                    for (int k = 0; k < o_i.optJSONArray("cartList").length(); k++) {
                        // Items are appended after the store's existing ones, so earlier radio
                        // indexes still point at the same items.
                        datas.get(i).optJSONArray("cartList").put(o_i.optJSONArray("cartList").optJSONObject(k));
                    }
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                datas.add(o_i);
            }
        }
        // The adapter observer then re-evaluates the select-all checkbox against the enlarged
        // cartList arrays.
        dataBindingBaseadapter.notifyDataSetChanged();
    }
}
