/*
 * Lists cars that match filters passed in the launching intent. init turns the extras into query
 * parameters, binds an adapter over arrayList, then requests the car action and appends the
 * results. Callers supply level together with import, price and stage, or supply id, which is sent
 * as bid (as BrandCarActivity does), or both. Tapping a row opens CarDetailsActivity with that
 * car's catid and id.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.bean.CarListData;
import com.briravo.okhttputils.utils.bean.HomeCarHotData;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpArrayCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarListActivity extends GodLeftHandBaseActivity {
    /**
     * Shared by the adapter and the request callback. Results are appended to it and it is never
     * cleared.
     */
    private GodArrayList<CarListData> arrayList = new GodArrayList<>();
    private GodBaseAdapter adapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_carlist;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String level = getIntent().getStringExtra("level");
        String imports = getIntent().getStringExtra("import");
        String price = getIntent().getStringExtra("price");
        String stage = getIntent().getStringExtra("stage");
        String id = getIntent().getStringExtra("id");




        Map<String, String> map = new HashMap<>();
        // level decides whether the other three filters are sent. When level is present, import,
        // price and stage are put as they are, even if null.
        if (level != null) {
            map.put("level", level);
            map.put("import", imports);
            map.put("price", price);
            map.put("stage", stage);
        }
        // The brand id sent by BrandCarActivity becomes bid. For example, an intent with id 5 and
        // no level yields the map {bid=5}.
        if (id != null) {
            map.put("bid", id);
        }
        adapter = new GodBaseAdapter<HomeCarHotData>(R.layout.item_carlist, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, HomeCarHotData data) {
                Glide.with(CarListActivity.this).load(data.getThumb()).into((ImageView) holder.getView(R.id.img_view));
                holder.setText(R.id.name_tv, data.getTitle());
                // For example, a gprice of 12.5 and sales of 300 render ¥12.5万 and 300人购买.
                holder.setText(R.id.price_tv, "¥" + data.getGprice() + "万");
                holder.setText(R.id.number_tv, data.getSales() + "人购买");
            }

            @Override
            public void OnItemClickListener(View view, int position, HomeCarHotData data) {
                String catid = data.getCatid();
                String id = data.getId();
                // CarDetailsActivity needs both extras. If either is null it shows a toast and
                // makes no request.
                mIntent.putExtra("catid", catid);
                mIntent.putExtra("id", id);
                skipActivity(CarDetailsActivity.class);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);

        // The adapter is attached before the request, so the results land in a list the adapter
        // already binds.
        http(map);
    }


    private void http(Map<String, String> map) {
        // Progress is dismissed on both success and failure. A failure leaves the list empty and
        // shows no message.
        showProgress();
        CarHttp carHttp = new CarHttp("car", map);
        OkHttpUtils.get().url("http://car.host-sample.example/index.php")
                .params(carHttp).build().
                execute(new GodHttpArrayCallback<HomeCarHotData>() {
                    @Override
                    public void onSuccess(List<HomeCarHotData> datas, String msg, String response) {
                        arrayList.addAll(datas);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }
}
