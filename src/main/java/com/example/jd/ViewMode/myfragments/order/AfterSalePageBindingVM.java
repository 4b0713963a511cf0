/*
 * Backs one after-sale list screen: type 0 lists orders whose goods can be sent for after-sale
 * service, and type 1 lists existing service records, each from its own server action. The
 * constructor can run the first request, whose rows build the RecyclerView and its adapter in
 * initRecyclerView. After that, pull-to-refresh, load-more, a search broadcast and a successful
 * cancel all reload through the same adapter. The page field is shared by every list request:
 * refresh resets it to 1, load-more increments it, and a failed or empty load-more page rolls it
 * back. Row buttons open DetailActivity with ids taken from the row JSON, or show popups to
 * confirm a cancel or to dial a phone number.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JsAfterSalePageOneBinding;
import com.example.jd.utils.LoadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.LinBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.ViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;

/**
 * View model bound to JsAfterSalePageOneBinding; context, mActivity, mBinding and the progress bar
 * helpers used below come from BaseBean. Each instance keeps its own page, search keyword, list
 * and adapter.
 */
public class AfterSalePageBindingVM extends BaseBean<JsAfterSalePageOneBinding> {
    /**
     * 1-based page number sent with every list request. The loading listener changes it before a
     * call, and the load-more callbacks undo that change on failure or on an empty page, so it
     * tracks the last page that returned data.
     */
    private int page = 1;
    /**
     * List endpoint for the pending tab. The constructor swaps in the record action when type is
     * 1, before any request can use it.
     */
    private String url = MyGlobal.SERVER_URL + "&c=JingDong&a=afterSalesList";
    /**
     * Rows from the latest successful request(); initRecyclerView uses them to seed or refill the
     * adapter.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Null until initRecyclerView first runs. requestRefresh, requestLoadMore and the search
     * refresh all call it, so they rely on the first load having built the list.
     */
    private LinBaseadapter dataBindingBaseadapter;
    private XRecyclerView mRecyclerView;
    /**
     * 0 or 1; it chooses the endpoint, the branch taken in convert, and which search broadcasts
     * this instance reacts to.
     */
    private int type;
    /**
     * Last "change" extra received by the search receiver; it is parsed as an integer and compared
     * with type.
     */
    private String change;
    /**
     * Keyword sent as key_word with every list request. It stays empty until a matching broadcast
     * sets it, and later refreshes and pages then keep filtering by it.
     */
    private String search="";
    public String getSearch(){
        return search;
    }

