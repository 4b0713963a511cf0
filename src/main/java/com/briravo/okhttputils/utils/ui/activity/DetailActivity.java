/*
 * Shows the subsidy detail list one page at a time. init creates the request map and a
 * DetailDialog, turns the top-right text into a "？" button, and attaches a DetailAdatper with this
 * activity as its item-click and load-more listener. It then fetches the first page. Each
 * successful fetch hands the items to the adapter and advances page, and the adapter's Load
 * callback runs the next fetch with the same map.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.adapter.DetailAdatper;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.DetailData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.DetailDialog;

import java.util.List;

/**
 * 补贴明细
 */

public class DetailActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener, DetailAdatper.Loadmore {

    private RecyclerView recyclerview;

    private DetailAdatper adatper;

    private HttpMap map;

    /**
     * Next page number to request. It starts at 1 and only advances on success, so after a failure
     * the next Load asks for the same page again.
     */
    private int page = 1;
    private DetailDialog detailDialog;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        map = new HttpMap(this);
        detailDialog = new DetailDialog(this);
        setTitle("补贴明细");
        setTopVisibility(top_img, View.GONE);
        setText(R.id.top_right_tv, "？");
        // Taps on the "？" text reach OnClickListener below, which shows the dialog created above.
        setOnClickListener(this, R.id.top_right_tv);
        top_img.setVisibility(View.GONE);
        recyclerview = getView(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adatper = new DetailAdatper(R.layout.item_detail1);
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adatper);
        adatper.setOnItemClickListener(this);
        adatper.setLoadmore(this);
        DetailRequest();
    }

    private void DetailRequest() {
        // The map is reused, so put replaces the previous "p" value; for example, after two
        // successful fetches page is 3 and "p" becomes "3".
        map.put("p", page + "");
        showProgress();
        OkHttpUtils.post()
                .url(YUrlAddress.DETAIL_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<DetailData>(this) {
                    @Override
                    public void onSuccess(List<DetailData> object, String msg) {
                        page++;
                        adatper.setDatas(object);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }


    @Override
    public void ItemOnClickListener(int position, Object data) {


    }

    @Override
    public void OnClickListener(View view) {
        detailDialog.show();
    }


    @Override
    public void Load() {
        DetailRequest();
    }
}
