/*
 * Shows the user's treasure balance, yesterday's figure and a month-grouped bill history that
 * loads ten records per page as the list is scrolled to its end. init sets the rate label from the
 * user level, builds an outer adapter whose rows each hold a nested, non-scrolling RecyclerView of
 * that month's bills, and calls http for page 1. On its first call http attaches the scroll
 * listener, then it fetches the current page. Its callbacks clear isLoading, append months to
 * list, and step page back when a fetch yields nothing. page and isLoading are shared between the
 * scroll listener and these callbacks.
 */
package com.albenia.activity.activitys.user;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.GetBuilder;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.BillData;
import com.briravo.okhttputils.utils.bean.CaibaoData;
import com.briravo.okhttputils.utils.bean.CaibaoZData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;

public class UserCaibaoActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;//布局管理器
    /**
     * 1-based page number sent as p. The scroll listener raises it before each fetch, and it is
     * stepped back, never below 1, when a fetch fails or returns null.
     */
    private int page = 1;
    /**
     * True until the first http call, which uses it to attach the scroll listener exactly once.
     */
    private boolean isone = true; //初始化
    /**
     * Set while a request is in flight so the scroll listener does not start another fetch. Both
     * callbacks clear it.
     */
    private boolean isLoading = false;
                                           //财宝记录
    private GodBaseAdapter adapter;
    /**
     * Backing list of month groups, shared with adapter. onSuccess appends each page's months to
     * it, so pages accumulate rather than replace one another.
     */
    private GodArrayList list;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_caibao;
    }

    @Override
    protected void init() {
        setTitle("财宝");
        setTopStyleView();
        showRightImage(R.mipmap.caibao_info_icon);
        mRecyclerView = getView(R.id.recyclerview);

        // Maps the user level to the rate shown in sudu_tv. Level "0" gives 0.03% and each step
        // adds 0.01%, up to "3" at 0.06%. Any other level leaves the layout's own text.
        if (CommonUtil.getUser().getLevel().equals("0")) {
            setText(R.id.sudu_tv, "0.03%");
        }
        if (CommonUtil.getUser().getLevel().equals("1")) {
            setText(R.id.sudu_tv, "0.04%");
        }
        if (CommonUtil.getUser().getLevel().equals("2")) {
            setText(R.id.sudu_tv, "0.05%");
        }
        if (CommonUtil.getUser().getLevel().equals("3")) {
            setText(R.id.sudu_tv, "0.06%");
        }
        setOnClickListener(this, R.id.top_img);
        list = new GodArrayList<CaibaoZData>();
        adapter = new GodBaseAdapter<CaibaoZData>(R.layout.item_caibaoliebiao,list) {
            @Override
            public void onBind(GodViewHolder holder, int position, CaibaoZData data) {
                // Made visible before the empty-month check, so a recycled row that was hidden for
                // an earlier empty month shows its label again.
                holder.setVisibility(R.id.time_tv,View.VISIBLE);
                holder.setText(R.id.time_tv, data.getMonth() + "月");
                if(data.getMonth().equals("")){
                    holder.setVisibility(R.id.time_tv,View.GONE);
                }
                // Each bind builds a fresh bill list and nested adapter from data.getBill(), so
                // the nested list shows the month that is now bound to this row.
                GodArrayList<BillData> list2 = new GodArrayList<>();//财宝子账单每月list
                //创建子list RecyclerView
                RecyclerView recyclerView = holder.getView(R.id.recyclerview);
                //在recyclerView里设置manager,不然报错
                recyclerView.setLayoutManager(new LinearLayoutManager(UserCaibaoActivity.this) {

                    //禁止RecyclerView 滑动
                    @Override
                    public boolean canScrollVertically() {
                        // Returning false keeps the nested list from consuming vertical drags, so
                        // scrolling moves the outer month list instead.
                        return false;
                    }
                });
                list2.addAll(data.getBill());
                Log.e("list2 size=", list2.size() + "");
                GodBaseAdapter<BillData> adapter2 = new GodBaseAdapter<BillData>(R.layout.item_zicaibao, list2) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, BillData data) {
                        holder.setText(R.id.type_tv, data.getMsg());
                        holder.setText(R.id.yue_tv, "余额" + data.getCoinnew());
                        String coinchange = data.getCoinchange();
                        if (coinchange != null) {
                            // A change with no minus sign counts as a gain. "12.5" maps to "+1"
                            // and is shown as "+12.5" in textred, while "-3" maps to "-1" and is
                            // shown unchanged in green. A null change leaves number_tv untouched.
                            if (Integer.parseInt(coinchange.indexOf("-") == -1 ? "+1" : "-1") > 0) {
                                holder.setText(R.id.number_tv, "+" + coinchange);
                                holder.setTextColor(R.id.number_tv, getResources().getColor(R.color.textred));
                            } else {
                                holder.setText(R.id.number_tv, coinchange);
                                holder.setTextColor(R.id.number_tv, getResources().getColor(R.color.green));
                            }
                        }

                        holder.setText(R.id.time_tv, TimestampTransform.TimeStamp2Date(data.getCreatetime()));
                    }
                };
                //设置适配器
                recyclerView.setAdapter(adapter2);
            }
        };
        // Kept in a field because the scroll listener reads its last visible position.
        linearLayoutManager = new LinearLayoutManager(this);
        //设置管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Loads page 1 and, because this is the first call, attaches the load-more listener.
        http();
    }

    private void initReview() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑到底部时加载下一页
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers once the last row is visible. With 10 month rows, position 9 + 1 equals
                // the count, so page goes from 1 to 2 and http runs. The count check skips an
                // empty list, and isLoading blocks repeated scroll events while the request is
                // pending.
                if (!isLoading && lastVisibleItemPosition + 1 == adapter.getItemCount() && adapter.getItemCount() != 0) {
                    page += 1;
                    http();
                }
            }

        });
    }

    /**
     * Sends the current page with a page size of 10. The callbacks below update the header and
     * append to the list.
     */
    private synchronized void http() {
        if (isone) {
            initReview();
            isone = false;
        }
        // isLoading is set before the request so that scroll events during the fetch are ignored.
        showProgress();
        isLoading = true;

        HttpMap map = new HttpMap(this);
        map.put("p", "" + page);
        map.put("pagesize", "10");

        OkHttpUtils
                .get()
                .url(HttpUrl.CAIBAOZHANGDAN_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<CaibaoData>(this) {
                    @Override
                    public void onSuccess(CaibaoData object, String msg) {
                        dismissProgress();
                        isLoading = false;

                        // A null result is taken as no more pages. page goes back so the same page is
                        // asked for again on the next scroll to the end.
                        if (object == null) {
                            Toast.makeText(UserCaibaoActivity.this, "没有更多财宝信息啦！", Toast.LENGTH_SHORT).show();
                            page--;
                            if (page < 1) {
                                page = 1;
                            }
                            return;
                        }
                        // Every non-null response rewrites the header, so each later page also
                        // refreshes the balance and yesterday's figure.
                        setText(R.id.yue_tv, object.getCoin());
                        // Runs after setText because the width is measured from the text now
                        // shown, starting from 60.
                        ViewSelfAdaption(UserCaibaoActivity.this, getTextView(R.id.yue_tv), 60);
                        setText(R.id.zuori_tv, object.getYesterday());
                        // A null list leaves the existing rows as they are, while the header still
                        // updates.
                        if (object.getList() != null) {
                            list.addAll(object.getList(), false);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only this server message shows the "no more" toast, but every failure
                        // steps page back.
                        if (msg.equals("获取记录失败")) {
                            Toast.makeText(UserCaibaoActivity.this, "没有更多财宝信息啦！", Toast.LENGTH_SHORT).show();
                        }
                        dismissProgress();
                        isLoading = false;
                        page--;
                        if (page < 1) {
                            page = 1;
                        }
                    }
                });
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.top_img) {
            skipActivity(ButieShuomingActivity.class);
        }
    }


    /**
     * 设置TextView字体大小自适应
     *
     * @param activity 主Activity
     * @param view     要设置的TextView
     */
    public void ViewSelfAdaption(Activity activity, TextView view, float textSize) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int phoneWidth = wm.getDefaultDisplay().getWidth() - 300;    // 屏幕宽度减去300作为可用宽度
        float midu = activity.getResources().getDisplayMetrics().scaledDensity;    // 得到手机的字体缩放密度
        view.setTextSize(textSize);    // 初始化TextView文字大小

        while (true) {    // 循环
            TextPaint newPaint = new TextPaint();
            newPaint.setTextSize(textSize * midu);    // 设置字体时必须要转为像素单位
            float viewWidth = newPaint.measureText(view.getText().toString());    // 用TextPaint的方法得到当前view文字的宽度

            if (viewWidth > phoneWidth) {    // 如果View文字宽度大于可用宽度，则缩小TextView的字号
                textSize -= 1f;
                view.setTextSize(textSize);
            } else {
                break;
            }
        }
    }


}