    /**
     * When isload is false, no first request is made here, and the caller must call request()
     * itself or the list is never built. The receiver is registered on mActivity for the search
     * action and lives as long as that registration.
     */
    public AfterSalePageBindingVM(final Context context, JsAfterSalePageOneBinding mBinding, int type, boolean isload) {
        super(context, mBinding);
        this.type = type;
        // Shown before the first request; request's callbacks hide it.
        addProgressBar();
        /**  传入的type值  0/1  0-》售后中页面  1-》售后记录页面  */
        if (type == 1)
            url = MyGlobal.SERVER_URL + "&c=JingDong&a=afterSalesRecord";

        // request() is asynchronous, so the constructor returns before the list exists.
        if (isload) {
            request();
        }


        //注册广播接收器
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                // The "change" extra carries the target tab as a string, so a single broadcast can
                // address just one of the two tabs.
                change=data.getStringExtra("change");
                // Integer.valueOf returns an Integer that is unboxed for the comparison; for
                // example "1" matches only the record tab, and "0" is ignored there.
                if (Integer.valueOf(change)==type){
                    search = data.getStringExtra("search");
                    // The field is stored first, so later refresh and load-more calls keep the
                    // same keyword.
                    requestRefresh(search);
                }

            }
        }, new IntentFilter("com.example.jd.fragments.myfragments.orderfragment.AfterSaleFragment.search"));
    }

    /**
     * Search reload: it restarts at page 1 and sends the given keyword. Unlike the no-arg refresh,
     * it does not end the pull indicator, and it does nothing on a network failure. On success
     * with a result array it replaces the adapter rows; with no array it passes an empty list to
     * setMoreDatas instead of calling setmDatas.
     */
    public void requestRefresh(String search) {
        page = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_word", search);
        params.put("page", "" + page);

        OkHttpUtils

                .post()
                .url(url)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject response, int id, int error, String msg) {
                        // error == 1 marks success in these callbacks; any other code is passed
                        // with its message to LoadView.skipActivity.
                        if (error == 1) {
                            if (response.optJSONArray("result") == null) {
                                dataBindingBaseadapter.setMoreDatas(new ArrayList<JSONObject>());
                            } else if (response.optJSONArray("result") != null) {

                                // page is 1 here, so initRecyclerViewData never decrements it even
                                // when the array is empty.
                                dataBindingBaseadapter.setmDatas(initRecyclerViewData(response.optJSONArray("result")));
                                dataBindingBaseadapter.notifyDataSetChanged();
                            }
                        } else {
                            LoadView.skipActivity(context, error, msg);
                        }
                    }
                });
    }

    //-----------------------------网络请求------------------------------------------
    public void request() {
        // First load. It posts the current page and keyword, then on success stores the rows and
        // calls initRecyclerView, which builds the list on the first call and only refills it
        // after that. A response without a result array leaves the list unbuilt.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_word", search);
        params.put("page", "" + page);
        OkHttpUtils

                .post()
                .url(url)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the constructor's progress bar when the network call fails.
                        hideProgressBar();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id, int error, String msg) {
                        if (error == 1) {
                            hideProgressBar();
                            if (response.optJSONArray("result") != null) {
                                // Replaces datas rather than appending, because initRecyclerView
                                // resets the adapter to this list.
                                datas = initRecyclerViewData(response.optJSONArray("result"));
                                initRecyclerView();
                            }
                        } else {
                            LoadView.skipActivity(context, error, msg);
                        }
                    }
                });
    }

    //加载更多
    public void requestLoadMore() {
        // Load-more request. page has already been incremented by onLoadMore, so the value sent is
        // the next page; for example, after page 2 it sends 3.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_word", search);
        params.put("page", "" + page);
        OkHttpUtils

                .post()
                .url(url)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the footer loading state on failure so the user can try again.
                        mRecyclerView.loadMoreComplete();
                        // Undoes the listener's increment: with page 3 loaded, the listener sets
                        // 4, the failure brings it back to 3, and the next pull asks for 4 again.
                        if (page > 1)
                            page--;
                    }

                    @Override
                    public void onResponse(JSONObject response, int id, int error, String msg) {
                        if (error == 1) {
                            hideProgressBar();
                            // Ends the footer loading state on success as well, before the new
                            // rows are handed to the adapter.
                            mRecyclerView.loadMoreComplete();

                            if (response.optJSONArray("result") == null) {
                                dataBindingBaseadapter.setMoreDatas(new ArrayList<JSONObject>());
                            } else {

                                // Appends the page. An empty array also makes initRecyclerViewData
                                // step page back, so the same page is requested next time.
                                dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(response.optJSONArray("result")));
                            }
                        } else {
                            LoadView.skipActivity(context, error, msg);
                        }
                    }
                });
    }

    //下拉刷新
    public void requestRefresh() {
        // Pull-to-refresh request. It sends whatever page holds, so callers (onRefresh and
        // requestCancel) set page to 1 first; without that it would reload the current later page
        // as if it were the whole list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_word", search);
        params.put("page", "" + page);
        OkHttpUtils

                .post()
                .url(url)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the pull indicator on a failed call.
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id, int error, String msg) {
                        if (error == 1) {
                            mRecyclerView.refreshComplete();

                            if (response.optJSONArray("result") == null) {
                                // With no result array, the existing rows are not replaced,
                                // because setmDatas is not called on this path.
                                dataBindingBaseadapter.setMoreDatas(new ArrayList<JSONObject>());
                            } else {

                                // Replaces all rows with page 1 and redraws.
                                dataBindingBaseadapter.setmDatas(initRecyclerViewData(response.optJSONArray("result")));
                                dataBindingBaseadapter.notifyDataSetChanged();
                            }
                        } else {
                            LoadView.skipActivity(context, error, msg);
                        }
                    }
                });
    }

    /**
     * Either refills an existing list or builds it once. mRecyclerView being non-null marks the
     * built state, so the listener and adapter are never attached twice.
     */
    public void initRecyclerView() {
        if (mRecyclerView != null) {
            //填充数据
            mRecyclerView.hideEmptyView();
            // Reuses the adapter created on the first call with the new datas list.
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
            return;
        } else {
            // First build: set up the layout manager, the loading listener and the adapter, then
            // attach the empty view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            // Assigning this field marks the list as built for later calls.
            mRecyclerView = mBinding.recyclerview;
            /**  RecyclerView的LayoutManager实例化，根据数据变化  */
            mRecyclerView.setLayoutManager(layoutManager);

            // Orientation is set after the first setLayoutManager call, so the manager is set
            // again to apply it.
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            /**  自定义RecyclerView的上拉加载下拉刷新，暂时用的XRecyclerView，上拉加载需要两个接口   */
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            // The listener keeps page in step with the request kind: refresh goes back to page 1,
            // and load-more asks for the next page.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Must be reset before requestRefresh, which reads the field.
                    page = 1;
                    requestRefresh();

                }

                @Override
                public void onLoadMore() {
                    // Raised before the call; the load-more callbacks lower it again on failure or
                    // on an empty page.
                    page = page + 1;
                    requestLoadMore();

                }
            });
            // Built over datas with the item layout. convert runs for every bound row, and holders
            // are reused, so it clears the content container and sets the visibility of the
            // optional views again each time.
            dataBindingBaseadapter = new LinBaseadapter<JSONObject>(context, datas, R.layout.js_after_sale_item) {
                @Override
                public void convert(final ViewHolder holder, final JSONObject jsonObject) {
                    //item
                    if (type == 0) {
                        // Pending tab: the header shows order number and order time, and each
                        // goods entry of the order gets its own merged view.
                        holder.setText(R.id.order_id, "订单编号：" + jsonObject.optString("order_sn"));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // add_time is in seconds and Date needs milliseconds; for example 1500
                        // becomes 1,500,000 ms. A missing field gives 0, the epoch.
                        String time = formatter.format(new Date(jsonObject.optLong("add_time") * 1000));
                        holder.setText(R.id.order_time, "下单时间：" + time);
                        final LinearLayout linearLayout = holder.getView(R.id.content);
                        // Clears goods views left by the row this holder showed before; otherwise
                        // they would pile up.
                        linearLayout.removeAllViews();
                        // Order-level alias, captured by the click listener to read is_jd for the
                        // whole order.
                        final JSONObject jsonObjects=jsonObject;
                        // One merged view per goods entry, added in array order.
                        for (int i = 0; i < jsonObject.optJSONArray("goods").length(); i++) {
                            // Inflated with no parent; it is attached by addView at the end of the
                            // loop.
                            final View mView = mActivity.getLayoutInflater().inflate(R.layout.js_after_sale_merge, null);
                            final TextView tv = ((TextView) mView.findViewById(R.id.name));
                            tv.setText("" + jsonObject.optJSONArray("goods").optJSONObject(i).optString("goods_name"));
                            // Only the exact string "yes" makes the goods eligible: the hint and
                            // icon are hidden and the button is highlighted. Any other value shows
                            // the expiry hint, a grey button and a popup on click.
                            if ("yes".equals(jsonObject.optJSONArray("goods").optJSONObject(i).optString("flag"))) {
                                mView.findViewById(R.id.explain).setVisibility(View.GONE);
                                mView.findViewById(R.id.ic).setVisibility(View.GONE);
                                final Button bt = ((Button) mView.findViewById(R.id.bt_after));
                                bt.setBackground(mActivity.getResources().getDrawable(R.drawable.after_bg_bt_select));
                                bt.setTextColor(Color.parseColor("#FF5C33"));
                                // Captures this goods entry, so each button sends its own item's
                                // ids rather than those of the last loop pass.
                                final JSONObject jsonObject1 = jsonObject.optJSONArray("goods").optJSONObject(i);
                                bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //申请售后
                                        if(jsonObjects.optString("is_jd").equals("1")){
                                            // The branch is chosen by the order's is_jd, while the
                                            // extras, including is_jd, are read from the goods
                                            // entry. This path opens DetailActivity with
                                            // fragment_index 18 and the sku, order ids and rec_id.
                                            Intent intent = new Intent(mActivity, DetailActivity.class);
                                            intent.putExtra("fragment_index", 18);
                                            intent.putExtra("title", "售后申请");
                                            intent.putExtra("sku", jsonObject1.optString("sku"));
                                            intent.putExtra("order_id",jsonObject1.optString("order_id"));
                                            intent.putExtra("jd_order_id",jsonObject1.optString("jd_order_id"));
                                            intent.putExtra("is_jd",jsonObject1.optString("is_jd"));
                                            //这里增加传内容   rec_id
                                            intent.putExtra("rec_id", jsonObject1.optString("rec_id"));
                                            // Request code 1 lets the host activity see the result
                                            // of the application screen.
                                            mActivity.startActivityForResult(intent, 1);
                                        }else{
                                            // Other orders reach the same activity by class name
                                            // inside this app's package, with fragment_index 22
                                            // and only rec_id.
                                            Intent intent = new Intent();

                                            // Requires the context passed to the constructor to be
                                            // an Activity; otherwise the cast throws.
                                            String pagename = ((Activity) context).getPackageName();
                                            intent.setClassName(pagename, "com.example.jd.activitys.DetailActivity");
                                            intent.putExtra("rec_id", jsonObject1.optString("rec_id"));
                                            intent.putExtra("fragment_index", 22);
                                            intent.putExtra("title", "售后申请");
                                            ((Activity) context).startActivityForResult(intent, 1);
                                        }

                                    }
                                });
                            } else {
                                // Ineligible goods: shows the expiry text and icon and greys out
                                // the button.
                                final TextView tv1 = ((TextView) mView.findViewById(R.id.explain));
                                tv1.setText("该商品已超过商品售后期");
                                mView.findViewById(R.id.explain).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.ic).setVisibility(View.VISIBLE);
                                final Button bt = ((Button) mView.findViewById(R.id.bt_after));
                                bt.setBackground(mActivity.getResources().getDrawable(R.drawable.after_bg_bt_no_select));
                                bt.setTextColor(Color.parseColor("#cccccc"));
                                final JSONObject jsonObject1 = jsonObject.optJSONArray("goods").optJSONObject(i);
                                // The button stays clickable, but it only opens the phone prompt
                                // popup.
                                bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //    弹出意告窗
                                        showWindows2();
                                    }
                                });

                            }

                            // This local url shadows the list endpoint field. A path without
                            // "http" gets the image host prefixed (for example "a.jpg"), while a
                            // value that already contains "http" is used unchanged.
                            String url = jsonObject.optJSONArray("goods").optJSONObject(i).optString("imagepath");
                            if(url != null&&!url.contains("http"))
                                url = "http://img13.360buyimg.com/n0/"+url;
                            Log.e("url",""+url);
                            ImageView imageView = (ImageView)mView.findViewById(R.id.icon);
                            // Glide shows the placeholder while loading and the same drawable on
                            // failure, and caches the source image on disk.
                            Glide.with(imageView.getContext()).load(url)
                                    .crossFade()
                                    .placeholder(R.drawable.sc_img02)
                                    .error(R.drawable.sc_img02)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                            // Attaches the goods view in the same order as the goods array.
                            linearLayout.addView(mView);
                        }

                    } else {////售后记录页面


                        // Record tab: each row holds one service record and gets exactly one
                        // merged view.
                        final JSONObject jsonObject1 = jsonObject;
                        // The shipping-info button shows only when pickware_type is 40 and is
                        // hidden otherwise, which also resets a reused holder.
                        if(jsonObject.optInt("pickware_type")==40){
                            holder.getView(R.id.tx).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tx).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records with is_jd "1" open fragment_index 21 with
                                    // afsServiceId and rec_id; others open fragment_index 22 with
                                    // rec_id only.
                                    if(jsonObject1.optString("is_jd").equals("1")){
                                        Intent intent = new Intent(mActivity, DetailActivity.class);
                                        intent.putExtra("fragment_index", 21);
                                        intent.putExtra("title","填写发货信息");
                                        intent.putExtra("afsServiceId", jsonObject1.optString("afsServiceId"));
                                        // 这里增加传内容   rec_id
                                        intent.putExtra("rec_id", jsonObject1.optString("rec_id"));
                                        mActivity.startActivityForResult(intent, 1);
                                    }else{
                                        Intent intent = new Intent(mActivity, com.example.jd.activitys.DetailActivity.class);
                                        intent.putExtra("rec_id", jsonObject1.optString("rec_id"));
                                        intent.putExtra("fragment_index", 22);
                                        intent.putExtra("title","售后申请");
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }

                                }
                            });
                        }else {
                            holder.getView(R.id.tx).setVisibility(View.GONE);
                        }
                        // The cancel button shows only when cancel is 1; its popup passes this
                        // record's rec_id and afsServiceId on to requestCancel.
                        if(jsonObject.optInt("cancel")==1){
                            holder.getView(R.id.cancel).setVisibility(View.VISIBLE);
                            holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //弹出警告窗提示是否取消售后申请
                                    showWindows(jsonObject1.optString("rec_id"),jsonObject1.optString("afsServiceId"));
                                }
                            });
                        }else {
                            holder.getView(R.id.cancel).setVisibility(View.GONE);
                        }


                        // The header label is reused for the service number, and the order time
                        // line is hidden on this tab.
                        holder.setText(R.id.order_id, "服务单号：" + jsonObject.optString("order_sn"));
                        final LinearLayout linearLayout = holder.getView(R.id.content);
                        holder.getView(R.id.order_time).setVisibility(View.GONE);
                        linearLayout.removeAllViews();
                        final View mView = mActivity.getLayoutInflater().inflate(R.layout.js_after_sale_merge, null);
                        TextView tv = (TextView) mView.findViewById(R.id.name);
                        tv.setText("" + jsonObject.optString("goods_name"));
                        TextView tv1 = (TextView) mView.findViewById(R.id.number);
                        // The prefix "状态：" is 3 characters, so a span from index 3 colours only
                        // the step name: for "状态：完成" (length 5) it covers indexes 3 to 5.
                        SpannableString spannableString = new SpannableString("状态：" + jsonObject.optString("afsServiceStepName"));
                        // Default colour, replaced only on an exact match with one of the two step
                        // names below.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E0C39A"));
                        if ("完成".equals(jsonObject.optString("afsServiceStepName"))) {
                            colorSpan = new ForegroundColorSpan(Color.parseColor("#218F2B"));
                        }
                        if ("取消".equals(jsonObject.optString("afsServiceStepName"))) {
                            colorSpan = new ForegroundColorSpan(Color.parseColor("#E78C80"));
                        }
                        // The span ends at the string end, so the whole step name is coloured
                        // whatever its length.
                        spannableString.setSpan(colorSpan, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString);


                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // aftersales_time is seconds, turned into milliseconds in the same way as
                        // add_time above.
                        String time = formatter.format(new Date(jsonObject.optLong("aftersales_time") * 1000));
                        TextView tv2 = (TextView) mView.findViewById(R.id.explain);
                        tv2.setText("申请时间：" + time);
                        // On this tab the row button is relabelled as a progress query and always
                        // highlighted.
                        mView.findViewById(R.id.ic).setVisibility(View.GONE);
                        final Button bt = ((Button) mView.findViewById(R.id.bt_after));
                        bt.setText("进度查询");
                        bt.setBackground(mActivity.getResources().getDrawable(R.drawable.after_bg_bt_select));
                        bt.setTextColor(Color.parseColor("#FF5C33"));



                        // Same image path rule as the pending tab.
                        String url = jsonObject.optString("imagepath");
                        if(url != null&&!url.contains("http"))
                            url = "http://img13.360buyimg.com/n0/"+url;
                        Log.e("url",""+url);
                        ImageView imageView = (ImageView)mView.findViewById(R.id.icon);
                        Glide.with(imageView.getContext()).load(url)
                                .crossFade()
                                .placeholder(R.drawable.sc_img02)
                                .error(R.drawable.sc_img02)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                        // Opens DetailActivity with fragment_index 20 and the record's
                        // afsServiceId, rec_id and is_jd.
                        bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //进度查询
                                Intent intent = new Intent(mActivity, DetailActivity.class);
                                intent.putExtra("fragment_index", 20);
                                intent.putExtra("title", "进度查询");
                                intent.putExtra("afsServiceId", jsonObject1.optString("afsServiceId"));
                                intent.putExtra("rec_id", jsonObject1.optString("rec_id"));
                                intent.putExtra("is_jd", jsonObject1.optString("is_jd"));
                                mActivity.startActivityForResult(intent, 1);
                            }
                        });
                        linearLayout.addView(mView);

                    }

                }
            };
            // The adapter is attached only once, on this first-build path.
            mRecyclerView.setAdapter(dataBindingBaseadapter);
            /**  RecyclerView添加空数据界面  */
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            // Starts with the empty view hidden; the refill path at the top of this method hides
            // it as well.
            mRecyclerView.hideEmptyView();
        }
    }

    //弹出取消申请界面
    private void showWindows(final String rec_id,final String afsServiceId) {
        // Cancel-confirmation popup. It is sized to the full decor view and centred on the binding
        // root.
        View v = mActivity.getLayoutInflater().inflate(R.layout.js_after_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(v);
        popupWindow.setWidth(mActivity.getWindow().getDecorView().getWidth());
        popupWindow.setHeight(mActivity.getWindow().getDecorView().getHeight());
        // A transparent background drawable so the popup draws no frame of its own and can react
        // to outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置各个控件的点击响应
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dismisses before sending the cancel, so the popup is gone while the request runs.
        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestCancel(rec_id,afsServiceId);

            }
        });
    }

    /**
     * Same full-screen popup frame with the second dialog layout; its confirm button opens the
     * phone dialer.
     */
    private void showWindows2() {
        View v = mActivity.getLayoutInflater().inflate(R.layout.js_after_dialog_tow, null);
        final PopupWindow popupWindow = new PopupWindow(v);
        popupWindow.setWidth(mActivity.getWindow().getDecorView().getWidth());
        popupWindow.setHeight(mActivity.getWindow().getDecorView().getHeight());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置各个控件的点击响应
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            //跳到拨打电话页面
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission
                // is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                // Starts the dialer in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
    }
    //请求取消申请接口
    public void requestCancel(String rec_id,String afsServiceId){
        // Posts rec_id and afsServiceId to the cancel action. A network failure does nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("rec_id", rec_id);
        params.put("afsServiceId", afsServiceId);
        OkHttpUtils

                .post()
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=auditCancel")
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject response, int id, int error, String msg) {
                        if (error == 1) {
                            // On success it resets page before requestRefresh, so the list reloads
                            // from page 1 and the cancelled record's new state shows.
                            page = 1;
                            requestRefresh();
                            // The toast is shown right after the refresh starts, without waiting
                            // for it to finish.
                            Toast.makeText(mActivity,"取消成功",Toast.LENGTH_LONG).show();
                        } else {
                            LoadView.skipActivity(context, error, msg);
                        }
                    }
                });
    }
    /**
     * Copies the array into a list in order; an entry that is not an object comes back as null
     * from optJSONObject and is still added.
     */
    private ArrayList initRecyclerViewData(JSONArray arr) {
        ArrayList<JSONObject> objects = new ArrayList<JSONObject>();
        // An empty page after page 1 steps back one page: with page raised to 4 by load-more and
        // no rows returned, page returns to 3. On page 1 an empty array leaves page unchanged.
        if (arr.length() == 0) {
            if (page > 1)
                page--;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject ob = arr.optJSONObject(i);
            objects.add(ob);
        }
        return objects;
    }
}
