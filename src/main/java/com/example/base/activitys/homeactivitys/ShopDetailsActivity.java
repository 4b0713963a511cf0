/*
 * Shows one store's page: a header with banner, logo, name, sales count, phone, slide banner and
 * average rating, above a two-column goods grid split into three tabs. init binds the views and
 * listeners and builds the grid adapter, then httpRequest loads the header. Its success callback
 * fetches the first goods page through requestGoodsPage. Goods pages build up per tab in mdata,
 * while arraylist, the adapter's list, mirrors only the tab chosen by index. A tab change refills
 * arraylist from mdata, and scrolling to the bottom advances that tab's page counter and fetches
 * the next page. getData and error, the StoreDetailsCallback methods, also end by requesting a
 * goods page, and the favourite button's outcome arrives in RequestState.
 */
package com.example.base.activitys.homeactivitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.example.base.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.activitys.homeactivitys.CommentActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity2;
import com.example.jd.bean.New_goods;
import com.example.jd.bean.ShopDetails3;
import com.example.base.bean.ShopDetailsData;
import com.example.jd.bean.StoreDetailsData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.dialog.ShareDialog;
import com.example.jd.fragments.homefragments.ShopDetailNewFragment;
import com.example.jd.fragments.homefragments.ShopDetailPriceFragment;
import com.example.jd.fragments.homefragments.ShopDetailsHotFragment;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.jd.listener.StoreDetailsCallback;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.ToastUtils;
import com.example.jd.views.AdaptionsViewPager;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;
import com.example.jd.views.ShopDetalisImageLoader;
import com.example.jd.views.Shop_RatingBar;
import com.example.base.views.SmartScrollView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * Registers itself as the listener for clicks, tab-strip clicks, store details, favourite results,
 * pager changes, radio checks and scroll edges, so all those events arrive in the methods of this
 * class.
 */
