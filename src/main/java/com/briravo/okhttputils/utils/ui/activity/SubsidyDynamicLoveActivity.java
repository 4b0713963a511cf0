/*
 * Lists dynamic-heart change records from the server and opens a detail screen for a tapped
 * record. initDetails builds the row adapter, attaches it to rvLove, then posts page 1 with type
 * "new_dynamic" to LOVE_DETAIL_URL. On success the returned list replaces the adapter's data. Each
 * row's info line is HTML built by returnInfo from that record's three change values.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.bean.LoveDetailData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.List;
import java.util.Map;

/**
 * 动态爱心
 */
public class SubsidyDynamicLoveActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    private GodBaseAdapter<LoveDetailData> adapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_subsidy_dynamic_love;
    }

    @Override
    protected void init() {
        setTitle("动态爱心");
        showRightTextView("说明");
        setTopStyleView();
        initDetails();
    }

    @Override
    public void OnClickListener(View v) {
        // Opens the help screen with category id "58", the same id SubsidyGetActivity sends.
        if(v.getId() == R.id.sumbit){
            bundleData.putString("cat_id", "58");
            skipActivity(UserHelpActivity.class);
        }
    }

    public void initDetails(){
        adapter = new GodBaseAdapter<LoveDetailData>(R.layout.item_love_detail) {
            @Override
            public void onBind(GodViewHolder holder, int position, final LoveDetailData item) {
                holder.setText(R.id.title,item.getTypemsg());
                holder.setText(R.id.date, TimestampTransform.TimeStamp2Date(item.getCreatetime()));
                ((TextView)holder.getView(R.id.info)).setText(Html.fromHtml(returnInfo(item.getRedchange(),item.getBluechange(),item.getBluesleepchange())));
            }

            @Override
            public void OnItemClickListener(View view, int position, LoveDetailData item) {
                super.OnItemClickListener(view, position, item);
                // Stores the tapped record under "data", the key SubsidyDynamicloveDetailsActivity
                // reads in its init.
                bundleData.putSerializable("data",item);
                skipActivity(SubsidyDynamicloveDetailsActivity.class);
            }
        };
        // The adapter is attached before the request, so the list stays empty until the response
        // arrives.
        setRecyclerViewLayoutManager(R.id.rvLove,new LinearLayoutManager(this)).setAdapter(adapter);
        Map<String,String> map = new HttpMap(this);
        map.put("p","1");
        map.put("type","new_dynamic");
        OkHttpUtils.post()
                .url(YUrlAddress.LOVE_DETAIL_URL)
                .params(map)
                .build().execute(new HttpArrayCallback<LoveDetailData>(this) {
            @Override
            public void onSuccess(List<LoveDetailData> object, String msg) {
                // The list is replaced, not appended to, so only page 1 is ever shown.
                adapter.setDatas(object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public String returnInfo(String red,String blue,String bluesleep){

        // Lines are joined in a fixed order: red, blue, dormant blue. Zero changes add nothing, so
        // three zeros give an empty string.
        return returnDetails("红心", red) + returnDetails("蓝心", blue) + returnDetails("休眠蓝心", bluesleep);
    }

    public String returnDetails(String title,String info){
        // info must be an integer string, or parseInt throws NumberFormatException. For example,
        // "5" gives 红心 with +5 in red, "-3" gives -3 in green, and "0" gives "".
        if(Integer.parseInt(info) > 0){
            return title + "<font color='#E6212A'>+" + info + "</font>\n";
        }else if(Integer.parseInt(info) < 0){
            // info already carries its minus sign
            return title + "<font color='#8EECA0'>-" + info.substring(1) + "</font>\n";
        }else{
            return "";
        }

    }
}
