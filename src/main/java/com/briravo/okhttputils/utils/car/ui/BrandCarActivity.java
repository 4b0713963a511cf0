/*
 * Builds a brand browsing screen from two requests to the same endpoint. One request fills a
 * horizontal strip of brands. The other fills a vertical list of brand groups, and each group
 * carries its own nested, non-scrolling list of sub-brands. A WaveSideBar jumps the vertical list
 * to the first group whose index matches the touched entry. Tapping a brand in either list puts
 * its name and id into the shared mIntent and opens CarListActivity, which uses them as its title
 * and as the bid query parameter.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.bean.BrandCar2Data;
import com.briravo.okhttputils.utils.bean.BrandCar2ZData;
import com.briravo.okhttputils.utils.bean.BrandCarData;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpArrayCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.gjiazhe.wavesidebar.WaveSideBar;

import java.util.List;

public class BrandCarActivity extends GodLeftHandBaseActivity {
    /**
     * Backs the horizontal strip. The adapter holds this same instance, so the first request's
     * results are appended straight into the list it binds.
     */
    private GodArrayList<BrandCarData> list;
    /**
     * Backs the vertical grouped list. Each entry gets its index from its title before being
     * added, and both the header check in onBind and the side bar search compare against that
     * index.
     */
    private GodArrayList<BrandCar2Data> bottomlist;


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_brandcar;
    }

    @Override
    protected void init() {
        setTitle("品牌找车");

        list = new GodArrayList<>();
        bottomlist = new GodArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        setRecyclerViewLayoutManager(R.id.recyclerview, linearLayoutManager)
                .setAdapter(new GodBaseAdapter<BrandCarData>(R.layout.item_brandcar, list) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, BrandCarData data) {
                        Glide.with(BrandCarActivity.this).load(data.getLogo()).into((ImageView) holder.getView(R.id.img_view));
                        holder.setText(R.id.name_tv, data.getName());
                    }

                    @Override
                    public void OnItemClickListener(View view, int position, BrandCarData data) {
                        // mIntent is the base activity's shared intent. CarListActivity reads
                        // title for its heading and sends id as bid.
                        mIntent.putExtra("title", data.getName());
                        mIntent.putExtra("id", data.getId());
                        skipActivity(CarListActivity.class);
                    }
                });
        // The brand_passed request sends no extra parameters and shows no progress indicator. Its
        // failure callback is empty, so a failed request leaves the strip blank.
        CarHttp carHttp = new CarHttp("brand_passed");
        OkHttpUtils.get().url("http://car.host-sample.example/index.php")
                .params(carHttp).build().
                execute(new GodHttpArrayCallback<BrandCarData>() {
                    @Override
                    public void onSuccess(List<BrandCarData> datas, String msg, String response) {
                        list.addAll(datas);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });


        // These two views are stored in fields declared at the end of the class, because the side
        // bar listener reads rv_content long after init returns.
        waveSideBar = (WaveSideBar) getView(R.id.side_bar);
        rv_content = (RecyclerView) getView(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(new GodBaseAdapter<BrandCar2Data>(R.layout.item_brandcar2, bottomlist) {
            @Override
            public void onBind(GodViewHolder holder, int position, BrandCar2Data contact) {
                // 根据position取得对应位置的数据
                if (position != 0 && bottomlist.get(position - 1).getIndex().equals(contact.getIndex())) {// 如果当前position所对应的首字母和上一个position所对应的首字母一样，则隐藏当前位置的首字母
                    holder.setVisibility(R.id.tv_index, View.GONE);
                } else {// 否则显示，并且赋值
                    holder.setVisibility(R.id.tv_index, View.VISIBLE);
                    holder.setText(R.id.tv_index, contact.getIndex());
                }
                holder.setText(R.id.tv_index, contact.getTitle());
                // 初始化recyclerView
                GodArrayList<BrandCar2ZData> zdatas = new GodArrayList<>();
                // A fresh list and adapter are built on every bind, so a reused row always shows
                // the sub-brands of the group now at this position.
                zdatas.addAll(contact.getItems());
                RecyclerView recy = (RecyclerView) holder.getView(R.id.recyclerview);
                // Turning off vertical scrolling on the nested list leaves rv_content as the only
                // list that scrolls.
                LinearLayoutManager lin = new LinearLayoutManager(BrandCarActivity.this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recy.setLayoutManager(lin);
                recy.setAdapter(new GodBaseAdapter<BrandCar2ZData>(R.layout.item_zbrandcar2, zdatas) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, BrandCar2ZData data) {
                        holder.setText(R.id.name_tv, data.getName());
                        Glide.with(BrandCarActivity.this).load(data.getLogo()).into((ImageView) holder.getView(R.id.img_view));
                    }

                    @Override
                    public void OnItemClickListener(View view, int position, BrandCar2ZData data) {
                        mIntent.putExtra("title", data.getName());
                        mIntent.putExtra("id", data.getId());
                        skipActivity(CarListActivity.class);
                    }
                });
            }
        });
        // Scans linearly and stops at the first match. For example, with group indexes A, A, B,
        // touching B scrolls position 2 to the top edge (offset 0). If nothing matches, the list
        // does not move.
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                for (int i = 0; i < bottomlist.size(); i++) {
                    if (bottomlist.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) rv_content.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;//找到了就跳出循环
                    }
                }
            }
        });

        CarHttp carHttp2 = new CarHttp("brand");
        // The progress indicator covers only this second request and is dismissed on both success
        // and failure.
        showProgress();
        OkHttpUtils.get().url("http://car.host-sample.example/index.php")
                .params(carHttp2).build().
                execute(new GodHttpArrayCallback<BrandCar2Data>() {
                    @Override
                    public void onSuccess(List<BrandCar2Data> datas, String msg, String response) {
                        // Copying title into index before the list is filled gives the header
                        // comparison and the side bar search a value to work with. For example,
                        // consecutive groups with titles A and A get matching indexes, so the
                        // second one hides its header.
                        for (int i = 0; i < datas.size(); i++) {
                            BrandCar2Data data = datas.get(i);
                            data.setIndex(data.getTitle());
                        }
                        bottomlist.addAll(datas);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    private WaveSideBar waveSideBar;
    private RecyclerView rv_content;

}