public class ShopDetailsActivity extends BSSC_BaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener, StoreDetailsCallback,UpUserDataCallback,ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, SmartScrollView.ISmartScrollChangedListener
{
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private GodBaseAdapter adapter;
    /**
     * Backing list of the grid adapter; it holds only the goods of the tab currently shown and is
     * cleared and refilled on each tab change.
     */
    private GodArrayList<New_goods> arraylist;
    private RadioGroup radioGroup_back,radioGroup_front;
    private TextView store_name,store_sales;
    private TextView shop_grade_tv;
    private Banner banner_view;
    private ImageView shop_banner,icon_img,shop_collection_view,shop_collection_view2;
    private String store_id;
    private PagerSlidingTabStrip mPagerslidingtabstrip;
    private Animation animation;
    private AdaptionsViewPager viewpager;
    private ShopDetailNewFragment mShopDetailNewFragment;
    private ShopDetailsHotFragment mShopDetailsHotFragment;
    private ShopDetailPriceFragment mShopDetailPriceFragment;
    private SmartScrollView shopDetailsScrollView;
    private View back_img,back_img2,shop_share,shop_share2,ratingbar_view,phone_view;
    private Shop_RatingBar mShop_RatingBar;
    private ShareDialog mShareDialog;
    /**
     * Set by the header request's success or by getData; the dial button builds its tel: URI from
     * it.
     */
    private String phone;
    private ShopDetalisImageLoader mShopDetalisImageLoader;
    /**
     * Holds all three goods lists of this store across the pages loaded so far; null until the
     * first goods page succeeds.
     */
    private ShopDetails3  mdata;
    /**
     * index picks the tab (0 hot, 1 new, 2 recommend) and chooses which of hotPage, newPage,
     * recommendPage is used as the page number. All three start at 0.
     */
    private int hotPage,newPage,recommendPage,index = 0;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // attachToRoot is true, so the layout is added straight into the container supplied by the
        // base activity.
        inflater.inflate(R.layout.shopdetails_layout, viewGroup, true);
    }
    @Override
    protected void init() {
        hintTop();
        // Sent with every request on this screen; getStringExtra gives null when the extra is
        // absent.
        store_id = getIntent().getStringExtra("store_id");
        mShareDialog =new ShareDialog(this);
        // Must exist before initAdapter runs, because the adapter is built on this list.
        arraylist = new GodArrayList<>();
        mShopDetalisImageLoader = new ShopDetalisImageLoader();
        radioGroup_back = (RadioGroup) findViewById(R.id.radioGroup_back);
        radioGroup_front = (RadioGroup) findViewById(R.id.radioGroup_front);
        banner_view =(Banner) findViewById(R.id.banner_view);
        shopDetailsScrollView = (SmartScrollView) findViewById(R.id.shopDetailsScrollView);
        back_img = findViewById(R.id.back_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        shop_share = findViewById(R.id.shop_share);
        ratingbar_view = findViewById(R.id.ratingbar_view);
        shop_banner = (ImageView) findViewById(R.id.shop_banner);
        icon_img = (ImageView) findViewById(R.id.icon_img);
        phone_view = findViewById(R.id.phone_view);
        shop_collection_view = (ImageView) findViewById(R.id.shop_collection_view);
        mShop_RatingBar = (Shop_RatingBar) findViewById(R.id.shop_ratingbar);
        shop_grade_tv = (TextView) findViewById(R.id.shop_grade_tv);
        store_name = (TextView) findViewById(R.id.store_name);
        store_sales = (TextView) findViewById(R.id.store_sales);
        back_img.setOnClickListener(this);
        shop_share.setOnClickListener(this);
        ratingbar_view.setOnClickListener(this);
        phone_view.setOnClickListener(this);
        shop_collection_view.setOnClickListener(this);
        // Only radioGroup_back reports checks; radioGroup_front is checked from code so the two
        // groups show the same tab.
        radioGroup_back.setOnCheckedChangeListener(this);
        // The adapter is set up before httpRequest so the grid is ready before any response can
        // fill the list.
        initAdapter();
        httpRequest();
        shopDetailsScrollView.setScanScrollChangedListener(this);
    }
    /**适配器*/
    private void initAdapter(){
        // The grid lays out two columns and never scrolls itself; the outer SmartScrollView
        // scrolls, and its bottom event drives paging.
        gridLayoutManager = new GridLayoutManager(this,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GodBaseAdapter<New_goods>(
                R.layout.shopdetailnew_item_layout,
                arraylist) {

            @Override
            public void onBind(GodViewHolder holder, int posi, New_goods data) {
                // The image path from the server is relative and is joined to a fixed host;
                // DiskCacheStrategy.SOURCE caches the downloaded original.
                Glide.with(ShopDetailsActivity.this)
                        .load("http://www.shop.example"+data.getOriginal_img())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView)holder.getView(R.id.new_coats_img));
                holder.setText(R.id.meney_tv,"¥"+data.getShop_price());
                holder.setText(R.id.name_tv,data.getGoods_name());
                holder.setText(R.id.subsidy_tv,"补"+data.getSubsidy());
                holder.setText(R.id.nuber_tv,"已售出 "+data.getSales_sum());
            }
            @Override
            public  void OnItemClickListener(View view, int position, New_goods data){
                // Opens the goods detail screen, passing the goods id as the extra "id".
                Intent intent =new Intent(ShopDetailsActivity.this, CommodityDetailsActivity2.class);
                intent.putExtra("id",data.getGoods_id());
                startActivity(intent);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
    /**网络请求*/
    private synchronized void requestGoodsPage(){
        // Each callback below dismisses this progress, so it never stays up after a reply.
        showProgress();
        HttpMap httpmap = new HttpMap(this);
        httpmap.put("store_id",store_id);
        // Captures the tab at send time, because the user can switch tabs before the reply. If hot
        // page 0 is sent and the user picks the new tab first, the hot goods go into mdata only,
        // not onto the grid.
        final int reqIndex = index;
        // Only the page parameter of the current tab is sent; an index outside 0 to 2 would send
        // just store_id.
        switch (index){
            case 0:
                httpmap.put("hot_page",""+hotPage);
                break;
            case 1:
                httpmap.put("new_page",""+newPage);
                break;
            case 2:
                httpmap.put("recommend_page",""+recommendPage);
                break;
        }
        OkHttpUtils
                .post()
                .url(UrlAddress.SHOPDETALSBOTTOM_URL)
                .params(httpmap)
                .build()
                .execute(new HttpObjectCallback<ShopDetails3>(this) {
                    @Override
                    public void onSuccess(ShopDetails3 data, String msg) {
                        dismissProgress();
                      // The first successful response is kept whole as mdata, holding all three
                      // lists; later pages append only to the list of the tab that was requested. The
                      // visible grid list is appended too while that tab is shown, so pages accumulate. For example, hot
                      // page 0 then page 1 gives both pages' hot goods in mdata and on screen.
                      boolean first = mdata==null;
                      switch (reqIndex){
                          case 0:
                              if(mdata!=null){
                                  mdata.getHot_goods().addAll(data.getHot_goods());
                              }else {
                                  mdata = data;
                              }
                              if(reqIndex==index){ arraylist.addAll(data.getHot_goods()); }
                              break;
                          case 1:
                              if(mdata!=null){
                                  mdata.getNew_goods().addAll(data.getNew_goods());
                              }else {
                                  mdata = data;
                              }
                              if(reqIndex==index){ arraylist.addAll(data.getNew_goods()); }
                              break;
                          case 2:
                              if(mdata!=null){
                                  mdata.getRecomend_goods().addAll(data.getRecomend_goods());
                              }else {
                                  mdata = data;
                              }
                              if(reqIndex==index){ arraylist.addAll(data.getRecomend_goods()); }
                              break;
                      }
                      // A tab chosen before the first page arrived shows its list from that page.
                      if(first && reqIndex!=index){
                          arraylist.addAll(index==0?mdata.getHot_goods():index==1?mdata.getNew_goods():mdata.getRecomend_goods());
                      }
                        // Runs on every success, also when only mdata changed and the visible list
                        // did not.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissProgress();
                        Toast.makeText(ShopDetailsActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                        // A failed page request steps that tab's counter back, so the next scroll
                        // to the bottom asks for the same page again. For example, hotPage goes from
                        // 2 to 3 on scroll, the request fails, and hotPage returns to 2. The clamp
                        // keeps the counter from going below 0.
                        switch (reqIndex){
                            case 0:
                                hotPage --;
                                if(hotPage<0){
                                    hotPage=0;
                                }
                                break;
                            case 1:
                                newPage --;
                                if(newPage<0){
                                    newPage=0;
                                }
                                break;
                            case 2:
                                recommendPage --;
                                if(recommendPage<0){
                                    recommendPage=0;
                                }
                                break;
                        }
                    }
                });

    }
    /**网络请求*/
    private void httpRequest(){
        // Loads the store header; the goods grid is requested only after this succeeds.
        showProgress();
        HttpMap httpMap = new HttpMap(this);
        httpMap.put("store_id",store_id);
        OkHttpUtils
                .post()
                .url(UrlAddress.SHOPDETALS_URL)
                .params(httpMap)
                .build()
                .execute(new HttpObjectCallback<ShopDetailsData>(this) {
                    @Override
                    public void onSuccess(ShopDetailsData data, String msg) {
                        dismissProgress();
                        // The error drawable replaces the banner if loading fails; the logo below
                        // uses the same fallback.
                        Glide.with(ShopDetailsActivity.this)
                            .load("http://www.shop.example"+data.getStore_banner())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.sc_img02)
                            .into(shop_banner);
                        Glide.with(ShopDetailsActivity.this)
                            .load("http://www.shop.example"+data.getStore_logo())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.sc_img02)
                            .into(icon_img);
                        store_name.setText(data.getStore_name());
                        store_sales.setText(data.getStore_sales()+" 单");
                        phone = data.getStore_phone();
                        mShareDialog.setIcon_img(ShopDetailsActivity.this,data.getStore_banner());
                        // The slide field is a comma-separated list, so "a.jpg,b.jpg" gives two
                        // banner images; a null or empty value leaves the banner unset.
                        String store_slide = data.getStore_slide();
                        if(store_slide!=null&&!store_slide.equals("")){
                            String[] slideImages = store_slide.split(",");
                            mShopDetalisImageLoader.setBannerProperty(banner_view,slideImages);
                        }
                        // Averages the service, description and delivery credits. For example
                        // "4.5", "5" and "4" sum to 13.5, and 13.5 / 3 gives 4.5, passed to the
                        // rating bar as "4.5".
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(data.getStore_servicecredit());
                        arrayList.add(data.getStore_desccredit());
                        arrayList.add(data.getStore_deliverycredit());
                        mShop_RatingBar.startGrade(""+average(arrayList),shop_grade_tv);
                        // Chains the first goods page onto the header, so a failed header request
                        // leaves the grid empty.
                        requestGoodsPage();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissProgress();
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the back buttons close the screen, and the rating
        // and second share buttons open the comment screen.
        if(v.getId()==R.id.back_img){
            finish();
        }else if(v.getId() == R.id.back_img2){
            finish();
        }else if(v.getId()==R.id.shop_share){
            mShareDialog.show();
        }else if(v.getId()==R.id.shop_share2){
            skip(this, CommentActivity.class);
        }else if(v.getId()==R.id.ratingbar_view){
            skip(this, CommentActivity.class);
        }else if(v.getId() == R.id.phone_view){
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }else if(v.getId()==R.id.shop_collection_view){

            // Requires a user with a non-empty id who is logged in; otherwise a toast asks to log
            // in. The favourite result comes back through RequestState, since this activity is
            // passed as the callback.
            if(app.user==null||app.user.getUser_id().equals("")){
                ToastUtils.showToast(this,"亲，请先登陆哦~");
            }else if(app.user.islogin()==false){
                ToastUtils.showToast(this,"亲，请先登陆哦~");
            }else{
                HomeRequest.Shop_Collection(this,app.user.getUser_id(),store_id,this);
            }

        }else if(v.getId()==R.id.shop_collection_view2){
            // This branch checks for a null user and the login flag but not for an empty user id.
            if(app.user==null){
                ToastUtils.showToast(this,"亲，请先登陆哦~");
            }else if(app.user.islogin()==false){
                ToastUtils.showToast(this,"亲，请先登陆哦~");
            }else{
                HomeRequest.Shop_Collection(this,app.user.getUser_id(),store_id,this);
            }
        }
    }
    @Override
    public void onSingleClickItem(int position) {
        // Moves the pager to the page of the tab that was tapped.
        viewpager.setCurrentItem(position);
    }
    @Override
    public void onDoubleClickItem(int position) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is resumed here and paused in onPause, so each visible stretch of
        // the screen is counted once.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**接口回调获取数据*/
    @Override
    public void getData(StoreDetailsData data) {
        dismissProgress();
        // On null data nothing is updated and no goods page is requested from here.
        if(data!=null){
        Glide.with(this)
                .load("http://www.shop.example"+data.getStore_banner())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(shop_banner);
        Glide.with(this)
                .load("http://www.shop.example"+data.getStore_logo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(icon_img);
        store_name.setText(data.getStore_name());
        store_sales.setText(data.getStore_sales()+" 单");
        phone = data.getStore_phone();
        mShareDialog.setIcon_img(this,data.getStore_banner());
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(data.getStore_servicecredit());
        arrayList.add(data.getStore_desccredit());
        arrayList.add(data.getStore_deliverycredit());
        mShop_RatingBar.startGrade(""+average(arrayList),shop_grade_tv);
        // The collected icon is set only when the status is "1" and a logged-in user exists;
        // otherwise the icon from the layout stays.
        if(data.getStore_collect_status()!=null
                &&data.getStore_collect_status().equals("1")){
            if(app.user!=null&&app.user.islogin()){
                shop_collection_view.setImageResource(R.mipmap.collect_img);
            }

        }
        // As in the header request, the goods grid loads only after the store details are applied.
        requestGoodsPage();
       }
    }
    /**错误回调*/
    @Override
    public void error(String msg) {
        // The message is shown, but the goods page is still requested, so a details error does not
        // leave the grid empty.
        ToastUtils.showToast(this,msg);
        dismissProgress();
        requestGoodsPage();
    }
    /**评分计算*/
    private float average(ArrayList<String> credits ){
        // Float.parseFloat throws NumberFormatException on a non-numeric credit and
        // NullPointerException on a null one; an empty list gives 0 / 0, which is NaN.
        float aggregate = 0;  //定义总评分
        for(int i=0;i<credits.size();i++){
            String s = credits.get(i);
            float rank= Float.parseFloat(s);  //把遍历的数转换为float
            aggregate += rank;
        }
        return aggregate/credits.size();
    }

    /**收藏请求结果回调*/
    @Override
    public void RequestState(String msg) {
        // Matches the message text exactly; any other message changes neither the icon nor shows a
        // toast.
        if(msg.equals("收藏成功")){
            shop_collection_view.setImageResource(R.mipmap.collect_img);
            ToastUtils.showToast(this,"收藏成功");
        }
        if(msg.equals("取消成功")){
            shop_collection_view.setImageResource(R.mipmap.shop_collection);
            ToastUtils.showToast(this,"取消成功");
        }
    }
    /**viewpager滑动*/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**viewpager滑动*/
    @Override
    public void onPageSelected(int position) {
        if(viewpager!=null){
            Log.e("position=",""+position);
            // Resizes the pager to the height of the page just selected.
            viewpager.resetHeight(position);
        }
    }
    /**viewpager滑动*/
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**单选切换事件*/
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Each branch sets index, mirrors the choice on radioGroup_front, then replaces the list
        // with that tab's goods from mdata, or leaves it empty if no page has arrived yet.
        if(id == R.id.rb_view1){
            index = 0;
            radioGroup_front.check(R.id.view1);
            arraylist.clear();
            // mdata is set by the first successful requestGoodsPage response. This line reads from
            // it.
            if(mdata!=null){ arraylist.addAll(mdata.getHot_goods()); }
        }
        if(id == R.id.rb_view2){
            index = 1;
            radioGroup_front.check(R.id.view2);
            arraylist.clear();
            if(mdata!=null){ arraylist.addAll(mdata.getNew_goods()); }
        }
        if(id == R.id.rb_view3){
            index = 2;
            radioGroup_front.check(R.id.view3);
            arraylist.clear();
            if(mdata!=null){ arraylist.addAll(mdata.getRecomend_goods()); }
        }
    }

    /**滑到底部*/
    @Override
    public void onScrolledToBottom() {
        // The counter for the current tab is advanced before the request, so requestGoodsPage sends
        // the next page number. onFail undoes this step.
        switch (index){
            case 0:
                hotPage ++;
                break;
            case 1:
                newPage ++;
                break;
            case 2:
                recommendPage ++;
                break;
        }
        // For example, on the hot tab hotPage goes from 0 to 1 and the request sends hot_page=1.
        requestGoodsPage();
    }

    @Override
    public void onScrolledToTop() {

    }
}
