/*
 * Backs a paged coupon list screen: it posts the coupon query with the store id and money taken
 * from the hosting activity's intent plus the usable type and page, then shows the returned JSON
 * objects in an XRecyclerView. request() does the first load and calls initRecyclerView(), which
 * builds the list and adapter on its first run and only swaps data on later runs. Pull-to-refresh
 * and load-more change the shared page counter before calling requestRefresh() or
 * requestLoadMore(). Selecting a coupon row calls back OnChecked, which remembers the chosen
 * coupon until the confirm button returns it to the calling activity.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.MyCouponListFragmentLayoutBinding;
import com.example.jd.databinding.MyCouponListItemLayoutBinding;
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

public class CouponPageDataBindingVM extends BaseBean<MyCouponListFragmentLayoutBinding> implements CouponListPageItemBindingVM.onCheckedListener {
    /**
     * Backing list of the rows currently shown; it is replaced on first load and refresh, and
     * OnChecked edits its objects in place.
     */
    private ArrayList<JSONObject> datas;
    private XRecyclerView mRecyclerView;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Shared by all three requests: onRefresh sets it to 1, onLoadMore increments it before
     * posting, and a failed or empty load-more steps it back.
     */
    private int page = 1;//当前页码
    private String url = MyGlobal.SERVER_URL+"&c=Coupon&a=myCouponList";
    private String type;
    private String money;
    private String coupon_id="";


    /**
     * When init is false no request is sent, so the caller must call request() later for the list
     * to appear.
     */
    public CouponPageDataBindingVM(Context context, MyCouponListFragmentLayoutBinding mBinding, String type, boolean init) {
        super(context, mBinding);
        this.type = type;
        addProgressBar();
        if (init) {
            request();
        }
    }



    /**
     * 网络请求
     */
    public void request() {
        // Same parameters as the other two requests; the only difference between them is how the
        // response is applied to the list.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("store_id", mActivity.getIntent().getStringExtra("store_id"));
        stringMap.put("money",  mActivity.getIntent().getStringExtra("money"));
        stringMap.put("useable", type);
        stringMap.put("page", "" + page);
        OkHttpUtils.post()
                .url(url).params(stringMap)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        Toast.makeText(context, "当前网络不给力", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status==1) {
                            hideProgressBar();
                            // A missing "result" array would make optJSONArray return null and
                            // initRecyclerViewData fail on result.length().
                            datas = initRecyclerViewData(result.optJSONArray("result"));
                            initRecyclerView();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * 上拉加载更多
     */
    public void requestLoadMore() {
        // Runs after onLoadMore has already incremented page, so this posts the next page number.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("store_id", mActivity.getIntent().getStringExtra("store_id"));
        stringMap.put("money",  mActivity.getIntent().getStringExtra("money"));
        stringMap.put("useable", type);
        stringMap.put("page", "" + page);
        OkHttpUtils.post()
                .url(url).params(stringMap)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onLoadMore so the next scroll retries the same
                        // page instead of skipping it.
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status==1) {
                            hideProgressBar();
                            mRecyclerView.loadMoreComplete();
                            // Appends the new rows to the adapter rather than replacing datas; an
                            // empty page has already stepped page back inside
                            // initRecyclerViewData.
                            dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONArray("result")));
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }


    /**
     * 下拉刷新更新
     */
        public void requestRefresh() {
            // Runs with page already reset to 1 by onRefresh, so it always reloads the first page.
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("store_id", mActivity.getIntent().getStringExtra("store_id"));
            stringMap.put("money",  mActivity.getIntent().getStringExtra("money"));
            stringMap.put("useable", type);
            stringMap.put("page", "" + page);
            OkHttpUtils.post()
                    .url(url).params(stringMap)
                    .build()
                    .execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mRecyclerView.refreshComplete();
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status==1) {
                                mRecyclerView.refreshComplete();
                                datas = initRecyclerViewData(result.optJSONArray("result"));
                                // Replaces the whole list, dropping rows added by earlier
                                // load-more calls.
                                dataBindingBaseadapter.setmDatas(datas);
                                dataBindingBaseadapter.notifyDataSetChanged();
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });
    }


    /**
     * 初始化recyclerview
     */
    public void initRecyclerView() {
        // A non-null mRecyclerView means the list was built by an earlier request(), so only the
        // data is swapped.
        if (mRecyclerView!=null){//判空,做数据刷新
            mRecyclerView.hideEmptyView();
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        }else{

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView = mBinding.recyclerview;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override public void onRefresh() {
                    page=1;
                    requestRefresh();
                }
                @Override public void onLoadMore() {
                    page++;
                    requestLoadMore();
                }
            });

            //创建BaseAdapter,也就是重构后的适配器
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, MyCouponListItemLayoutBinding>(context, datas, R.layout.my_coupon_list_item_layout) {

                /**
                 * 绑定条目数据
                 */
                @Override
                public void convert(DataBindingViewHolder holder, MyCouponListItemLayoutBinding binding, JSONObject o) {
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    // Each bound row gets a fresh item view model, which reports selection back to
                    // this class through OnChecked.
                    CouponListPageItemBindingVM vm = new CouponListPageItemBindingVM(CouponPageDataBindingVM.this.context,dataBindingBaseadapter,binding,o,holder.getLayoutPosition());
                    vm.setOnCheckedListener(CouponPageDataBindingVM.this);
                    // Type "1" hides the amount text; any other type parses the intent's money
                    // extra as a double, which throws if that extra is missing or not numeric.
                    if (type.equals("1")){
                        vm.himtTextMo();
                    }else {
                        vm.setTextMo(Double.valueOf(mActivity.getIntent().getStringExtra("money")));

                    }

                }
            };
            mRecyclerView.setAdapter(dataBindingBaseadapter);
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.hideEmptyView();

            // The listener is set only once, when the list is first built, and reads coupon_id and
            // money at click time.
            mBinding.registeerBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // If no coupon was checked, id is still "" and money is still null.
                    intent.putExtra("id",coupon_id);
                    intent.putExtra("money",money);
                    intent.putExtra("store_id",mActivity.getIntent().getStringExtra("store_id"));
                    // Parsing through Integer.valueOf means a missing or non-numeric index extra
                    // throws instead of returning a result.
                    intent.putExtra("index",""+Integer.valueOf(mActivity.getIntent().getStringExtra("index")));
                    mActivity.setResult(50000,intent);
                    mActivity.finish();
                }
            });
        }

    }

    /**
     * json数据的解析, 并返回list
     */
    private ArrayList initRecyclerViewData(JSONArray result) {
        // Converts the array into a list of JSONObject rows in array order; a null array would
        // throw here.
        ArrayList datas = new ArrayList<>();
        // An empty page after the first means there was nothing more, so page steps back: page 3
        // empty becomes 2, and the next onLoadMore asks for 3 again.
        if (result.length()==0&&page>1){
            page--;
        }
        for (int i = 0; i < result.length(); i++) {
            JSONObject ob = result.optJSONObject(i);
            datas.add(ob);

        }

        return datas;
    }


    /**
     * Keeps a single selection by writing radio=false into every row except index position-1, so
     * position is one higher than the datas index; position 3 leaves index 2 untouched.
     */
    @Override
    public void OnChecked(int position,double money,int index,String coupon_id) {
        for (int i=0;i<datas.size();i++){
            if (!(position-1==i)){
                try {
                    datas.get(i).put("radio",false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored as text so the confirm button can put them straight into the result intent.
        this.money=""+money;
        this.coupon_id=""+coupon_id;
        mBinding.topTv.setVisibility(View.VISIBLE);
        mBinding.topTv.setText("您选中优惠券一张，共可抵用￥"+money);
        dataBindingBaseadapter.notifyDataSetChanged();

    }

    //字符串工具类
    public static class StringUtils {
        /**
         * Truncates the amount toward zero and draws the currency sign at normal size and the
         * digits at double size: "25.8" gives "￥25" with "25" enlarged.
         */
        public static SpannableString string(String s) {
            int amount = (int) Double.valueOf(s).doubleValue();
            String text = "￥" + amount;
            SpannableString spString = new SpannableString(text);
            RelativeSizeSpan sp01 = new RelativeSizeSpan(1);
            RelativeSizeSpan sp02 = new RelativeSizeSpan(2);
            spString.setSpan(sp01, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spString.setSpan(sp02, 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spString;
        }

        /**
         * Same truncation as string(): "100.0" gives "满100可用"; a non-numeric string throws
         * NumberFormatException.
         */
        public static String string2(String s) {
            int amount = (int) Double.valueOf(s).doubleValue();
            return "满" + amount + "可用";
        }

        public static String string3(String s) {

            return s;
        }

        /**
         * Treats both inputs as seconds since the epoch, multiplies them by 1000 for Date, formats
         * each as yyyy/MM/dd in the device's default time zone, and joins them with "-".
         */
        public static String string4(String start, String end) {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
            long startMillis = Long.valueOf(start) * 1000;
            Date date1 = new java.util.Date(startMillis);
            long endMillis = Long.valueOf(end) * 1000;
            Date date2 = new java.util.Date(endMillis);
            return simpleDateFormat.format(date1)+"-"+simpleDateFormat.format(date2);
        }

    }





}
