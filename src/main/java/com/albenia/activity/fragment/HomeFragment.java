/*
 * Builds the home tab: it inflates the layout, binds click targets and fills an eight-entry button
 * grid. It also fades the top bar's colour as the page scrolls, and fills stats, ads and a
 * scrolling strip of help titles from three POST requests. onCreateView calls initView before
 * doWork, so every view field is looked up before the grid, the scroll listener and the request
 * callbacks use it. Navigation hands values to the next screen through the inherited bundleData
 * and mIntent before skipPage or isLoginskipPage is called. When the fragment is shown or hidden,
 * the host activity's unread badge is refreshed from the chat client's invite messages.
 */
package com.albenia.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.HomeData;
import com.briravo.okhttputils.utils.bean.UserHelpContentData;
import com.briravo.okhttputils.utils.car.ui.HomeCarActivity;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.example.jd.activitys.MainActivity;
import com.example.jd.views.TipView;
import com.hyphenate.chat.EMClient;
import com.youth.banner.listener.OnBannerListener;
import com.albenia.activity.R;
import com.albenia.activity.activitys.FriendActivity;
import com.albenia.activity.activitys.RechargeChooseActivity;
import com.albenia.activity.activitys.fit.FitIndexActivity;
import com.albenia.activity.activitys.home.ReceivablesActivity;
import com.albenia.activity.activitys.home.ScanUserActivity;
import com.albenia.activity.activitys.home.TurnActivity;
import com.albenia.activity.activitys.month.MonthlyListActivity;
import com.albenia.activity.activitys.nearby.AmbitusDeaitlsActivity;
import com.albenia.activity.activitys.redpacket.RedIndexActivity;
import com.albenia.activity.adapter.DataBindingBaseadapter;
import com.albenia.activity.adapter.DataBindingViewHolder;
import com.albenia.activity.bean.AdData;
import com.albenia.activity.bean.HomeButton;
import com.albenia.activity.databinding.ItemHomeButtonBinding;
import com.albenia.activity.dialog.ColumnDialog;
import com.albenia.activity.views.FullStaggeredGridLayoutManager;
import com.albenia.activity.views.ScorllViewHome;
import com.albenia.activity.views.ScrollViewListener;

