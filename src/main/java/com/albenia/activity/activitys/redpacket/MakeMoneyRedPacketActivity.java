/*
 * Shows three tabs of red-packet reward records. Tapping a tab header sets type, restyles the
 * headers and posts type to the red-packet endpoint through http(). Each successful response fills
 * the three header counters, replaces the rows in arrayList and updates the summary text for that
 * tab. onBind then formats each row according to shownType. A response is dropped if the selected
 * tab changed after it was posted, so the list only takes rows for the tab that is selected when
 * the response arrives. init() starts the first load, for tab 1.
 */
package com.albenia.activity.activitys.redpacket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.Hongbao;
import com.albenia.activity.bean.Hongbao2;

public class MakeMoneyRedPacketActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Backing list shared with adapter. http() clears and refills it on each accepted response,
     * and the adapter reads it when binding.
     */
    private GodArrayList arrayList;
    private GodBaseAdapter adapter;
    private RecyclerView recyclerview;
    private View htopview_1, htopview_2, htopview_3, bg_view;
    private View tishiview_1, tishiview_2, tishiview_3;
    private TextView shangjintv_1, shangjintv_2, shangjintv_3, shangjintv_4, shangjintv_5, shangjintv_6;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_makemoney;
    }

    /**
     * Selects which list the server returns and how onBind formats rows. 1 and 2 have their own
     * branches, and any other value is treated as the third tab. It is read when posting, and
     * shownType records the tab whose rows are in arrayList for binding.
     */
    private int type = 1;
    /**
     * Starts at 1 to match the initial type. It only changes on an accepted response, so after a
     * failed request the old rows keep their old formatting.
     */
    private int shownType = 1;

    @Override
    protected void init() {
        // The right-hand title text is routed to OnClickListener, where the top_right_tv case
        // finishes this screen.
        setOnClickListener(this, R.id.top_right_tv);
        setTitle("赚钱红包");
        top_right_tv.setText("赚赏金");
        top_right_tv.setVisibility(View.VISIBLE);
        tishiview_1 = getView(R.id.tishiview_1);
        tishiview_2 = getView(R.id.tishiview_2);
        tishiview_3 = getView(R.id.tishiview_3);
        htopview_3 = getView(R.id.htopview_3);
        htopview_2 = getView(R.id.htopview_2);
        htopview_1 = getView(R.id.htopview_1);
        bg_view = getView(R.id.bg_view);
        shangjintv_6 = (TextView) getView(R.id.shangjintv_6);
        shangjintv_5 = (TextView) getView(R.id.shangjintv_5);
        shangjintv_4 = (TextView) getView(R.id.shangjintv_4);
        shangjintv_3 = (TextView) getView(R.id.shangjintv_3);
        shangjintv_2 = (TextView) getView(R.id.shangjintv_2);
        shangjintv_1 = (TextView) getView(R.id.shangjintv_1);
        // The list must exist before the adapter is built, because the adapter is constructed
        // around this same instance.
        arrayList = new GodArrayList();
        setOnClickListener(this, R.id.htopview_3, R.id.htopview_2, R.id.htopview_1);
        recyclerview = setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this));
        adapter = new GodBaseAdapter<Hongbao2>(R.layout.item_hongbao, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int pos, Hongbao2 data) {
                // This reads shownType at bind time, so rows are formatted for the tab whose rows
                // are currently in the list.
                if (shownType == 1) {
                    // Only tab 1 shows the right-hand money view. Tabs 2 and 3 hide it and put the
                    // amount in the sentence instead.
                    holder.setVisibility(R.id.youbianview_1, View.VISIBLE);
                    holder.setText(R.id.shuju_tv1, TimestampTransform.TimeStamp2Date2(data.getUsed_time()));
                    holder.setText(R.id.duoshaoqian_tv, data.getMoney() + "元");
                    holder.setText(R.id.shuju_tv2, getName(data.getRealname()) + "使用你送的红包，你获得1个赏金");
                } else if (shownType == 2) {
                    holder.setVisibility(R.id.youbianview_1, View.GONE);
                    holder.setText(R.id.shuju_tv1, getName(data.getRealname()));
                    holder.setText(R.id.shuju_tv2, TimestampTransform.TimeStamp2Date2(data.getAdd_time()) + "领取了" + data.getMoney() + "元红包");
                } else {
                    holder.setVisibility(R.id.youbianview_1, View.GONE);
                    holder.setText(R.id.shuju_tv1, TimestampTransform.TimeStamp2Date2(data.getExpiration_time()));
                    holder.setText(R.id.shuju_tv2, getName(data.getRealname()) + "未接受你的邀请，共" + data.getMoney() + "元红包");
                }
            }
        };
        recyclerview.setAdapter(adapter);
        // First request, posted with the initial type of 1.
        http();

    }

    /**
     * Posts the current type and applies the reply on success. showProgress is paired with
     * dismissProgress on every path, including a dropped stale reply and a failure.
     */
    private void http() {
        showProgress();
        HttpMap map = new HttpMap(this);
        map.put("type", type + "");
        // Captures the tab this request is for. If the user taps tab 1 and then tab 2 before the
        // reply, the tab 1 reply arrives with reqType 1 while type is 2, and it is discarded.
        final int reqType = type;
        OkHttpUtils.post().url(HttpUrl.HONGBAO_URL).params(map).build().execute(new HttpObjectCallback<Hongbao>(this) {
            @Override
            public void onSuccess(Hongbao object, String msg) {
                if (reqType != type) {
                    dismissProgress();
                    return;
                }
                // These three counters are refreshed from every accepted reply, whichever tab
                // asked for it.
                setText(R.id.shangjintv_2, object.getCangift() + "元");
                setText(R.id.shangjintv_4, object.getInlu() + "份");
                setText(R.id.shangjintv_6, object.getYqsb() + "个");
                // Stamps each row with the type the request was posted with.
                for (int i = 0; i < object.getResurt().size(); i++) {
                    object.getResurt().get(i).setType(reqType);
                }
                dismissProgress();
                // The list is replaced rather than appended, so switching tabs never mixes rows
                // from two tabs.
                arrayList.clear();
                arrayList.addAll(object.getResurt());
                // shownType is set before notifyDataSetChanged, so the rebind formats the new rows
                // for their own tab.
                shownType = reqType;
                adapter.notifyDataSetChanged();
                // An empty result swaps the list for the placeholder view, and a non-empty one
                // swaps them back.
                if (object.getResurt().size() == 0) {
                    bg_view.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                } else {
                    bg_view.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                // Each tab writes only its own summary views. Tabs 2 and 3 also read getList() for
                // the validity days or the total amount.
                if (type == 1) {
                    setText(R.id.qian_tv, "共" + object.getCangift() + "元");
                    setText(R.id.leiji_tv, "今日累计获得" + object.getResurt().size() + "份赏金");
                } else if (type == 2) {
                    setText(R.id.lushang_tv, object.getInlu() + "份赏金在路上");
                    setText(R.id.over_time, "有效期" + object.getList().getOvertime() + "天");
                } else {
                    setText(R.id.hongbao_tv, "共有" + object.getYqsb() + "份红包邀请失败");
                    setText(R.id.hongbao_tv2, "共" + object.getList().getMoney() + "元");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the list, counters and shownType are left unchanged.
                dismissProgress();
            }
        });
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.top_right_tv:
                finish();
                break;
            case R.id.htopview_1:
                type = 1;
                http();
                reset();
                tishiview_1.setVisibility(View.VISIBLE);
                htopview_1.setBackgroundResource(R.color.rad);
                shangjintv_1.setTextColor(getResources().getColor(R.color.white));
                shangjintv_2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.htopview_2:
                type = 2;
                http();
                reset();
                tishiview_2.setVisibility(View.VISIBLE);
                htopview_2.setBackgroundResource(R.color.rad);
                shangjintv_3.setTextColor(getResources().getColor(R.color.white));
                shangjintv_4.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.htopview_3:
                type = 3;
                http();
                reset();
                tishiview_3.setVisibility(View.VISIBLE);
                htopview_3.setBackgroundResource(R.color.rad);
                shangjintv_5.setTextColor(getResources().getColor(R.color.white));
                shangjintv_6.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Returns all three headers to a white background with black text and hides every hint view.
     * The caller then highlights the chosen tab.
     */
    private void reset() {
        htopview_1.setBackgroundResource(R.color.white);
        htopview_2.setBackgroundResource(R.color.white);
        htopview_3.setBackgroundResource(R.color.white);
        shangjintv_1.setTextColor(getResources().getColor(R.color.black));
        shangjintv_2.setTextColor(getResources().getColor(R.color.black));
        shangjintv_3.setTextColor(getResources().getColor(R.color.black));
        shangjintv_4.setTextColor(getResources().getColor(R.color.black));
        shangjintv_5.setTextColor(getResources().getColor(R.color.black));
        shangjintv_6.setTextColor(getResources().getColor(R.color.black));
        tishiview_1.setVisibility(View.GONE);
        tishiview_2.setVisibility(View.GONE);
        tishiview_3.setVisibility(View.GONE);
    }

    /**
     * Returns the name unchanged. onBind passes each row's realname through it.
     */
    public String getName(String name) {
        return name;
    }
}
