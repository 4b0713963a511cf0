/*
 * Shows the user's vouchers in a list and hands the tapped one back to the caller. init builds an
 * adapter over the treasureData list, attaches it to the recycler view, shows a progress indicator
 * and calls loadData. loadData posts to the chit-list endpoint and appends the returned items to
 * that same list. Tapping a row puts the voucher id and amount into bundleData, sets result code 1
 * on mIntent and finishes the activity.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.DetailDialog;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

//我的优惠券列表-适用
public class UserChitChooseListActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener {

    private GodBaseAdapter<RichData> adatper;
    private RecyclerView recyclerview;
    private DetailDialog detailDialog;
    private ArrayList<RichData> treasureData;
    private String monthtime;
    private Calendar time = Calendar.getInstance();

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void init() {
        setTitle("选择代金券");
        treasureData = new ArrayList<>();
        // Each row shows the amount with a 元 suffix and a validity range built from the start and
        // end timestamps, both formatted with TimestampTransform.getYMD and joined by a dash.
        adatper = new GodBaseAdapter<RichData>(R.layout.item_chit, treasureData) {
            @Override
            public void onBind(GodViewHolder holder, int position, RichData data) {
                holder.setText(R.id.price, data.getMoney() + "元");
                holder.setText(R.id.date, "有效期：" + TimestampTransform.getYMD(data.getUse_start_time()) + "-" + TimestampTransform.getYMD(data.getUse_end_time()));
            }

            @Override
            public void OnItemClickListener(View view, int position, RichData data) {
                // The caller reads the chosen voucher from the extras under the keys chitid and
                // money. Money is turned into text by string concatenation, so this works whatever
                // type getMoney returns; a value of 50 becomes "50".
                bundleData.putString("chitid", data.getId());
                bundleData.putString("money", data.getMoney()+"");
                mIntent.putExtras(bundleData);
                // Result code 1, together with the extras in mIntent, is what tells the caller
                // that a voucher was picked.
                setResult(1, mIntent);
                finish();
                super.OnItemClickListener(view, position, data);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adatper);
        // The progress indicator is shown before the request and dismissed in both onSuccess and
        // onFail, so it is cleared whether the request succeeds or fails.
        showProgress();
        loadData();
    }

    private void loadData() {
        // HttpMap is built from this activity and no extra parameters are added, so the request
        // carries only what HttpMap itself supplies.
        Map<String, String> map = new HttpMap(this);
        OkHttpUtils.post().url(HttpUrl.USER_CHIT_LIST_URL).params(map).build().execute(new HttpArrayCallback<RichData>(this) {
            @Override
            public void onSuccess(List<RichData> object, String msg) {
                adatper.notifyDataSetChanged();
                // Results are appended to the existing list rather than replacing it.
                treasureData.addAll((ArrayList) object);
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * Both listener methods are required by the implemented interfaces and do nothing here; row
     * taps are handled by the adapter's OnItemClickListener instead.
     */
    @Override
    public void ItemOnClickListener(int position, Object data) {

    }

    @Override
    public void OnClickListener(View view) {

    }
}