import ii.lk.org.easemobutil.db.InviteMessgeDao;
import ii.lk.org.easemobutil.ui.AddContactActivity;
import ii.lk.org.easemobutil.ui.ContactListFragment;
import ii.lk.org.easemobutil.ui.GroupPickContactsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements OnBannerListener {
    private RecyclerView rvButton;
    private DataBindingBaseadapter buttonAdapter;
    private GridLayoutManager gridManager;
    private View mView;
    private View toolbar;
    private View toolscan;
    private View toolstyle;
    private TextView alllove;
    private ScorllViewHome scrollview;
    private TipView tipView;
    /**
     * Read by OnBannerClick, which indexes it by the clicked banner position.
     */
    public ArrayList<AdData> adlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment attaches the returned
        // view itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run first, because doWork's helpers read rvButton, scrollview, tipView and
        // mView.
        initView();
        doWork();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The badge is shown only when the chat client is connected and there is at least one
        // unread invite message; in every other case it is hidden.
        if (EMClient.getInstance().isConnected()) {
            InviteMessgeDao dao = new InviteMessgeDao(getActivity());
            if (dao.getUnreadMessagesCount() > 0) {
                // The badge view belongs to the host activity's layout, not to mView, so it is
                // looked up through getActivity().
                TextView countNotification = (TextView) getActivity().findViewById(R.id.count_notification);
                countNotification.setText("" + dao.getUnreadMessagesCount());
                countNotification.setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.count_notification).setVisibility(View.GONE);
            }
        } else {
            getActivity().findViewById(R.id.count_notification).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        rvButton = (RecyclerView) mView.findViewById(R.id.rvButton);
        scrollview = (ScorllViewHome) mView.findViewById(R.id.homeScorll);
        toolbar = mView.findViewById(R.id.toolbar);
        toolscan = mView.findViewById(R.id.toolscan);
        alllove = (TextView) mView.findViewById(R.id.alllove);
        toolstyle = mView.findViewById(R.id.toolstyle);
        tipView = (TipView) mView.findViewById(R.id.notice);
        // Each of these ids is routed to onClick below, with this fragment as the listener.
        mView.findViewById(R.id.maillist).setOnClickListener(this);
        mView.findViewById(R.id.scan).setOnClickListener(this);
        mView.findViewById(R.id.scans).setOnClickListener(this);
        mView.findViewById(R.id.receivable).setOnClickListener(this);
        mView.findViewById(R.id.receivables).setOnClickListener(this);
        mView.findViewById(R.id.payment).setOnClickListener(this);
        mView.findViewById(R.id.payments).setOnClickListener(this);
        mView.findViewById(R.id.columm1).setOnClickListener(this);
        mView.findViewById(R.id.columm2).setOnClickListener(this);
        mView.findViewById(R.id.love_view).setOnClickListener(this);
        mView.findViewById(R.id.home_selected).setOnClickListener(this);
        mView.findViewById(R.id.btnNotice).setOnClickListener(this);
    }

    @Override
    protected void doWork() {
        initButton();
        initToolBar();
        initData();
        loadHelpList();
    }

    /**
     * 首页点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //展开表框事件
        ColumnDialog columm = new ColumnDialog(getActivity(), mView.findViewById(R.id.toolbar));
        columm.getmRoot().findViewById(R.id.ql).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the contact-pick request code from ContactListFragment along with the
                // target page.
                isLoginskipPage(GroupPickContactsActivity.class, ContactListFragment.REQUEST_CODE_PICK_MEMBERS);
            }
        });
        columm.getmRoot().findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoginskipPage(AddContactActivity.class);
            }
        });
        columm.getmRoot().findViewById(R.id.sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is passed as the request code, as for the scan buttons below.
                isLoginskipPage(ScanUserActivity.class, -1);
            }
        });
        columm.getmRoot().findViewById(R.id.sq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoginskipPage(ReceivablesActivity.class);
            }
        });

        // Paired ids (scan/scans, receivable/receivables, payment/payments, columm1/columm2) each
        // do the same thing.
        switch (v.getId()) {
            case R.id.maillist:
                isLoginskipPage(FriendActivity.class);
                break;
            case R.id.scan:
                // The scan buttons go through skipResult rather than isLoginskipPage.
                skipResult(ScanUserActivity.class, -1);
                break;
            case R.id.columm1:
                columm.show();
                break;
            case R.id.scans:
                skipResult(ScanUserActivity.class, -1);
                break;
            case R.id.receivables:
                isLoginskipPage(ReceivablesActivity.class);
                break;
            case R.id.payments:
                // Payment only shows a toast.
                showToast("该功能暂未开放");
                break;
            case R.id.columm2:
                columm.show();
                break;
            case R.id.receivable:
                isLoginskipPage(ReceivablesActivity.class);
                break;
            case R.id.payment:
                showToast("该功能暂未开放");
                break;
            case R.id.btnNotice:
                skipPage(UserHelpActivity.class);
                break;
            case R.id.love_view:
                // Stores the total shown in alllove, as set by initData, into bundleData; no page
                // is started here.
                bundleData.putString("alllove", alllove.getText().toString());
                break;
        }
    }

    /**
     * 设置首页按钮
     */
    public void initButton() {
        List<HomeButton> datas = new ArrayList<>();
        // Eight labels; with four columns the grid is two rows of four.
        String[] item = {"转账", "充值", "装修贷款", "汽车", "月供宝", "百世商城", "发红包", "更多"};
        for (int i = 0; i < item.length; i++) {
            HomeButton home = new HomeButton();
            // Icons are resolved by name, home_btn1 to home_btn8, in label order.
            home.setIcon(getDrawFromXML("home_btn" + (i + 1), mView));
            home.setText(item[i]);
            datas.add(home);
        }
        gridManager = new GridLayoutManager(getActivity(), 4);
        rvButton.setLayoutManager(gridManager);
        buttonAdapter = new DataBindingBaseadapter<HomeButton, ItemHomeButtonBinding>(getActivity(), datas, R.layout.item_home_button) {
            @Override
            public void convert(DataBindingViewHolder holder, ItemHomeButtonBinding binding, HomeButton homeButton) {

                binding.setButton(homeButton);
                //如果是第三个给一个new
                if (holder.getLayoutPosition() == 2) {
                    // Position 2, the third button, shows the new_icon badge with the image from
                    // its layout.
                    holder.getView(R.id.new_icon).setVisibility(View.VISIBLE);
                }
                if (holder.getLayoutPosition() == 5) {
                    // Position 5 shows the same badge but swaps in the home_hot image.
                    holder.getView(R.id.new_icon).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.new_icon)).setImageResource(R.mipmap.home_hot);
                }
                ((ImageView) holder.getView(R.id.icon)).setImageResource(homeButton.getIcon());
            }

            @Override
            public void onItemClick(DataBindingViewHolder holder, HomeButton homeButton) {
                // The position matches the label index in item, so reordering the labels also
                // requires changing this switch.
                int position = holder.getLayoutPosition();
                switch (position) {
                    case 0:
                        isLoginskipPage(TurnActivity.class);
                        break;
                    case 1:
                        isLoginskipPage(RechargeChooseActivity.class);
                        break;
                    case 2:
                        isLoginskipPage(FitIndexActivity.class);
                        break;
                    case 3:
                        // Position 3 opens through skipPage instead of isLoginskipPage.
                        skipPage(HomeCarActivity.class);
                        break;
                    case 4:
                        isLoginskipPage(MonthlyListActivity.class);
                        break;
                    case 5:
                        // Position 5 starts MainActivity with a fresh Intent that carries no
                        // extras.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        isLoginskipPage(RedIndexActivity.class);
                        break;
                    case 7:
                        showToast("敬请期待");
                        break;
                }

            }
        };
        rvButton.setAdapter(buttonAdapter);

    }

    /**
     * 滑动变色ToolBar
     */
    public void initToolBar() {
        scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The default is fully transparent; the two hex digits after # are the alpha.
                String color = "#00e93e44";
                // nowcolor grows by 2 for every 3 pixels scrolled, e.g. y=90 gives 60.
                int nowcolor = (int) (y / 1.5);
                //当前透明度
                if (y > 0) {
                    if (nowcolor < 100) {
                        // The decimal value is written directly as the two alpha hex digits:
                        // nowcolor 6 (y=9) gives #06e93e44 and 60 gives #60e93e44. The full
                        // toolbar shows and the scan bar hides.
                        color = nowcolor < 10 ? "#0" + nowcolor + "e93e44" : "#" + nowcolor + "e93e44";
                        toolbar.setVisibility(View.VISIBLE);
                        toolscan.setVisibility(View.GONE);
                    } else if (nowcolor >= 100 && nowcolor <= 120) {
                        // nowcolor 100 to 120 (y from 150 to 181) keeps the bar fully opaque and
                        // leaves toolbar visibility as it was.
                        color = "#e93e44";
                    } else if (nowcolor > 120 && nowcolor < 220) {
                        // Alpha falls again as scrolling continues: y=240 gives 160, then
                        // 220-160=60, i.e. #60e93e44, and the scan bar replaces the toolbar.
                        nowcolor = 220 - nowcolor;
                        color = nowcolor < 10 ? "#0" + nowcolor + "e93e44" : "#" + nowcolor + "e93e44";
                        toolbar.setVisibility(View.GONE);
                        toolscan.setVisibility(View.VISIBLE);
                    } else {
                        // From nowcolor 220 (y=330) onward the bar is transparent again.
                        color = "#00e93e44";
                    }
                    toolstyle.setBackgroundColor(Color.parseColor(color));
                } else {
                    // At the top (y of 0 or less) the background is cleared to 0, which is fully
                    // transparent.
                    toolstyle.setBackgroundColor(0);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The same map object is reused for both requests below.
        HttpMap map = new HttpMap(getActivity());
        OkHttpUtils.post().params(map).url(HttpUrl.HOME_DATA_URL).build().execute(new HttpObjectCallback<HomeData>(getActivity()) {
            @Override
            public void onSuccess(HomeData object, String msg) {
                // Saves the response through APPUserData, then fills the stats. Amount fields go
                // through changeText or getPrice, so a null field shows "- -", while love, userSum
                // and sellerSum are set as received.
                APPUserData<HomeData> appUserData = new APPUserData<>(getActivity());
                appUserData.doSave(object);
                ((TextView) mView.findViewById(R.id.loveacTive)).setText(Html.fromHtml(changeText(object.getLoveacTive())));
                ((TextView) mView.findViewById(R.id.alllove)).setText(object.getLove());
                ((TextView) mView.findViewById(R.id.rebate)).setText(Html.fromHtml(changeText(object.getRebate())));
                ((TextView) mView.findViewById(R.id.business)).setText(Html.fromHtml(changeText(object.getBusiness())));
                ((TextView) mView.findViewById(R.id.businessSum)).setText(getPrice(object.getBusinessSum()));
                ((TextView) mView.findViewById(R.id.userSum)).setText(object.getUserSum());
                ((TextView) mView.findViewById(R.id.sellerSum)).setText(object.getSellerSum());
                ((TextView) mView.findViewById(R.id.rebateSum)).setText(getPrice(object.getRebateSum()));
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // pid is put into the map after the home-data request has been executed; the ad request
        // sends it.
        map.put("pid", "5110631");
        OkHttpUtils.post().params(map).url(HttpUrl.HOME_AD_DATA_URL).build().execute(new HttpArrayCallback<AdData>(getActivity()) {
            @Override
            public void onSuccess(List<AdData> response, String msg) {
                // The ad list is rendered by setAd.
                setAd(response);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * Wraps the unit in double small tags for Html.fromHtml. Any existing 万 is stripped first so
     * it never doubles: "12.5万" becomes "12.5<small><small>万</small></small>". A null argument
     * shows "- -". The callers in initData pass the raw field, so a missing field shows the
     * placeholder.
     */
    public String changeText(String price) {
        if (price == null)
            return "- -";
        return price.replace("万", "") + "<small><small>万</small></small>";
    }

    /**
     * Strips 万 the same way as changeText but appends a plain 万: "3.2万" stays "3.2万", "800"
     * becomes "800万", and null gives "- -".
     */
    public String getPrice(String price) {
        if (price == null)
            return "- -";
        return price.replace("万", "") + "万";
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens WebActivity with the ad's name as title and its link as url, and only when the
        // link is not empty.
        if (!adlist.get(position).getAd_link().equals("")) {
            bundleData.putString("title", adlist.get(position).getAd_name());
            bundleData.putString("url", adlist.get(position).getAd_link());
            skipPage(WebActivity.class);
        }
    }


    private void setAd(List<AdData> response) {
        // Copies the response into the GodArrayList that backs the adapter.
        GodArrayList<AdData> datas = new GodArrayList<>();
        datas.addAll(response);
        RecyclerView recyclerAd = (RecyclerView) mView.findViewById(R.id.rvAd);
        // A one-column vertical staggered layout, so the ads stack one per row.
        recyclerAd.setLayoutManager(new FullStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerAd.setAdapter(new GodBaseAdapter<AdData>(R.layout.item_ad, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, AdData data) {
                // Ad_code is loaded by Glide as the image source for imagedd.
                Glide.with(getActivity()).load(data.getAd_code()).into((ImageView) holder.getView(R.id.imagedd));

            }

            @Override
            public void OnItemClickListener(View view, int position, AdData data) {
                super.OnItemClickListener(view, position, data);
                // Is_typed "4" opens the link in WebActivity, and "5" opens the store's detail page
                // with its gid as id. Any other type is passed with gid to MainActivity through mIntent.
                if (data.getIs_typed().equals("4")) {
                    bundleData.putString("title", data.getAd_name());
                    bundleData.putString("url", data.getAd_link());
                    skipPage(WebActivity.class);
                } else if (data.getIs_typed().equals("5")) {
                    bundleData.putString("id", data.getGid());
                    skipPage(AmbitusDeaitlsActivity.class);
                } else {
                    mIntent.putExtra("type", data.getIs_typed());
                    mIntent.putExtra("gid", data.getGid());
                    skipPage(MainActivity.class);
                }

            }
        });
        datas.notifyDataSetChanged();
    }

    //帮助列表

    public void loadHelpList() {
        Map<String, String> map = new HttpMap(getContext());
        // Requests page 1 of category 57 with a page size of 10.
        map.put("cat_id", "57");
        map.put("page", "1");
        map.put("pagesize", "10");
        OkHttpUtils.post().url(HttpUrl.USER_HELP_LIST_URL)
                .params(map)
                .build().execute(new HttpArrayCallback<UserHelpContentData>(getContext()) {
            @Override
            public void onSuccess(List<UserHelpContentData> object, String msg) {
                // Only the titles are copied into the Articlelist items that TipView takes.
                List<com.example.jd.bean.HomeData.Articlelist> articles = new ArrayList<>();
                for (int i = 0; i < object.size(); i++) {
                    com.example.jd.bean.HomeData.Articlelist article = new com.example.jd.bean.HomeData.Articlelist();
                    article.setTitle(object.get(i).getTitle());
                    articles.add(article);
                }
                // An empty result leaves TipView untouched. Otherwise cat_id 57 is stored in
                // bundleData, and scrolling is stopped, the list replaced and scrolling restarted.
                if (object.size() > 0) {
                    bundleData.putString("cat_id", "57");
                    tipView.stopScroll();
                    tipView.setList(articles);
                    tipView.startScroll();
                }


            }

            @Override
            public void onFail(int code, String msg) {
                // A failure shows the server's message as a toast.
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }


}
