/*
 * Shows one product's details screen. init wires the views and click handlers, then httpRequest
 * fetches the product by the id from the launching intent. The getData callback fills the texts,
 * banner, HTML description, first comment, collection state and the size dialog. Purchase and
 * add-to-cart both pass through getGoodsInfo, which checks the quantity, size and colour chosen in
 * SelectSizeDialog and builds the spec string sent with HomeRequest.AddShopping. Server replies
 * arrive through RequestState for buying and the cart, RequestStateTag for collecting, and error
 * for failures. The data and store_id fields stay null until getData runs.
 */
package com.example.base.activitys.homeactivitys;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.activitys.DetailActivity;
import com.example.base.adapters.SpDetailsViewPaerAdapter;
import com.example.base.bean.Comment;
import com.example.base.bean.CommodityResult;
import com.example.base.bean.Goods_color_lists;
import com.example.base.bean.Goods_spec_list;
import com.example.base.dialog.SelectSizeDialog;
import com.example.base.dialog.ShareDialog;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.base.listener.AddShoppingCallback;
import com.example.base.listener.CollectionCallback;
import com.example.base.listener.CommodityCallback;
import com.example.base.utils.ToastUtils;
import com.example.base.views.AutoSizeWebView2;
import com.example.base.views.CommodityDetailsImageLoader;
import com.example.base.views.ScrollView;
import com.example.base.views.Shop_RatingBar;
import com.example.base.views.ZoomImageView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;

import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

/**
 * 商品详情
 */
public class CommodityDetailsActivity extends BSSC_BaseActivity implements CommodityCallback,AddShoppingCallback,CollectionCallback, RadioGroup.OnCheckedChangeListener {
    private View sp_standardview, share, back_img,lay_cen,shop_view, affirm_bt,comment_root_view,comment_view,shop_view2,addshopping_bt,shopping_bt;
    private Banner banner_view;
    private Shop_RatingBar content_view;
    private TextView evaluate_tv, content_tv, content_text, sp_name, sp_intro, sp_number, sp_original, time_tv, sp_sales, store_tv, butie_tv, textView;
    private SelectSizeDialog mSelectSizeDialog;
    private ShareDialog mShareDialog;
    private ImageView collection_view,store_image;
    /**
     * Chooses the flag that the collect button sends: true sends "0" and false sends "1". It
     * starts false, getData sets it from goods_collect, and RequestStateTag changes it after each
     * collect reply.
     */
    private boolean isCollection = false;
    /**
     * Product id read from the intent extra "id". The detail, cart, collection and comment
     * requests all use it.
     */
    private String id_2;
    /**
     * Last loaded result. It is null until getData receives a non-null result, which is why
     * onCheckedChanged checks it before reloading.
     */
    private CommodityResult data;
    private AutoSizeWebView2 webview;
    private ArrayList<Fragment> arrayList;
    private SpDetailsViewPaerAdapter mSpDetailsViewPaerAdapter;
    /**
     * Quantity read from the size dialog just before a purchase or cart request. It is sent to the
     * server as a string.
     */
    private int number;
    private RadioGroup radioGroup_front;
    /**
     * Store of the loaded product, set in getData and put on the intent for ShopDetailsActivity.
     * It is still null if the shop is tapped before the data arrives.
     */
    private String store_id;

    @Override
    protected void onCreateBy(LayoutInflater mInflater, ViewGroup content, @Nullable Bundle savedInstanceState) {
        mInflater.inflate(R.layout.commoditydetails_layout, content, true);
        // The product id is read only after the layout is inflated. Every later request depends on
        // it.
        id_2 = getIntent().getStringExtra("id");
        hintTop();
    }

