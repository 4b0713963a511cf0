/*
 * Builds the shop home screen and fills it from three POST requests. http loads the banner, the
 * navigation grid, the scrolling article tips and five fixed ad slots. requestHotGoods pages a
 * two-column list of hot goods, and requestFlashSale loads four flash-sale items and starts a
 * countdown. init finds the views, wires adapters and listeners, then issues all three requests;
 * the responses are kept in fields (object, response) that the click handlers read later, so taps
 * on the banner, tips and ads do nothing until the home data has arrived. A pull-down refresh
 * repeats the home and flash-sale requests, and the countdown's Jishiwan callback repeats the
 * flash-sale request.
 */
package com.example.jd.fragments.homefragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.example.jd.R;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity2;
import com.example.jd.activitys.homeactivitys.SeekActivity;
import com.example.jd.activitys.homeactivitys.TemaiActivity;
import com.example.jd.bean.HomeBottom;
import com.example.jd.bean.HomeData;
import com.example.jd.bean.Miaosha1;
import com.example.jd.bean.MiaoshaData;
import com.example.jd.constant.Constant;
import com.example.jd.constant.UrlAddress;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.listener.Jishiwan;
import com.example.jd.listener.ScrollViewListener;
import com.example.jd.utils.TimeUtil3;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;
import com.example.jd.views.GlideImageLoader;
import com.example.jd.views.Home_RecyclerView;
import com.example.jd.views.SnapUpCountDownTimerView2;
import com.example.jd.views.TipView;
import com.example.jd.views.XRefreshView.XRefreshView;
import com.example.jd.views.XRefreshView.XScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click, banner, scroll and countdown-finished listener, so a single
 * instance handles every tap on the fixed views, banner pages and ad slots.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        OnBannerListener, ScrollViewListener,Jishiwan {
    private LayoutInflater mInflater;
    private Banner mBanner;
    private GlideImageLoader mGlideImageLoader;
    private Home_RecyclerView mRecyclerView;
    private RecyclerView recyclerview1;
    private View mcomments;
    private View seek_edt;
    private View scanning_view;
    /**
     * Hot goods grow by appending each fetched page, while arrayList1 (navigation) is cleared and
     * refilled on every home load.
     */
    private GodArrayList<HomeBottom.HotGoods> arrayList;
    private GodArrayList<HomeData.Nav> arrayList1;
    private GodBaseAdapter adapter;
    private GodBaseAdapter adapter1;
    private View mView;
    /**
     * Receives the gid of any ad slot whose is_typed is "2"; it is set only through
     * setItempostion, and tapping such an ad relies on that call having been made.
     */
    private Itempostion mItempostion;
    /**
     * The 1-based page number last sent to the hot-goods request: load-more raises it before the
     * request, a failure lowers it again, and reaching the last page resets it to 1.
     */
    private int page = 1;
    private XScrollView xscrollview;
    private ImageView guangao_img1, guangao_img2, guangao_img3, guangao_img4, guangao_img5;
    /**
     * Each flag is true only when the matching slot's list index existed in the last home
     * response; onClick checks it so a tap on an empty slot returns before indexing a list that is
     * too short.
     */
    private boolean guanggao1, guanggao2, guanggao3, guanggao4, guanggao5;
    /**
     * Becomes false once the server reports the current page as the last one; after that
     * requestHotGoods only shows a toast, and nothing here sets it back to true.
     */
    private boolean isMore = true;
    /**
     * Records that the countdown has been started at least once, so a later flash-sale response
     * stops the running timer before setting a new time.
     */
    private boolean isStart = false;
    private TipView tipView;
    /**
     * Last successful home response, assigned at the end of http's onSuccess; while it is null the
     * banner, tip and ad click handlers return without doing anything.
     */
    private HomeData object;
    private GodBaseAdapter adapter3;
    private RecyclerView miaosha_rc;
    private GodArrayList<Miaosha1> list1;
    /**
     * Last flash-sale response; its id is what any flash-sale item tap passes on, whichever item
     * was tapped.
     */
    private MiaoshaData response;
    private TextView time_tv,time_tv2;
    private SnapUpCountDownTimerView2 shijian_tv;

    private XRefreshView custom_view;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.home_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        // Resets the shared static Constant.index to 0 every time the view is built.
        Constant.index=0;
        custom_view= (XRefreshView) mView.findViewById(R.id.custom_view);
        xscrollview = (XScrollView) mView.findViewById(R.id.xscrollview);
        time_tv= (TextView) mView.findViewById(R.id.time_tv);
        time_tv2= (TextView) mView.findViewById(R.id.time_tv2);
        shijian_tv= (SnapUpCountDownTimerView2) mView.findViewById(R.id.shijian_tv);
        tipView = (TipView) mView.findViewById(R.id.tip_view);
        xscrollview.settingView(mView.findViewById(R.id.top),
                ContextCompat.getColor(getActivity(),R.color.start),
                ContextCompat.getColor(getActivity(),xxx.android.example.com.mainlibrary.R.color.appTheme));
        // Image loading follows the scroll state: Glide requests resume when scrolling stops
        // (state 0) and are paused while dragging or flinging (states 1 and 2).
        xscrollview.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {
                switch (scrollState) {
                    case 0://停止
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case 1://滑动
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case 2://滚动
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

        });

        guangao_img1 = (ImageView) mView.findViewById(R.id.guangao_img1);
        guangao_img2 = (ImageView) mView.findViewById(R.id.guangao_img2);
        guangao_img3 = (ImageView) mView.findViewById(R.id.guangao_img3);
        guangao_img4 = (ImageView) mView.findViewById(R.id.guangao_img4);
        guangao_img5 = (ImageView) mView.findViewById(R.id.guangao_img5);
        // Refresh happens only on pull-down (no auto refresh, pull-up loading disabled), and the
        // header stays visible for 1000 ms after a refresh ends.
        custom_view.setOuterLayerView(mView.findViewById(R.id.top));
        custom_view.setAutoRefresh(false);
        custom_view.setPullLoadEnable(false);//是否支持上拉加载
        custom_view.setPinnedTime(1000);//下拉刷新结束后,头部悬停时间
        custom_view.setAutoLoadMore(true);
        custom_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // The 2000 ms delay runs before the load-more indicator is stopped and the next
                // page is requested.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_view.stopLoadMore();
                        // The page is raised before the request; requestHotGoods's onFail lowers
                        // it again so a retry asks for the same page.
                        page++;
                        requestHotGoods();
                    }
                },2000);
            }
            @Override
            public void onRefresh(boolean isPullDown) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Tip scrolling is stopped here because http's onSuccess sets a new tip
                        // list and starts scrolling again; the hot-goods list is not reloaded on
                        // refresh.
                        tipView.stopScroll();
                        custom_view.stopRefresh();
                        requestFlashSale();
                        http();
                    }
                },2000);

            }
        });
        shijian_tv.setJishiwan(this);
        arrayList = new GodArrayList<>();
        mRecyclerView = (Home_RecyclerView) mView.findViewById(R.id.recyclerview);
        // Two-column staggered grid for hot goods, with one card per HotGoods entry.
        mRecyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        adapter =  new GodBaseAdapter<HomeBottom.HotGoods>(R.layout.home_item_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, HomeBottom.HotGoods data) {
                Glide.with(mContext).load("http://www.shop.example"+data.getImagePath()).into((ImageView)holder.getView(R.id.goodsimg));
                holder.setText(R.id.name_tv,data.getName());
                holder.setText(R.id.money,"¥"+data.getJdPrice());
                holder.setText(R.id.quantity," 补"+data.getSubsidy());
            }

            @Override
            public void OnItemClickListener(View view, int position, HomeBottom.HotGoods data) {
                // Goods whose is_jd is "2" open CommodityDetailsActivity2, and every other value
                // opens CommodityDetailsActivity; both receive the ware id under "id".
                if(data.getIs_jd().equals("2")){
                    Intent intent=new Intent(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id",data.getWareId());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id",data.getWareId());
                    startActivity(intent);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        recyclerview1 = (RecyclerView) mView.findViewById(R.id.recyclerview1);
        // Five-column grid that never scrolls vertically on its own, so all navigation items
        // appear as rows inside the outer scroll view.
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getContext(), 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerview1.setLayoutManager(gridlayoutmanager);
        arrayList1 = new GodArrayList<>();
        adapter1 =  new GodBaseAdapter<HomeData.Nav>(R.layout.home_gridview_item, arrayList1) {
            @Override
            public void onBind(GodViewHolder holder, int position, HomeData.Nav data) {
                Glide.with(getContext()).load(data.getCode()).into(((ImageView)holder.getView(R.id.home_gridview_img)));
                holder.setText(R.id.home_gridview_tv,data.getName());
            }

            @Override
            public void OnItemClickListener(View view, int position, HomeData.Nav data) {
                // A navigation tap opens the category screen keyed by the item's name under
                // "text", not by an id.
                Intent intent=new Intent();
                intent.setClass(getActivity(),ClassifyItemActivity.class);
                intent.putExtra("text",data.getName());
                startActivity(intent);
            }
        };
        recyclerview1.setAdapter(adapter1);
        mBanner = (Banner) mView.findViewById(R.id.home_banner);
        mGlideImageLoader=new GlideImageLoader(getContext());
        mBanner.setOnBannerListener(this);
        mcomments = mView.findViewById(R.id.comments);
        seek_edt = mView.findViewById(R.id.seek_edt);
        scanning_view = mView.findViewById(R.id.scanning);
        mView.findViewById(R.id.back_view).setOnClickListener(this);
        mView.findViewById(R.id.guanggao_view).setOnClickListener(this);
        scanning_view.setOnClickListener(this);
        mcomments.setOnClickListener(this);
        seek_edt.setOnClickListener(this);
        guangao_img1.setOnClickListener(this);
        guangao_img2.setOnClickListener(this);
        guangao_img3.setOnClickListener(this);
        guangao_img4.setOnClickListener(this);
        guangao_img5.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        xscrollview.setScrollViewListener(this);

        list1=new GodArrayList<>();
        miaosha_rc = (RecyclerView) mView.findViewById(R.id.miaosha_rc);
        // Four-column grid, matching the page size of 4 that requestFlashSale asks for.
        miaosha_rc.setLayoutManager(new GridLayoutManager(getContext(),4));
        adapter3 = new GodBaseAdapter<Miaosha1>(R.layout.item_miaosha,list1) {

            @Override
            public void onBind(GodViewHolder holder, int position, final Miaosha1 data) {
                Glide.with(getContext())
                        .load("http://www.shop.example"+data.getOriginal_img())
                        .into((ImageView)holder.getView(R.id.head_img));
                holder.setText(R.id.sprice_tv,"￥"+data.getSprice());
                holder.setText(R.id.shop_price_tv,"￥"+data.getShop_price());
                TextView shop_price_tv= (TextView) holder.getView(R.id.shop_price_tv);
                // The original shop price is drawn struck through, next to the sale price above
                // it.
                shop_price_tv.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            public void OnItemClickListener(View view, int position, Miaosha1 data) {
                // Every item opens the same flash-sale session: the id of the whole response goes
                // on the inherited mIntent before skip, and nothing happens before the first
                // flash-sale response arrives.
                if(response!=null){
                    mIntent.putExtra("id",response.getId());
                    skip(getContext(),TemaiActivity.class);
                }
            }
        };
        miaosha_rc.setAdapter(adapter3);

        http();
        requestHotGoods();
        requestFlashSale();
    }

    /**
     * Fetches the current flash-sale session (4 items), replaces the item list, shows the session
     * labels and restarts the countdown from the time left until its end time.
     */
    private void requestFlashSale() {
        Map<String,String> map=new HashMap<>();
        map.put("pagesize","4");
        OkHttpUtils.post().url(UrlAddress.MIAOSHA_URL)
                .params(map).build().execute(new HttpObjectCallback<MiaoshaData>(getContext()){
            @Override
            public void onSuccess(MiaoshaData object, String msg) {
                response=object;
                list1.clear();
                list1.addAll(object.getList1());
                adapter3.notifyDataSetChanged();
                time_tv.setText(object.getName()+"点场");
                time_tv2.setText(object.getTimetypename());
                // The time left is endtime minus time, split into whole hours, leftover minutes
                // and seconds; for 5430, 5430/60/60 gives 1 hour and 5430/60 gives 90 minutes.
                long componentTimes = (object.getEndtime() - object.getTime());
                int   day  = (int)(componentTimes / 60 / 60  );
                int   minute  = (int)(componentTimes / 60  );
                // Whole hours are taken out of the minute count: 90 gives z = 1, num = 60, leaving
                // 30 minutes; below 60 the value is kept as it is.
                if(minute>=60){
                    int z=minute/60;
                    int num=z*60;
                    minute =minute-num;
                }
                // The seconds are what is left of the difference after whole minutes. In the
                // example 5430 leaves 30, so the timer starts at 1, 30, 30.
                String miaos=String.valueOf(componentTimes%60);
                int miaosao=Integer.parseInt(miaos);

                // A timer that is already running is stopped first, so restarting on refresh or
                // after the countdown finishes does not leave the old count going.
                if(isStart){
                    shijian_tv.stop();
                }
                shijian_tv.setTime(day,minute,miaosao);
                shijian_tv.start();
                isStart=true;
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Requests one page of 10 hot goods for the current page number, or only shows a "no more
     * goods" toast once the last page has been reached.
     */
    private void requestHotGoods() {
        if(!isMore){
            Toast.makeText(mActivity,"没有更多商品了哦",Toast.LENGTH_SHORT).show();
        }else {
            Map map=new HashMap();
            map.put("page",page+"");
            map.put("pagesize","10");
            OkHttpUtils.post().url(UrlAddress.HOMEURL2)
                    .params(map)
                    .build().execute(new HttpObjectCallback<HomeBottom>(getContext()) {
                @Override
                public void onSuccess(HomeBottom object, String msg) {
                        // The server's page count is a string compared with the current page as
                        // text; with countpage "3" and page 3 this page is still appended, page
                        // returns to 1 and isMore turns false, so later load-more calls only show
                        // the toast.
                        if(object.getCountpage().equals(page+"")){
                            page=1;
                            isMore=false;
                        }
                        // Results are appended, not replacing the list. The pull-down refresh
                        // calls requestFlashSale and http but not this method, so the hot-goods list keeps
                        // its current contents on refresh.
                        arrayList.addAll(object.getHotGoods());
                        adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int code, String msg) {
                    // Undoes the page increment made by load-more, but never drops below 1, so the
                    // first page can be retried as page 1.
                    if(page!=1){
                        page--;
                    }

                }
            });
        }
    }

    @Override
    public void stoptime() {
        requestFlashSale();
    }

    public void setItempostion(Itempostion itempostion){
        mItempostion=itempostion;
    }

    /**
     * Callback that takes an ad's gid when the ad's is_typed is "2"; the host supplies the
     * behaviour.
     */
    public interface Itempostion{
        void Itempostion(String id);
    }
    /**
     * 获取首页数据
     */
    private void http() {
        // Shows the progress indicator and loads the home data; both success and failure dismiss
        // it, and a failure leaves the earlier data and object unchanged.
        showProgress();
        OkHttpUtils.post().url(UrlAddress.HOME_URL)
                .build().execute(new HttpObjectCallback<HomeData>(getContext()) {
            @Override
            public void onSuccess(HomeData object, String msg) {
                // The left list feeds slots 1 and 2 and the right list slots 3 to 5; each slot
                // sits in its own try block so a shorter list only disables the missing slots
                // instead of stopping the rest of the update.
                try {
                    //加载不规则广告
                    Glide.with(mContext)
                            .load(object.getHomeadv().getLeft().get(0).getAd_code())
                            .into(guangao_img1);
                    guanggao1=true;
                } catch (IndexOutOfBoundsException e) {
                    guanggao1=false;
                }
                try {
                    Glide.with(mContext)
                            .load(object.getHomeadv().getLeft().get(1).getAd_code())
                            .into(guangao_img2);
                    guanggao2=true;
                } catch (IndexOutOfBoundsException e) {
                   guanggao2=false;
                }
                try {
                    Glide.with(mContext)
                            .load(object.getHomeadv().getRight().get(0).getAd_code())
                            .into(guangao_img3);
                    guanggao3=true;
                } catch (IndexOutOfBoundsException e) {
                    guanggao3=false;
                }
                try {
                    Glide.with(mContext)
                            .load(object.getHomeadv().getRight().get(1).getAd_code())
                            .into(guangao_img4);
                    guanggao4=true;
                } catch (IndexOutOfBoundsException e) {
                    guanggao4=false;
                }
                try {
                    Glide.with(mContext)
                            .load(object.getHomeadv().getRight().get(2).getAd_code())
                            .into(guangao_img5);
                    guanggao5=true;
                } catch (IndexOutOfBoundsException e) {
                    guanggao5=false;
                }
                // The tip view scrolls through the article list, and its current position later
                // picks which article a tap on guanggao_view opens.
                tipView.setList(object.getArticlelist());
                tipView.startScroll();
                mGlideImageLoader.setBannerProperty(mBanner,object.getAd());
                arrayList1.clear();
                arrayList1.addAll(object.getNav());
                adapter1.notifyDataSetChanged();
                // The response is stored only after the views are filled, and the click handlers
                // use it as the sign that home data is available.
                HomeFragment.this.object=object;
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tip scrolling and the flash-sale countdown when the fragment is destroyed.
        tipView.stopScroll();
        shijian_tv.stop();
    }

    @Override
    public void onClick(View view) {
        // Each branch tests one view id, so exactly one branch runs per tap; the ad-slot branches
        // share the same shape, differing only in which list and index they read.
        if (view.getId() == R.id.seek_edt) {
            skip(getContext(),SeekActivity.class);
        }
        if (view.getId() == R.id.comments) {
            Toast.makeText(mActivity,"敬请期待",Toast.LENGTH_SHORT).show();
        }
        if (view.getId() == R.id.back_view) {
            getActivity().finish();
        }
        if(view.getId()==R.id.guanggao_view){
            if (object == null) {
                return;
            }
            Intent intent=new Intent(getActivity(),WebActivity.class);
            // Opens the web screen for the article the tip view is currently showing, passing its
            // url and title.
            intent.putExtra("url",object.getArticlelist().get(tipView.getPosition()).getUrl());
            intent.putExtra("title",object.getArticlelist().get(tipView.getPosition()).getTitle());
            startActivity(intent);
        }
        if(view.getId()==R.id.guangao_img1) {
            if (object == null) {
                return;
            }
            if(!guanggao1){
                return;
            }
            // Ads whose gid is "0" are ignored; otherwise is_typed picks the target: "1" product
            // details, "2" the Itempostion callback, "3" the category screen, "6" the second
            // product-details screen, and any other value does nothing.
            if(!object.getHomeadv().getLeft().get(0).getGid().equals("0")){
                Intent intent=new Intent();
                if (object.getHomeadv().getLeft().get(0).getIs_typed().equals("1")){
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(0).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getLeft().get(0).getIs_typed().equals("2")){
                    // No activity starts for this type; the gid goes to the registered Itempostion
                    // listener instead.
                    mItempostion.Itempostion(object.getHomeadv().getLeft().get(0).getGid());
                }else if(object.getHomeadv().getLeft().get(0).getIs_typed().equals("3")){
                    intent.setClass(getActivity(), ClassifyItemActivity.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(0).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getLeft().get(0).getIs_typed().equals("6")){
                    intent.setClass(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(0).getGid());
                    startActivity(intent);
                }
            }

        }
        if(view.getId()==R.id.guangao_img2) {
            if (object == null) {
                return;
            }
            if(!guanggao2){
                return;
            }
            // Same routing as slot 1, applied to the second entry of the left list.
            if(!object.getHomeadv().getLeft().get(1).getGid().equals("0")) {
                Intent intent = new Intent();
                if (object.getHomeadv().getLeft().get(1).getIs_typed().equals("1")) {
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(1).getGid());
                    startActivity(intent);
                } else if (object.getHomeadv().getLeft().get(1).getIs_typed().equals("2")) {
                    mItempostion.Itempostion(object.getHomeadv().getLeft().get(1).getGid());
                } else if (object.getHomeadv().getLeft().get(1).getIs_typed().equals("3")) {
                    intent.setClass(getActivity(), ClassifyItemActivity.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(1).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getLeft().get(1).getIs_typed().equals("6")){
                    intent.setClass(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id", object.getHomeadv().getLeft().get(1).getGid());
                    startActivity(intent);
                }
            }
        }
        if(view.getId()==R.id.guangao_img3) {
            if (object == null) {
                return;
            }
            if(!guanggao3){
                return;
            }
            // Same routing, applied to the first entry of the right list.
            if(!object.getHomeadv().getRight().get(0).getGid().equals("0")) {
                Intent intent = new Intent();
                if (object.getHomeadv().getRight().get(0).getIs_typed().equals("1")) {
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(0).getGid());
                    startActivity(intent);
                } else if (object.getHomeadv().getRight().get(0).getIs_typed().equals("2")) {
                    mItempostion.Itempostion(object.getHomeadv().getRight().get(0).getGid());
                } else if (object.getHomeadv().getRight().get(0).getIs_typed().equals("3")) {
                    intent.setClass(getActivity(), ClassifyItemActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(0).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getRight().get(0).getIs_typed().equals("6")){
                    intent.setClass(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(0).getGid());
                    startActivity(intent);
                }
            }
        }
        if(view.getId()==R.id.guangao_img4) {
            if (object == null) {
                return;
            }
            if(!guanggao4){
                return;
            }
            // Same routing, applied to the second entry of the right list.
            if(!object.getHomeadv().getRight().get(1).getGid().equals("0")) {
                Intent intent = new Intent();
                if (object.getHomeadv().getRight().get(1).getIs_typed().equals("1")) {
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(1).getGid());
                    startActivity(intent);
                } else if (object.getHomeadv().getRight().get(1).getIs_typed().equals("2")) {
                    mItempostion.Itempostion(object.getHomeadv().getRight().get(1).getGid());
                } else if (object.getHomeadv().getRight().get(1).getIs_typed().equals("3")) {
                    intent.setClass(getActivity(), ClassifyItemActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(1).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getRight().get(1).getIs_typed().equals("6")){
                    intent.setClass(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(1).getGid());
                    startActivity(intent);
                }
            }
        }
        if(view.getId()==R.id.guangao_img5){
            if (object == null) {
                return;
            }
            if(!guanggao5){
                return;
            }
            // Same routing, applied to the third entry of the right list.
            if(!object.getHomeadv().getRight().get(2).getGid().equals("0")) {
                Intent intent = new Intent();
                if (object.getHomeadv().getRight().get(2).getIs_typed().equals("1")) {
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(2).getGid());
                    startActivity(intent);
                } else if (object.getHomeadv().getRight().get(2).getIs_typed().equals("2")) {
                    mItempostion.Itempostion(object.getHomeadv().getRight().get(2).getGid());
                } else if (object.getHomeadv().getRight().get(2).getIs_typed().equals("3")) {
                    intent.setClass(getActivity(), ClassifyItemActivity.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(2).getGid());
                    startActivity(intent);
                }else if(object.getHomeadv().getRight().get(2).getIs_typed().equals("6")){
                    intent.setClass(getActivity(), CommodityDetailsActivity2.class);
                    intent.putExtra("id", object.getHomeadv().getRight().get(2).getGid());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (object!=null) {
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            if (object.getAd().get(position).getIs_typed().equals("4")){//外部跳转
                bundle.putString("title",object.getAd().get(position).getAd_name());
                bundle.putString("url",object.getAd().get(position).getAd_link());
                intent.putExtras(bundle);
                intent.setClass(getContext(), WebActivity.class);
                getActivity().startActivity(intent);

            } else if (object.getAd().get(position).getIs_typed().equals("5")) {//门店跳转
                bundle.putString("gid",object.getAd().get(position).getGid());
                intent.putExtras(bundle);
                // The target is given as a class-name string within this app's own package rather
                // than as a class reference.
                intent.setClassName(getActivity().getPackageName(),
                        "com.albenia.activity.activitys.nearby.AmbitusDeaitlsActivity");
                getActivity().startActivity(intent);
            } else {
                intent.putExtra("type",object.getAd().get(position).getIs_typed());
                intent.putExtra("gid", object.getAd().get(position).getGid());
                intent.setClassName(getActivity().getPackageName(),
                        "com.albenia.activity.activitys.MainActivity");
                getActivity().startActivity(intent);
            }

        }
    }


    /**
     * Required by ScrollViewListener; scroll position changes need no handling here.
     */
    @Override
    public void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
