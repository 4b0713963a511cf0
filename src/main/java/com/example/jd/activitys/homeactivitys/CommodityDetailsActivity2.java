/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, favourite it,
 * share it or open its store. init reads the goods id and an optional flash-sale flag from the
 * launching intent, binds the views, and starts a HomeRequest whose result arrives in getData;
 * error is the failure path. getData fills the views and stores the result, store_id and the
 * favourite flag, which onClick, onCheckedChanged and the size dialog then read. Taps are routed
 * through onClick to dialogs, other activities or further HomeRequest calls, whose outcomes come
 * back through RequestState and RequestStateTag. Most actions only make sense after getData has
 * run.
 */
package com.example.jd.activitys.homeactivitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.adapters.SpDetailsViewPaerAdapter;
import com.example.base.bean.Comment;
import com.example.base.bean.CommodityResult;
import com.example.jd.dialog.ShareDialog;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.listener.CollectionCallback;
import com.example.base.listener.CommodityCallback;
import com.example.jd.utils.ToastUtils;
import com.example.jd.views.AutoSizeWebView2;
import com.example.jd.views.CommodityDetailsImageLoader;
import com.example.jd.views.ScrollView;
import com.example.jd.views.ZoomImageView;
import com.example.jd.R;
import com.example.jd.dialog.SelectSizeDialog2;
import com.example.jd.listener.Jishiwan;
import com.example.jd.utils.TimeUtil3;
import com.example.jd.views.Shop_RatingBar;
import com.example.jd.views.SnapUpCountDownTimerView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;

import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

/**
 * Acts as its own click listener, tab listener and callback for every HomeRequest call it makes,
 * so replies from the network land on the methods below.
 */