    private void httpRequest() {
        showProgress();
        // Logged-in users send their user id along with the product id, while guests send null.
        // Both paths report back to this activity as the CommodityCallback.
        if (app.user!=null&&app.user.islogin()){
           HomeRequest.CommodityDetails(this,app.user.getUser_id(),id_2,this);
        }else {
           HomeRequest.CommodityDetails(this,null,id_2,this);
        }
    }
    /**
     * Images for the full-screen viewer opened from imageShow. The pager pages through this array,
     * not through the gallery delivered in getData.
     */
    private String[] imgs =  { "http://qximg.lightplan.cc/ios/2016-04-01/83add523b915cea169946fcdb0b5f0710.jpg?imageView2/2/w/900/h/1600",
                "http://qximg.lightplan.cc/ios/2016-04-01/eed2b1b596b630e1f175afcc372665bb1.jpg?imageView2/2/w/900/h/1600",
                "http://qximg.lightplan.cc/ios/2016-04-01/eed2b1b596b630e1f175afcc372665bb2.jpg?imageView2/2/w/900/h/1600",
                "http://qximg.lightplan.cc/2016/03/1/1456833663958973.jpg?imageView2/2/w/900/h/1600",
                "http://qximg.lightplan.cc/2016/05/10/1462863397324242.gif?imageView2/2/w/900/h/1600"};
    private CommodityDetailsImageLoader mCommodityDetailsImageLoader;

    //返回"1"表示校验未通过
    private String getGoodsInfo(){
        // Quantity is checked first, then size only if the dialog says the product has sizes, then
        // colour likewise. Each failure shows a toast and returns the sentinel "1".
        Goods_spec_list goods_spec_list=null;
        Goods_color_lists goods_color_lists=null;
        number = mSelectSizeDialog.getNumber();
        if (number==0){
            ToastUtils.showToast(this,"购买数量不能为0哦");
            return "1";
        }
        boolean goods_spec = mSelectSizeDialog.isGoods_spec();
        if (goods_spec){
            goods_spec_list = mSelectSizeDialog.getCommoditySize();
            if (goods_spec_list == null) {
                ToastUtils.showToast(this, "请选择尺码");
                return "1";
            }
        }
        boolean goods_color = mSelectSizeDialog.isGoods_color();
        if (goods_color){
            goods_color_lists = mSelectSizeDialog.getCommodityColour();
            if (goods_color_lists == null) {
                ToastUtils.showToast(this, "请选择颜色");
                return "1";
            }
        }
        // Builds one escaped JSON fragment per chosen option. For example, size item "S" with id
        // "7" gives {\"S\":\"7\"}; adding colour "red" with id "3" joins the two objects with no
        // separator: {\"S\":\"7\"}{\"red\":\"3\"}. With no options the result is an empty string,
        // which callers still send.
        if (goods_spec_list == null && goods_color_lists == null) {
            return "";
        } else if (goods_color_lists == null) {
            return "{\\\"" + goods_spec_list.getItem() + "\\\":\\\"" + goods_spec_list.getItem_id() + "\\\"}";
        } else if (goods_spec_list == null) {
            return "{\\\"" + goods_color_lists.getItem() + "\\\":\\\"" + goods_color_lists.getItem_id() + "\\\"}";
        } else {
            return "{\\\"" + goods_spec_list.getItem() + "\\\":\\\"" + goods_spec_list.getItem_id() + "\\\"}{\\\""
                    + goods_color_lists.getItem() + "\\\":\\\"" + goods_color_lists.getItem_id() + "\\\"}";
        }
    }
    @Override
    public void onClick(View v){
        // Dispatches every click wired in init by view id. The spec row, buy and add-to-cart
        // actions run only when Login(this) returns true, while collecting checks app.user itself.
        if (v.getId() == R.id.sp_standardview) {
            if (Login(this))
            mSelectSizeDialog.show();
        } else if (v.getId() == R.id.shop_view||v.getId() == R.id.shop_view2) {
            // store_id is put on the shared mIntent before skip opens the shop screen.
            mIntent.putExtra("store_id",store_id);
            skip(this, ShopDetailsActivity.class);//去店铺
        } else if (v.getId() == R.id.share) {
            // The null check recreates the dialog if it is missing, although init already builds
            // one.
            if (mShareDialog == null) mShareDialog = new ShareDialog(this);
            mShareDialog.show();
        } else if (v.getId() == R.id.back_img) {
            finish();
        } else if (v.getId() == R.id.comment_view) {
            mIntent.putExtra("goods_id",id_2);
            skip(this,CommentActivity.class);
        } else if (v.getId() == R.id.affirm_bt) {
            if (Login(this)) {
                // getGoodsInfo returns "1" when any check fails, so no request is sent then. The 0
                // argument here differs from the 1 passed by the add-to-cart branch below.
                String etalon = getGoodsInfo();
                if (!etalon.equals("1")) {
                    HomeRequest.AddShopping(this, id_2, "" + number, etalon, 0, this);//购买
                }
            }
        } else if (v.getId() == R.id.addshopping_bt) {
            if (Login(this)) {
                // A zero quantity stops here with the toast, before getGoodsInfo runs.
                number = mSelectSizeDialog.getNumber();
                if (number == 0) {
                    ToastUtils.showToast(this, "购买数量不能为0哦");
                } else {
                    String etalon = getGoodsInfo();
                    if (!etalon.equals("1")) {
                        HomeRequest.AddShopping(this, id_2, "" + number, etalon, 1, this);//加入购物车
                    }
                }
            }
        } else if (v.getId() == R.id.shopping_bt) {
            // Opens DetailActivity on fragment 15 with the address-selection title, using request
            // code 1.
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tilekey",1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.lay_cen) {//去收藏
            // Logged-in users toggle the collection: isCollection true sends "0" and false sends
            // "1", and RequestStateTag updates the flag and icon from the reply text. Guests only
            // get a please-log-in toast.
            if (app.user!=null&&app.user.islogin()){
                if(isCollection){
                    HomeRequest.Collection(this,app.user.getUser_id(),id_2,"0",this);
                }else {
                    HomeRequest.Collection(this,app.user.getUser_id(),id_2,"1",this);
                }
            }else {
                ToastUtils.showToast(this,"亲，请先登陆哦~");
            }
        }
    }

