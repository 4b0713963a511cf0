/*
 * Loads the after-sales details for one service request, fills the header fields and lists the
 * request's tracking entries in a recycler view. The constructor shows a progress bar and calls
 * request(), which reads the ids from the activity's intent extras. On success it fills the name,
 * type and time, turns the serviceTrackInfoDTOs array into the datas list and calls
 * initRecyclerView(). requestLoadMore() and requestRefresh() send only a page number, read
 * "result" as an array and append to or replace the adapter's data. They use mRecyclerView and the
 * adapter, so they need initRecyclerView() to have run first.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JsAfterQueryFragmentBinding;
import com.example.jd.databinding.JsAfterQueryItemBinding;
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
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class AfterQueryDetailsBindingVM extends BaseBean<JsAfterQueryFragmentBinding> {
    private DataBindingBaseadapter dataBindingBaseadapter;
    private ArrayList<JSONObject> datas;
    private XRecyclerView mRecyclerView;
    /**
     * Page number sent by the load-more and refresh calls; initRecyclerViewData moves it back by
     * one when a page after the first comes back empty.
     */
    private int page = 1 ;
    private String url,type;
    public AfterQueryDetailsBindingVM(Context context, JsAfterQueryFragmentBinding mBinding) {
        super(context, mBinding);
        // All three requests use this one endpoint; only their query parameters differ.
        url = MyGlobal.SERVER_URL + "&c=JingDong&a=afterSalesDetail";
        // Shown before the first request; both the error path and the status-1 path of request()
        // hide it.
        addProgressBar();
        request();
    }
    public void request(){
        Map<String , String > stringMap = new HashMap<>();
        // The rec_id extra is sent twice, under "rec_id" and under "id", and "type" is filled from
        // the is_jd extra.
        stringMap.put( "afsServiceId" ,mActivity.getIntent().getStringExtra( "afsServiceId" ));
        stringMap.put( "rec_id" ,mActivity.getIntent().getStringExtra( "rec_id" ));
        stringMap.put( "type" ,mActivity.getIntent().getStringExtra( "is_jd" ));
        stringMap.put( "id",mActivity.getIntent().getStringExtra( "rec_id" ));
        OkHttpUtils.get().url(url).params( stringMap ).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                Toast.makeText( context, e.toString(), Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                // Status 1 is success; any other status is passed with its message to
                // LoadView.skipActivity.
                if( status== 1 ){
                    hideProgressBar();
                    mBinding.name.setText( result.optJSONObject( "result" ).optString( "goods_name" ) );
                    mBinding.status.setText( result.optJSONObject( "result" ).optString( "aftersales_type" ) );
                    SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // aftersales_time is read as seconds and multiplied by 1000 for Date, which
                    // takes milliseconds; for example 60 becomes 60000 ms. A missing value reads
                    // as 0 through optLong and formats as the epoch in the device time zone.
                    mBinding.time.setText( simpleDateFormat.format(new Date(result.optJSONObject( "result" ).optLong( "aftersales_time" )*1000)) );
                    // The field is replaced before initRecyclerView(), which reads datas to build
                    // or refill the adapter.
                    datas = initRecyclerViewData(result.optJSONObject( "result" ).optJSONArray( "serviceTrackInfoDTOs" ) );
                    initRecyclerView();
                }else{
                    LoadView.skipActivity(context,status,msg );
                }

            }
        });
    }
    /**
     * Sends only the page parameter and none of the intent ids; the reply's "result" must be a
     * JSON array.
     */
    public void requestLoadMore(){
        Map stringMap = new HashMap<>();
        stringMap.put( "page",page+"" );
        OkHttpUtils.get().url(url).params( stringMap ).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if( status ==1 ){
                    hideProgressBar();
                    // Ends the list's loading-more state before the new rows are appended with
                    // setMoreDatas.
                    mRecyclerView.loadMoreComplete();
                    dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONArray( "result" )));
                }else{
                    LoadView.skipActivity(context,status,msg );
                }
            }
        });
    }
    /**
     * Like requestLoadMore(), but the rows replace the adapter's data and the whole list is
     * redrawn.
     */
    public void requestRefresh(){
        Map stringMap = new HashMap<>();
        stringMap.put( "page",page+"" );
        OkHttpUtils.get().url(url).params( stringMap ).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if( status ==1 ){
                    mRecyclerView.refreshComplete();
                    dataBindingBaseadapter.setmDatas(initRecyclerViewData(result.optJSONArray( "result" )));
                    dataBindingBaseadapter.notifyDataSetChanged();

                }else{
                    LoadView.skipActivity(context,status,msg );
                }
            }
        });
    }
    /**
     * On the first call this builds the layout manager and adapter; on later calls it only gives
     * the existing adapter the current datas list and redraws.
     */
    public void initRecyclerView(){
        if( mRecyclerView!=null ){
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView = mBinding.recyclerView;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation( OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setNestedScrollingEnabled( false );
            // Each bound row gets its JSON object as a map for the layout's item variable, plus a
            // new item view model that holds the adapter, the binding, the object and the row
            // position.
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject,JsAfterQueryItemBinding>(context,datas, R.layout.js_after_query_item) {
                @Override
                public void convert(DataBindingViewHolder holder, JsAfterQueryItemBinding binding, JSONObject o) {
                    binding.setItem( JSON_TO_Map.getMapForJson( o ));
                    new AfterQueryDetailsItemBindingVM(AfterQueryDetailsBindingVM.this.context,AfterQueryDetailsBindingVM.this.dataBindingBaseadapter,binding,o,holder.getLayoutPosition());
                }
            };
            mRecyclerView.setAdapter(dataBindingBaseadapter);
        }
    }
    /**
     * Copies each element of the array into a new list and does not change the datas field.
     * optJSONObject yields null for an element that is not an object, so such an entry is added as
     * null. The array must be non-null, because its length is read first. For example, an empty
     * reply while page is 3 sets page to 2, and an empty reply on page 1 leaves it at 1.
     */
    private ArrayList initRecyclerViewData(final JSONArray result){
        final ArrayList datas =  new ArrayList();
        if( result.length()==0&&page>1 ){
            page -- ;
        }
        for( int i = 0 ; i < result.length() ; i ++ ){
            JSONObject ob = result.optJSONObject( i );
            datas.add( ob );
        }
        return datas;
    }

}
