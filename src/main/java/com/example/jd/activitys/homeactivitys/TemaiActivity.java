/*
 * Shows a flash-sale screen: a five-column row of time slots, a paged list of discounted goods,
 * and a countdown to the end of the current session. Each load goes through http, which posts the
 * slot id and the page field, then replaces the slot row, replaces or appends to the goods list,
 * and restarts the countdown. Tapping a slot sets id2 and reloads from page 1; scrolling to the
 * bottom increments page and appends; when the countdown calls stoptime the screen reloads with
 * the intent's slot id. A failed paging load rolls page back.
 */
package com.example.jd.activitys.homeactivitys;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.example.jd.R;
import com.example.jd.bean.Miaosha1;
import com.example.jd.bean.Miaosha2;
import com.example.jd.bean.MiaoshaData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.listener.Jishiwan;
import com.example.jd.utils.TimeUtil3;
import com.example.jd.views.SnapUpCountDownTimerView2;

import java.util.HashMap;
import java.util.Map;

/**
 * 特卖的页面
 */

public class TemaiActivity extends GodLeftHandBaseActivity implements Jishiwan {

    private RecyclerView top_rc, recyclerview;
    private GodBaseAdapter adapter, adapter2;
    private GodArrayList<Miaosha2> list1;
    private GodArrayList<Miaosha1> list2;
    /**
     * id_2 is the id passed in, used for refresh and the timer reload. id2 is the selected
     * top entry and drives highlighting and paging.
     */
    private String id2, id_2;
    private SnapUpCountDownTimerView2 shijian_tv;
    /**
     * Page number sent with each request; reset to 1 when a slot is tapped, incremented before a
     * paging load and decremented again if that load fails.
     */
    private int page = 1;
    /**
     * Time of the last successful response in milliseconds; the scroll listener ignores
     * bottom-of-list triggers within 1000 ms of it.
     */
    private long time = 0;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_miaosha;
    }

    @Override
    protected void init() {
        setTitle("限时秒杀");
        id_2 = getIntent().getStringExtra("id");
        id2 = id_2;
        title_tv.setTextColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
        shijian_tv = (SnapUpCountDownTimerView2) getView(R.id.shijian_tv);
        shijian_tv.setJishiwan(this);
        recyclerview = (RecyclerView) getView(R.id.recyclerview);
        top_rc = (RecyclerView) getView(R.id.top_rc);
        top_rc.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        list1 = new GodArrayList<>();
        list2 = new GodArrayList<>();

        adapter = new GodBaseAdapter<Miaosha2>(R.layout.item_miaosha1, list1) {
            @Override
            public void onBind(GodViewHolder holder, int position, Miaosha2 data) {
                holder.setText(R.id.qianggou_tv, data.getText());
                holder.setText(R.id.name_tv, data.getName());
                // The entry whose id equals id2 gets the highlight color, the rest the default, so
                // after a slot tap the next notifyDataSetChanged moves the highlight.
                if (data.getId().equals(id2)) {
                    holder.setTextColor(R.id.qianggou_tv, getResources().getColor(R.color.rad));
                    holder.setTextColor(R.id.name_tv, getResources().getColor(R.color.rad));
                } else {
                    holder.setTextColor(R.id.qianggou_tv, getResources().getColor(R.color.heise));
                    holder.setTextColor(R.id.name_tv, getResources().getColor(R.color.heise));
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, Miaosha2 data) {
                id2 = data.getId();
                page = 1;
                http(data.getId(), false);
            }
        };
        top_rc.setAdapter(adapter);

        adapter2 = new GodBaseAdapter<Miaosha1>(R.layout.item_miaosha2, list2) {
            @Override
            public void onBind(GodViewHolder holder, int position, Miaosha1 data) {
                Glide.with(TemaiActivity.this).load("http://www.shop.example" + data.getOriginal_img()).into((ImageView) holder.getView(R.id.img_view));
                ProgressBar progress_bar = (ProgressBar) holder.getView(R.id.progress_bar);
                progress_bar.setProgress(0);
                holder.setText(R.id.name_tv, data.getGoods_name());
                holder.setText(R.id.jiage_tv1, "￥" + data.getSprice());
                holder.setText(R.id.jiage_tv2, "￥" + data.getShop_price());
                TextView tv = (TextView) holder.getView(R.id.jiage_tv2);
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.qianggou_tv, data.getPaytype());
                // Sales is a fraction scaled to a whole percentage and truncated: 0.456 gives 45,
                // 1.0 gives 100.
                int baifenbi = (int) (data.getSales() * 100);
                progress_bar.setProgress(baifenbi);
                holder.setText(R.id.yishou_tv, "已售" + baifenbi + "%");
                // Only ifpay "1" below 100% sold gets the miaosha1 background; at 100% yishou_tv
                // is replaced by a fixed message, and any other ifpay value gets miaosha2 with the
                // percentage kept.
                if (data.getIfpay().equals("1")) {
                    if (baifenbi != 100)
                        holder.setBackgroundResource(R.id.qianggou_tv, R.drawable.miaosha1);
                    else {
                        holder.setText(R.id.yishou_tv, "已抢完");
                        holder.setBackgroundResource(R.id.qianggou_tv, R.drawable.miaosha2);
                    }
                } else {
                    holder.setBackgroundResource(R.id.qianggou_tv, R.drawable.miaosha2);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, Miaosha1 data) {
                // Only ifpay exactly "0" blocks the tap; every other value opens
                // CommodityDetailsActivity2 with the goods id and the "miaosha" extra.
                if (!data.getIfpay().equals("0")) {
                    Intent intent = new Intent(TemaiActivity.this, CommodityDetailsActivity2.class);
                    intent.putExtra("id", data.getGoods_id());
                    intent.putExtra("miaosha", "12");
                    startActivity(intent);
                }
            }
        };

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks whether the latest scroll moved down, so reaching the bottom by scrolling up
            // does not trigger a load.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的itemposition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        // Skips if the previous response arrived under a second ago, so one fling
                        // cannot request several pages.
                        if (System.currentTimeMillis() - time < 1000)
                            return;
                        page++;
                        http(id2, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
        recyclerview.setAdapter(adapter2);
        http(id_2, false);
    }

    /**
     * type is the slot id; page is read from the field at call time, so callers set it first.
     * ispage chooses appending over replacing and decides whether a failure rolls page back.
     */
    private void http(String type, final boolean ispage) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page + "");
        OkHttpUtils.post().url(UrlAddress.MIAOSHA_URL)
                .params(map).build().execute(new HttpObjectCallback<MiaoshaData>(getContext()) {
            @Override
            public void onSuccess(MiaoshaData response, String msg) {
                time = System.currentTimeMillis();
                list1.clear();
                // Expects at least five slot entries; each gets its label from time1 to time5
                // before the slot list is refilled.
                response.getExtendResult().get(0).setText(response.getTime1());
                response.getExtendResult().get(1).setText(response.getTime2());
                response.getExtendResult().get(2).setText(response.getTime3());
                response.getExtendResult().get(3).setText(response.getTime4());
                response.getExtendResult().get(4).setText(response.getTime5());
                list1.addAll(response.getExtendResult());
                // A paging load appends and shows a toast when the page is empty; any other load
                // clears the goods first.
                if (ispage) {
                    if (response.getList1().size() == 0)
                        Toast.makeText(TemaiActivity.this, "没有更多商品了哦", Toast.LENGTH_SHORT).show();
                    list2.addAll(response.getList1());
                } else {
                    list2.clear();
                    list2.addAll(response.getList1());
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                // Remaining session length, treated as seconds by the split below.
                long time = response.getEndtime() - response.getTime();
                // Whole hours, so 90000 gives 25.
                int h = (int) (time / 60 / 60);
                // Total minutes reduced to minutes past the hour: for 3725, m starts at 62, i is 1
                // and m becomes 2, with h 1 and s 5.
                int m = (int) (time / 60);
                if (m >= 60) {
                    int i = m / 60;
                    m -= i * 60;
                }
                // Seconds past the minute of the remaining span.
                int s = (int) (time % 60);
                shijian_tv.setTime(h, m, s);
                // The countdown restarts on every successful response, paging loads included.
                shijian_tv.start();
                setText(R.id.jieshu_tv, response.getTimetypename());
            }

            @Override
            public void onFail(int code, String msg) {
                // Only paging loads undo the increment, never below 1, so the next scroll asks for
                // the same page again.
                if (ispage) {
                    page--;
                    if (page < 1)
                        page = 1;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shijian_tv.stop();
    }

    @Override
    public void stoptime() {
        Toast.makeText(this, "本场抢购结束", Toast.LENGTH_SHORT).show();
        http(id_2, false);
    }
}