    @Override
    protected void init() {
        // Looks up every view, attaches the listeners, builds the dialogs and styles the scroll
        // header before the product request starts at the end, so the callbacks find their views
        // ready.
        sp_standardview = findViewById(R.id.sp_standardview);
        lay_cen = findViewById(R.id.lay_cen);
        shop_view = findViewById(R.id.shop_view);
        affirm_bt = findViewById(R.id.affirm_bt);//立即购买
        comment_root_view = findViewById(R.id.comment_root_view);//评论外部
        comment_view = findViewById(R.id.comment_view);//评论点击按钮
        shop_view2 = findViewById(R.id.shop_view2);
        addshopping_bt = findViewById(R.id.addshopping_bt);
        shopping_bt = findViewById(R.id.shopping_bt);
        collection_view = (ImageView) findViewById(R.id.collection_view);
        store_image = (ImageView) findViewById(R.id.store_image);//店铺头像
        sp_name = (TextView) findViewById(R.id.sp_name);//商品名字
        sp_intro = (TextView) findViewById(R.id.sp_intro);//商品简介
        sp_number = (TextView) findViewById(R.id.sp_number);//商品价格
        sp_original = (TextView) findViewById(R.id.sp_original);//商品原价
        time_tv = (TextView) findViewById(R.id.time_tv);//评论时间
        sp_sales = (TextView) findViewById(R.id.sp_sales);//销量
        store_tv = (TextView) findViewById(R.id.store_tv);//店铺名字
        butie_tv = (TextView) findViewById(R.id.butie_tv);//补贴
        evaluate_tv = (TextView) findViewById(R.id.evaluate_tv);//平均评分
        content_tv = (TextView) findViewById(R.id.content_tv);//评论用户名字
        content_text = (TextView) findViewById(R.id.content_text);//评论内容
        content_view = (Shop_RatingBar) findViewById(R.id.content_view);//评论评分
        banner_view = (Banner) findViewById(R.id.banner_view);
        webview = (AutoSizeWebView2) findViewById(R.id.webview);
        // Links inside the description load in this same WebView because the method returns true.
        // After each page finishes, imgReset shrinks its images to fit.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // -1 is MATCH_PARENT for the width, and the banner height is fixed at 720 pixels.
        banner_view.setLayoutParams(new RelativeLayout.LayoutParams(-1, 720));
        share = findViewById(R.id.share);
        back_img = findViewById(R.id.back_img);
        sp_standardview.setOnClickListener(this);
        shop_view.setOnClickListener(this);
        shop_view2.setOnClickListener(this);
        share.setOnClickListener(this);
        back_img.setOnClickListener(this);
        comment_view.setOnClickListener(this);
        affirm_bt.setOnClickListener(this);
        addshopping_bt.setOnClickListener(this);
        shopping_bt.setOnClickListener(this);
        lay_cen.setOnClickListener(this);
        mSelectSizeDialog = new SelectSizeDialog(this);
        mShareDialog = new ShareDialog(this);
        mCommodityDetailsImageLoader = new CommodityDetailsImageLoader(this);
        // Only the back radio group gets a listener. onCheckedChanged mirrors its choice onto
        // radioGroup_front.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup_back);
        radioGroup_front = (RadioGroup) findViewById(R.id.radioGroup_front);
        radioGroup.setOnCheckedChangeListener(this);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
        // The custom ScrollView is handed the top bar with transparent and app-theme colours, then
        // a start colour with the left, centre and right header areas, and finally the title view.
        scrollView.settingView(findViewById(R.id.top), ContextCompat.getColor(this,android.R.color.transparent), ContextCompat.getColor(this, xxx.android.example.com.mainlibrary.R.color.appTheme));
        scrollView.settingView2(ContextCompat.getColor(this, R.color.start_commodity), findViewById(R.id.lay_left), findViewById(R.id.lay_cen), findViewById(R.id.right_lay));
        textView = (TextView) findViewById(R.id.title);
        scrollView.settingTitle(textView);
        showProgress();
        httpRequest();
        // Tapping imageShow opens a LinDialog whose ViewPager shows each entry of imgs as a
        // zoomable image. Tapping any image dismisses the dialog.
        findViewById(R.id.imageShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinDialog.showDialog(CommodityDetailsActivity.this, R.layout.image_dialog, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        ViewPager viewPager = (ViewPager) window.findViewById(R.id.viewpager);
                        PagerAdapter pagerAdapter = new PagerAdapter() {
                            @Override
                            public int getCount() {
                                return imgs.length;
                            }

                            @Override
                            public boolean isViewFromObject(View view, Object object) {
                                return view == object;
                            }

                            @Override
                            public Object instantiateItem(ViewGroup container, int position) {
                                // Each page is a new ZoomImageView that is added to the container
                                // and returned as its own key. That is why isViewFromObject
                                // compares by identity and destroyItem removes the object
                                // directly.
                                ZoomImageView imageView = new ZoomImageView(CommodityDetailsActivity.this);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                imageView.placeholder(R.mipmap.ic_launcher);
                                imageView.reSetState();
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                Glide.with(CommodityDetailsActivity.this).load(imgs[position]).into(imageView);
                                container.addView(imageView, params);
                                return imageView;
                            }

                            @Override
                            public void destroyItem(ViewGroup container, int position, Object object) {
                                container.removeView((View) object);
                            }
                        };
                        viewPager.setAdapter(pagerAdapter);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to Umeng analytics, and onPause reports the matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private void imgReset() {
        // Injects a script that caps every img element at 100% of the page width, so wide
        // description images fit the WebView. It runs from onPageFinished so that the images
        // already exist.
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; " +
                "  }" +
                "})()");
    }
    @Override
    public void getData(CommodityResult data) {
        dismissProgress();
        // A null result only hides the progress indicator. Otherwise every section is filled from
        // the result.
        if (data != null) {
            this.data = data;
            // data and store_id are saved first, so clicks and tab switches after this point can
            // use them.
            store_id = data.getStore().getStore_id();
            String name = data.getGoods().getGoods_name();
            sp_name.setText(name);
            // Names longer than 15 characters are cut for the header title. A 20-character name
            // shows its first 15 characters plus "...", 18 in all, while sp_name keeps the full
            // text.
            if (name.length()>15){
                textView.setText(name.substring(0,15)+"...");
            }else {
                textView.setText(name);
            }
            // The store logo path is appended to a fixed site address and cached by Glide as the
            // source image.
            Glide.with(this).load("http://www.shop.example"+data.getStore().getStore_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(store_image);
            butie_tv.setText("财宝补贴" + data.getGoods().getSubsidy_price());
            mShareDialog.setIcon_img(this,data.getGoods().getOriginal_img());
            // The intro stays hidden unless goods_remark is non-empty.
            sp_intro.setVisibility(View.GONE);
            if (!data.getGoods().getGoods_remark().equals("")) {
                sp_intro.setText(data.getGoods().getGoods_remark());
                sp_intro.setVisibility(View.VISIBLE);
            }
            sp_number.setText("¥" + data.getGoods().getShop_price());
            sp_original.setText("原价¥" + data.getGoods().getMarket_price());
            sp_sales.setText("销量:" + data.getGoods().getSales_sum() + "件");
            mCommodityDetailsImageLoader.setBannerProperty(banner_view, data.getGaleys());
            webview.loadDataWithBaseURL(null, data.getGoods().getGoods_content(), "text/html", "utf-8", null);
            store_tv.setText(data.getStore().getStore_name());
            // With at least one comment, the first one fills the preview and evaluate_tv shows the
            // mean rank of all comments. With none, the whole comment block is hidden, and average
            // is never called with an empty list.
            if (data.getComments().size()!=0){
                content_text.setText(data.getComments().get(0).getContent());
                content_tv.setText(data.getComments().get(0).getNike_name());
                time_tv.setText(TimestampTransform.TimeStamp2Date(data.getComments().get(0).getAdd_time()));
                content_view.startGrade(data.getComments().get(0).getGoods_rank(),null);
                evaluate_tv.setText(""+average(data.getComments()));
            }else {
                comment_root_view.setVisibility(View.GONE);
            }
            //判断收藏
            String content = data.getGoods().getGoods_collect();
            // Collection state is set only for logged-in users with a non-null goods_collect. A
            // value of "0" sets isCollection true and leaves the icon as it is; any other value
            // sets it false and shows collect_img.
            if (app.user!=null&&app.user.islogin()){
                if (content!=null){
                    if (content.equals("0")){
                        isCollection = true;
                    }else {
                        isCollection = false;
                        collection_view.setImageResource(R.mipmap.collect_img);
                    }
                }
            }
            // Hands the loaded result to SelectSizeDialog, which getGoodsInfo later queries for
            // quantity, size and colour.
            mSelectSizeDialog.setData(data);
            dismissProgress();
        }
    }

    private float average(ArrayList<Comment> comment) {
        // Sums each goods_rank parsed as a float and divides by the count. For example, ranks "5",
        // "4" and "3" give 12/3 = 4.0. A rank that is not a number throws NumberFormatException,
        // and the caller must pass a non-empty list.
        float aggregate = 0;
        for (int i = 0; i < comment.size(); i++) {
            float rank = Float.parseFloat(comment.get(i).getGoods_rank());
            aggregate += rank;
        }
        return aggregate/comment.size();
    }

    @Override
    public void error(String msg) {
        // Any failed request hides the progress indicator and shows a generic network-error toast.
        dismissProgress();
        ToastUtils.showToast(this, "网络异常，请稍后再试");
        dismissProgress();
    }

    @Override
    public void RequestState(String msg, int position) {
        dismissProgress();
        // Case 0 opens DetailActivity on fragment 1 with the list-details title and request code
        // 1. Case 1 only toasts the server message, and any other value just hides the progress
        // indicator.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("fragment_index", 1);
                intent.putExtra("title", "清单详情");
                startActivityForResult(intent, 1);
                break;
            case 1:
                ToastUtils.showToast(this, msg);
                break;
        }
    }

    @Override
    public void RequestStateTag(String msg) {
        // Matches the exact reply strings. "Collected" and "already collected" set isCollection
        // false and show collect_img, while "collection cancelled" sets it true and shows
        // shop_collection. Any other message changes nothing, and a null msg throws
        // NullPointerException.
        if (msg.equals("收藏成功")){
            isCollection = false;
            collection_view.setImageResource(R.mipmap.collect_img);
            ToastUtils.showToast(this,"收藏成功");
        }
        if (msg.equals("您已收藏过该商品")){
            isCollection = false;
            collection_view.setImageResource(R.mipmap.collect_img);
            ToastUtils.showToast(this,"您已收藏过该商品");
        }
        if (msg.equals("成功取消收藏")){
            isCollection = true;
            collection_view.setImageResource(R.mipmap.shop_collection);
            ToastUtils.showToast(this,"取消收藏");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // spxq_rb shows the HTML description and selects the matching front button. spgg_rb hides
        // the WebView and selects the other front button.
        if(checkedId == R.id.spxq_rb){
            radioGroup_front.check(R.id.radioBtn_buycaption_front);
            webview.setVisibility(View.VISIBLE);
            // The detail HTML is reloaded each time this tab is chosen. The reload is skipped
            // until getData has set data.
            if (data != null)
                webview.loadDataWithBaseURL(null, data.getGoods().getGoods_content(), "text/html", "utf-8", null);
        }
        if(checkedId == R.id.spgg_rb){
            radioGroup_front.check(R.id.radioBtn_detail_front);
            webview.setVisibility(View.GONE);
        }
    }
}