public class CommodityDetailsActivity2 extends GodLeftHandBaseActivity implements
        RadioGroup.OnCheckedChangeListener, CommodityCallback, CollectionCallback, AddShoppingCallback, Jishiwan {

    private SpDetailsViewPaerAdapter mSpDetailsViewPaerAdapter;
    private AutoSizeWebView2 webview;
    private Banner banner_view;
    private TextView sp_name, sp_intro, store_tv, sp_number, sp_original, content_text, content_tv, evaluate_tv, butie_tv, time_tv;
    private ImageView collection_view;
    /**
     * Goods id taken from the intent's "id" extra; sent with every request and every screen opened
     * for this product.
     */
    private String id_2;
    private View sp_standardview, shop_view, share, back_img, addshopping_bt, shopping_bt, affirm_bt, shop_view2;
    private View comment_view;
    private TextView textView;
    private View comment_root_view;
    private TextView miaosha_tv;
    private View lay_cen;
    private SelectSizeDialog2 mSelectSizeDialog;
    private ShareDialog mShareDialog;
    /**
     * Decides the flag the next favourite tap sends: true sends "0", false sends "1". getData sets
     * it from the server and RequestStateTag updates it.
     */
    private boolean isCollection = false;
    private CommodityDetailsImageLoader mCommodityDetailsImageLoader;
    private Shop_RatingBar content_view;

    private SnapUpCountDownTimerView jishi_tv;

    private String store_id;

    private ArrayList<Fragment> arrayList;
    private RadioGroup radioGroup_front;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.commoditydetails_layout2;
    }

    /**
     * Shows the progress indicator before the call; getData or error hides it again.
     */
    private void httpRequest() {
        showProgress();
        HomeRequest.CommodityDetails(this, null, id_2, this);
    }

    private ImageView store_image;

    /**
     * Any non-null value of the "miaosha" intent extra switches the page to flash-sale mode: a
     * different price label and a running countdown.
     */
    private String miaosha;

    /**
     * Reads the spec chosen in the size dialog. Both purchase paths treat the value "1" as a
     * reason to stop without a message.
     */
    private String getGoodsInfo() {
        return mSelectSizeDialog.getGoodsInfo();
    }

    /**
     * Quantity last read from the size dialog; reused only within the tap that read it.
     */
    private int number;

    @Override
    public void onClick(View v) {
        // Each branch matches one view id, so a tap on any other view registered here does
        // nothing.
        if (v.getId() == R.id.sp_standardview) {
            mSelectSizeDialog.show();
        } else if (v.getId() == R.id.shop_view ||
                v.getId() == R.id.shop_view2) {
            // store_id is only filled by getData, so a tap before details arrive passes a null
            // store id.
            mIntent.putExtra("store_id", store_id);
            skipActivity(ShopDetailsActivity.class);
        } else if (v.getId() == R.id.share) {
            if (mShareDialog == null)
                mShareDialog = new ShareDialog(this);
            mShareDialog.show();
        } else if (v.getId() == R.id.back_img) {
            finish();
        } else if (v.getId() == R.id.comment_view) {
            mIntent.putExtra("goods_id", id_2);
            skipActivity(CommentActivity.class);
        } else if (v.getId() == R.id.affirm_bt) {
            // Buying checks the spec before the quantity, while adding to the cart checks the
            // quantity first; with spec "1" buying shows no toast even for quantity 0.
            if (!getGoodsInfo().equals("1")) {
                number = mSelectSizeDialog.getNumber();
                if (number == 0) {
                    ToastUtils.showToast(this, "购买数量不能为0哦");
                } else {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("goods_id", id_2);
                    intent.putExtra("goods_num", number + "");
                    intent.putExtra("goods_spec", getGoodsInfo());
                    intent.putExtra("type", 2 + "");
                    intent.putExtra("fragment_index", 1);
                    intent.putExtra("title", "清单详情");
                    // The quantity is sent as a string (for example 3 becomes "3"), along with
                    // type "2" and fragment_index 1.
                    startActivityForResult(intent, 1);
                }
            }
        } else if (v.getId() == R.id.addshopping_bt) {
            number = mSelectSizeDialog.getNumber();
            if (number == 0) {
                ToastUtils.showToast(this, "购买数量不能为0哦");
            } else {
                // The request is only sent for a non-zero quantity and a spec other than "1".
                String etalon = getGoodsInfo();
                if (!etalon.equals("1"))
                    HomeRequest.AddShopping(this, id_2, number + "", etalon, 1, this);
            }
        } else if (v.getId() == R.id.shopping_bt) {

            // Opens address selection (fragment_index 15) without reading the size dialog's spec
            // or quantity.
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            startActivityForResult(intent, 1);

        } else if (v.getId() == R.id.lay_cen) {
            // The user id comes from the stored user; the reply reaches RequestStateTag, which
            // sets isCollection for the next tap.
            if (isCollection) {
                HomeRequest.Collection(this, CommonUtil.getUser().getUser_id(), id_2, "0", this);
            } else {
                HomeRequest.Collection(this, CommonUtil.getUser().getUser_id(), id_2, "1", this);
            }
        }

    }

    private View miaosha_view;

    @Override
    protected void init() {
        // Both extras must be read before anything else, because the label below and the size
        // dialog depend on them.
        id_2 = getIntent().getStringExtra("id");
        miaosha = getIntent().getStringExtra("miaosha");

        miaosha_tv = (TextView) findViewById(R.id.miaosha_tv);
        // A null extra means a normal special price; any value means a flash-sale price.
        if (miaosha == null) {
            miaosha_tv.setText("特价");
        } else {
            miaosha_tv.setText("秒杀价");
        }

        setHideTopView();
        miaosha_view = findViewById(R.id.miaosha_view);
        sp_standardview = findViewById(R.id.sp_standardview);//规格
        lay_cen = findViewById(R.id.lay_cen);//收藏

        shop_view = findViewById(R.id.shop_view);//查看店铺
        jishi_tv = (SnapUpCountDownTimerView) findViewById(R.id.jishi_tv);

        affirm_bt = findViewById(R.id.affirm_bt); //确定购买
        comment_root_view = findViewById(R.id.comment_root_view);
        comment_view = findViewById(R.id.comment_view);//查看更多评论


        shop_view2 = findViewById(R.id.shop_view2); //查看店铺
        addshopping_bt = findViewById(R.id.addshopping_bt);//加入购物车
        shopping_bt = findViewById(R.id.shopping_bt); //直接购买


        collection_view = (ImageView) findViewById(R.id.collection_view);//收藏图标

        store_image = (ImageView) findViewById(R.id.store_image);//店铺图标
        sp_name = (TextView) findViewById(R.id.sp_name);//商品名字


        sp_intro = (TextView) findViewById(R.id.sp_intro);//商品介绍
        sp_number = (TextView) findViewById(R.id.sp_number);//商品价格
        sp_original = (TextView) findViewById(R.id.sp_original);//商品原价
        sp_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        time_tv = (TextView) findViewById(R.id.time_tv);//评论信息时间
        store_tv = (TextView) findViewById(R.id.store_tv);//商铺信息
        butie_tv = (TextView) findViewById(R.id.butie_tv);
        evaluate_tv = (TextView) findViewById(R.id.evaluate_tv);//评分
        content_tv = (TextView) findViewById(R.id.content_tv);//评论人名字
        content_text = (TextView) findViewById(R.id.content_text);//评论内容
        content_view = (Shop_RatingBar) findViewById(R.id.content_view);//评价

        banner_view = (Banner) findViewById(R.id.banner_view);//banner轮播图


        webview = (AutoSizeWebView2) findViewById(R.id.webview);//html详情
        //默认使用webview打开Url
        webview.setWebViewClient(new WebViewClient() {
            // Each finished page load runs imgReset so pictures in the HTML fit the view width.
            public void onPageFinished(WebView view, String url) {
                //改变img的大小
                super.onPageFinished(view, url);
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps followed links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });


        share = findViewById(R.id.share);//分享
        back_img = findViewById(R.id.back_img);//返回

//--------------------设置监听---------------------------------------------

        sp_standardview.setOnClickListener(this);
        shop_view.setOnClickListener(this);
        shop_view2.setOnClickListener(this);
        share.setOnClickListener(this);
        back_img.setOnClickListener(this);
        comment_view.setOnClickListener(this);//查看全部评论

        affirm_bt.setOnClickListener(this);//确定购买
        addshopping_bt.setOnClickListener(this);
        shopping_bt.setOnClickListener(this);
        lay_cen.setOnClickListener(this);


        // The size dialog is built before the request is made, so getData can always pass it the
        // result and onClick can read it.
        mSelectSizeDialog = new SelectSizeDialog2(this);

        mSelectSizeDialog.setId(id_2);

        mShareDialog = new ShareDialog(this);

        mCommodityDetailsImageLoader = new CommodityDetailsImageLoader(this);

        // Registers this activity so the countdown view can call stoptime.
        jishi_tv.setJishiwan(this);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup_back);
        radioGroup_front = (RadioGroup) findViewById(R.id.radioGroup_front);
        // Only the back group has a listener, so checking a button in the front group from
        // onCheckedChanged does not call the listener again.
        radioGroup.setOnCheckedChangeListener(this);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.settingView(findViewById(R.id.top), ContextCompat.getColor(this, android.R.color.transparent),
                ContextCompat.getColor(this, xxx.android.example.com.mainlibrary.R.color.appTheme));
        scrollView.settingView2(ContextCompat.getColor(this, R.color.start_commodity), findViewById(R.id.lay_left), findViewById(R.id.lay_cen), findViewById(R.id.right_lay));
        textView = (TextView) findViewById(R.id.title);
        scrollView.settingTitle(textView);

        // Called again inside httpRequest.
        showProgress();

        httpRequest();

        // Opens a full-screen dialog that pages through the fixed imgs list, not the product's own
        // banner images.
        findViewById(R.id.imageShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinDialog.showDialog(CommodityDetailsActivity2.this, R.layout.image_dialog, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        ViewPager viewPager = (ViewPager) window.findViewById(R.id.viewpager);
                        PagerAdapter pagerAdapter = new PagerAdapter() { //创建PagerAdapter对象
                            @Override
                            public int getCount() {
                                // One page per entry in imgs, so five pages.
                                return imgs.length;
                            }

                            @Override
                            public boolean isViewFromObject(View view, Object object) {
                                // instantiateItem returns the page view itself, so the pager
                                // matches pages by identity.
                                return object == view;
                            }

                            @Override//初始化
                            public Object instantiateItem(ViewGroup container, int position) {
                                ZoomImageView ziv = new ZoomImageView(CommodityDetailsActivity2.this);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                ziv.placeholder(R.mipmap.ic_launcher);
                                ziv.reSetState();
                                ziv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                Glide.with(CommodityDetailsActivity2.this)
                                        .load(imgs[position]).into(ziv);
                                // The view must be added to the container before it is returned,
                                // or the pager shows an empty page.
                                container.addView(ziv, layoutParams);
                                return ziv;
                            }

                            @Override
                            public void destroyItem(ViewGroup container, int position, Object object) {
                                // Removes the page that instantiateItem added, so pages scrolled
                                // out of range do not pile up in the container.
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

        // Paired with onPause so the analytics agent can time each visit to this page; the two
        // calls must stay balanced.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * Injects a script that sets a 100% max-width on every img element, so wide images shrink to
     * the WebView instead of forcing horizontal scrolling.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%';   " +
                "}" +
                "})()");
    }


    /**
     * Last successful result, kept so the details tab can reload the HTML without another request.
     */
    private CommodityResult data;

    @Override
    public void getData(CommodityResult data) {
        dismissProgress();
        if (data != null) {
            this.data = data;

            // Stored for the store-view taps in onClick.
            store_id = data.getStore().getStore_id();
            String name = data.getGoods().getGoods_name();
            sp_name.setText(name);
            // The title bar holds at most 15 characters plus "..."; a 20-character name shows its
            // first 15 characters and then "...", while a 15-character name is shown whole.
            if (name.length() > 15)
                textView.setText(name.substring(0, 15) + "...");
            else
                textView.setText(name);
            Glide.with(this).load("http://www.shop.example" + data.getStore().getStore_logo())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(store_image);
            butie_tv.setText("财宝补贴" + data.getGoods().getSubsidy_price());
            mShareDialog.setIcon_img(this, data.getGoods().getOriginal_img());

            sp_intro.setVisibility(View.GONE);
            // The intro line stays hidden when the remark is an empty string.
            if (!data.getGoods().getGoods_remark().equals("")) {
                sp_intro.setText(data.getGoods().getGoods_remark());
                sp_intro.setVisibility(View.VISIBLE);
            }

            // Both modes show the same shop price. Flash-sale mode also counts down from the end
            // time, given in seconds, to now, clamped at zero once the sale has passed.
            if (miaosha == null) {
                sp_number.setText("¥" + data.getGoods().getShop_price());
                miaosha_view.setVisibility(View.GONE);
            } else {
                sp_number.setText("¥" + data.getGoods().getShop_price());
                //获取时间差
                long time = Math.max(0L, data.getGoods().getEnd_time() - System.currentTimeMillis() / 1000);
                System.out.println("ZCHB666 time=" + time);
                System.out.println("ZCHB666 data.getGoods().getEnd_time()=" + data.getGoods().getEnd_time());
                System.out.println("ZCHB666 data.getGoods().getStart_time()=" + data.getGoods().getStart_time());


                // The hour is the whole span in hours. For example, 90000 gives 25 hours.
                int h = (int) (time / 60 / 60);

                // Minutes keep only what is left over after whole hours. For 3725 seconds, m
                // starts at 62 and becomes 2, h is 1 and s is 5.
                int m = (int) (time / 60);
                if (m >= 60) {
                    m = m - (m / 60) * 60;
                }

                // Seconds are the remainder of the span after whole minutes.
                int s = (int) (time % 60);

                //设置到我们自定义的计时器中
                jishi_tv.setTime(h, m, s);
                // Started only in flash-sale mode; onDestroy stops it.
                jishi_tv.start();
                System.out.println("ZCHB666 h=" + h);
                System.out.println("ZCHB666 m=" + m);
                System.out.println("ZCHB666 s=" + s);

            }
            sp_original.setText("原价¥" + data.getGoods().getMarket_price());
            // Banner pictures come from the result's gallery list, while the tap-to-zoom dialog
            // uses imgs.
            mCommodityDetailsImageLoader.setBannerProperty(banner_view, data.getGaleys());
            // The HTML is loaded as inline data with no base URL, so relative links in it have
            // nothing to resolve against.
            webview.loadDataWithBaseURL(null, data.getGoods().getGoods_content(), "text/html", "utf-8", null);

            store_tv.setText(data.getStore().getStore_name());

            // Shows only the first comment; the score shown is the average over all returned
            // comments. With no comments the whole section is hidden, so average is never called
            // on an empty list.
            if (data.getComments().size() != 0) {
                content_text.setText(data.getComments().get(0).getContent());
                content_tv.setText(data.getComments().get(0).getNike_name());
                time_tv.setText(TimestampTransform.TimeStamp2Date(data.getComments().get(0).getAdd_time()));
                content_view.startGrade(data.getComments().get(0).getGoods_rank(), null);
                evaluate_tv.setText(average(data.getComments()) + "");
            } else {
                comment_root_view.setVisibility(View.GONE);
            }
            // "0" marks the product as favourited and keeps the layout's icon. Any other value
            // clears the flag and shows collect_img. A null value leaves both untouched.
            String content = data.getGoods().getGoods_collect();
            if (content != null) {
                if (content.equals("0")) {
                    isCollection = true;
                } else {
                    isCollection = false;
                    collection_view.setImageResource(R.mipmap.collect_img);
                }
            }


            // Gives the size dialog the product data it needs for spec and quantity choices.
            mSelectSizeDialog.setData(data);

            dismissProgress();
        }
    }

    /**
     * Sums and divides over the whole list; ranks "4" and "5" give 4.5. A rank that is not a
     * number throws NumberFormatException.
     */
    private float average(ArrayList<Comment> comment) {
        float aggregate = 0;
        for (int i = 0; i < comment.size(); i++) {
            float rank = Float.parseFloat(comment.get(i).getGoods_rank());
            aggregate += rank;
        }
        return aggregate / comment.size();
    }

    /**
     * Shows one generic network-error toast whatever message arrives.
     */
    @Override
    public void error(String msg) {
        dismissProgress();
        ToastUtils.showToast(CommodityDetailsActivity2.this, "网络异常，请稍后再试");
        dismissProgress();
    }

    /**
     * Fixed image list read only by the zoom dialog; it does not change with the product shown.
     */
    private String[] imgs = {"http://qximg.lightplan.cc/ios/2016-04-01/83add523b915cea169946fcdb0b5f0710.jpg?imageView2/2/w/900/h/1600",
            "http://qximg.lightplan.cc/ios/2016-04-01/eed2b1b596b630e1f175afcc372665bb1.jpg?imageView2/2/w/900/h/1600",
            "http://qximg.lightplan.cc/ios/2016-04-01/eed2b1b596b630e1f175afcc372665bb2.jpg?imageView2/2/w/900/h/1600",
            "http://qximg.lightplan.cc/2016/03/1/1456833663958973.jpg?imageView2/2/w/900/h/1600",
            "http://qximg.lightplan.cc/2016/05/10/1462863397324242.gif?imageView2/2/w/900/h/1600"
    };//放置web的地址，可以是任何格式的图片

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jishi_tv.stop();
    }

    @Override
    public void RequestState(String status, int type) {
        dismissProgress();
        switch (type) {
            case 0:
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("fragment_index", 1);
                intent.putExtra("title", "清单详情");
                startActivityForResult(intent, 1);
                break;
            case 1:
                ToastUtils.showToast(CommodityDetailsActivity2.this, status);
                break;
        }

    }

    @Override
    public void RequestStateTag(String status) {

        if (status.equals("收藏成功")) {
            // After a successful favourite, or "您已收藏过该商品", the flag is false, so the next tap
            // sends "1". Both cases show collect_img.
            isCollection = false;
            collection_view.setImageResource(R.mipmap.collect_img);
            ToastUtils.showToast(this, "收藏成功");
        }
        if (status.equals("您已收藏过该商品")) {
            isCollection = false;
            collection_view.setImageResource(R.mipmap.collect_img);
            ToastUtils.showToast(this, "您已收藏过该商品");
        }

        // After a cancel the flag is true, so the next tap sends "0", and the icon goes back to
        // shop_collection.
        if (status.equals("成功取消收藏")) {
            isCollection = true;
            collection_view.setImageResource(R.mipmap.shop_collection);
            ToastUtils.showToast(this, "取消收藏");
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.spxq_rb) {//详情
            radioGroup_front.check(R.id.radioBtn_buycaption_front);

            webview.setVisibility(View.VISIBLE);
            // Reloads the HTML from the last result stored by getData, once getData has run. The
            // earlier page is replaced and imgReset runs again when loading finishes.
            if (data != null)
                webview.loadDataWithBaseURL(null, data.getGoods().getGoods_content(), "text/html", "utf-8", null);
        }

        if (checkedId == R.id.spgg_rb) {//规格
            // Selecting the spec tab only syncs the front tab bar; the WebView's visibility is
            // left as it was.
            radioGroup_front.check(R.id.radioBtn_detail_front);
        }
    }

    @Override
    public void stoptime() {
        Toast.makeText(CommodityDetailsActivity2.this, "此商品秒杀已结束，请选购其他商品", Toast.LENGTH_SHORT).show();
    }
}
