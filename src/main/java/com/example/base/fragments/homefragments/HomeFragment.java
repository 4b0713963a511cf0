/*
 * Builds the shop home screen: a pull-to-refresh scroll view holding an ad banner, fixed groups of
 * image slots and a two-column product grid whose header holds one more image. init finds every
 * view and then fires requestWorkrequests, which sends two requests with this fragment as
 * callback. getData fills the banner and slots and tags each slot with a goods id, while
 * SucceedRegisterJb replaces the grid items. Taps on tagged slots, banner pages and grid items all
 * lead to skip, with extras put on mIntent. Pull-to-refresh reruns the same requests after a
 * delay, and the grid or error callbacks stop the spinner.
 */
package com.example.base.fragments.homefragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.base.R;
import com.example.base.activitys.WebActivity;
import com.example.base.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.base.activitys.homeactivitys.SeekActivity;
import com.example.base.adapters.BaseAdapter;
import com.example.base.adapters.HomeAdapter;
import com.example.base.adapters.Home_GridViewAdapter;
import com.example.base.bean.Ad;
import com.example.base.bean.Five;
import com.example.base.bean.HomeData;
import com.example.base.bean.HomeLoveData;
import com.example.base.bean.Nine;
import com.example.base.bean.One;
import com.example.base.bean.Seven;
import com.example.base.bean.Ten;
import com.example.base.bean.Three;
import com.example.base.bean.Two;
import com.example.base.constant.Constant;
import com.example.base.constant.UrlAddress;
import com.example.base.fragments.BaseFragment;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.listener.DataCallback;
import com.example.base.listener.ScrollViewListener;
import com.example.base.utils.ToastUtils;
import com.example.base.views.FullStaggeredGridLayoutManager;
import com.example.base.views.GlideImageLoader;
import com.example.base.views.Home_RecyclerView;
import com.example.base.views.XRefreshView.XRefreshView;
import com.example.base.views.XRefreshView.XScrollView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * The fragment implements every listener and callback itself, so one instance receives clicks,
 * both network results, banner taps, grid taps and scroll changes.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, DataCallback, OnBannerListener, BaseAdapter.OnItemClickListener,
        ClassifyCallback, ScrollViewListener {
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private Home_RecyclerView mRecyclerView;
    private HomeAdapter mHomeAdapter;
    private View mView;
    private XRefreshView custom_view;
    private View home_top_view;
    private View seek_edt;
    private Home_GridViewAdapter mHome_GridViewAdapter;
    private int page = 1;
    private Banner mBanner;
    /**
     * Last non-null home data. OnBannerClick reads its ad list, so banner taps do nothing until
     * the first response arrives.
     */
    private HomeData result;
    private GlideImageLoader mGlideImageLoader;
    private ImageView one_img;
    private ImageView seller_img1;
    private ImageView seller_img2;
    private ImageView seller_img3;
    private ImageView seller_img4;
    /**
     * The slot arrays hold 4, 6, 8, 11 and 8 views. Their lengths fix how many entries getData
     * reads from each list of the response.
     */
    private ImageView[] seller_imgs;
    private ImageView shihui_img1;
    private ImageView shihui_img2;
    private ImageView shihui_img3;
    private ImageView shihui_img4;
    private ImageView shihui_img5;
    private ImageView shihui_img6;
    private ImageView[] shihui_imgs;
    private ImageView haohuo_img1;
    private ImageView haohuo_img2;
    private ImageView haohuo_img3;
    private ImageView haohuo_img4;
    private ImageView haohuo_img5;
    private ImageView haohuo_img6;
    private ImageView haohuo_img7;
    private ImageView haohuo_img8;
    private ImageView[] haohuo_imgs;
    private ImageView hot_img1;
    private ImageView hot_img2;
    private ImageView hot_img3;
    private ImageView hot_img4;
    private ImageView hot_img5;
    private ImageView hot_img6;
    private ImageView hot_img7;
    private ImageView hot_img8;
    private ImageView hot_img9;
    private ImageView hot_img10;
    private ImageView hot_img11;
    private ImageView[] hot_imgs;
    private ImageView recommend_img1;
    private ImageView recommend_img2;
    private ImageView recommend_img3;
    private ImageView recommend_img4;
    private ImageView recommend_img5;
    private ImageView recommend_img6;
    private ImageView recommend_img7;
    private ImageView recommend_img8;
    private ImageView[] recommend_imgs;
    private ImageView img_ab_4;
    private View mcomments;
    private XScrollView xscrollview;
    private View mHeadView;
    private View scanning_view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // The view is inflated without attaching, because the fragment framework adds the returned
        // view to the container itself.
        mView = inflater.inflate(R.layout.home_layout, container, false);
        // init must run before returning, because it looks up children of mView and starts the
        // requests whose callbacks write into them.
        init();
        return mView;
    }

    @Override
    protected void init() {
        // Resets the shared Constant.index to 0 each time this view is built.
        Constant.index = 0;
        custom_view = (XRefreshView) mView.findViewById(R.id.custom_view);
        xscrollview = (XScrollView) mView.findViewById(R.id.xscrollview);
        // Gives the scroll view the top bar view plus the start colour and the app theme colour.
        xscrollview.settingView(mView.findViewById(R.id.top), ContextCompat.getColor(getActivity(), R.color.start),
                ContextCompat.getColor(getActivity(), xxx.android.example.com.mainlibrary.R.color.appTheme));


        xscrollview.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {
                // Image loads are paused while the finger is down or the view is moving, and
                // resumed only when scrolling stops, so images do not load mid-scroll. Any other
                // state leaves Glide as it was.
                switch (scrollState) {
                    // 当不滚动时
                    case 0:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    // 当触摸时
                    case 1:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    // 开始滚动
                    case 2:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }

            }


            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });


        // The refresh view is given the same top bar view as the scroll view.
        custom_view.setOuterLayerView(mView.findViewById(R.id.top));
        // Refresh happens only when the user pulls, never on its own. Pull-up load-more is enabled
        // but must also be triggered by the user.
        custom_view.setAutoRefresh(false);
        custom_view.setPullLoadEnable(true);
        custom_view.setPinnedTime(1000);
        custom_view.setAutoLoadMore(false);
        custom_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more fetches nothing: after 2000 ms it only ends the animation, so page
                // stays 1 and the grid never grows from here.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        custom_view.stopLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // After a 2000 ms delay the full home request runs again. The spinner is stopped
                // later by SucceedRegisterJb, SucceedRegisterSt or exceptionMessag, not here.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestWorkrequests();
                    }
                }, 2000);

            }
        });


        mRecyclerView = (Home_RecyclerView) mView.findViewById(R.id.recyclerview);
        // Two columns, laid out vertically.
        mRecyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mHomeAdapter = new HomeAdapter();


        // The banner and slot views are found in mView, the main layout. The grid header below
        // comes from a separate inflation.
        initSellerView();
        mcomments = mView.findViewById(R.id.comments);
        home_top_view = mView.findViewById(R.id.home_top_view);
        seek_edt = mView.findViewById(R.id.seek_edt);
        one_img = (ImageView) mView.findViewById(R.id.one_img);
        one_img.setOnClickListener(this);
        scanning_view = mView.findViewById(R.id.scanning);
        mView.findViewById(R.id.back_view).setOnClickListener(this);
        scanning_view.setOnClickListener(this);
        mcomments.setOnClickListener(this);
        seek_edt.setOnClickListener(this);
        mHomeAdapter.setOnItemClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHomeAdapter);
        // The header is inflated with no parent, so its root layout params are not applied.
        // img_ab_4 lives in this header, not in mView, so it has to be looked up here.
        mHeadView = mInflater.inflate(R.layout.home_item_head_laoyut, null, false);
        img_ab_4 = (ImageView) mHeadView.findViewById(R.id.img_ab_4);
        mHomeAdapter.setHeaderView(mHeadView);
        xscrollview.setScrollViewListener(this);
        // The requests go out last, after every view that getData and the grid callbacks write
        // into has been found.
        requestWorkrequests();
    }

    /**
     * Returns true when the visible extent plus the scroll offset reaches the total range; for
     * example, 800 + 1200 >= 2000 is true. A null view counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initSellerView() {
        setHeadViewBanner();
        seller_img1 = (ImageView) mView.findViewById(R.id.seller_img1);
        seller_img2 = (ImageView) mView.findViewById(R.id.seller_img2);
        seller_img3 = (ImageView) mView.findViewById(R.id.seller_img3);
        seller_img4 = (ImageView) mView.findViewById(R.id.seller_img4);
        seller_imgs = new ImageView[]{seller_img1, seller_img2, seller_img3, seller_img4};


        shihui_img1 = (ImageView) mView.findViewById(R.id.shihui_img1);
        shihui_img2 = (ImageView) mView.findViewById(R.id.shihui_img2);
        shihui_img3 = (ImageView) mView.findViewById(R.id.shihui_img3);
        shihui_img4 = (ImageView) mView.findViewById(R.id.shihui_img4);
        shihui_img5 = (ImageView) mView.findViewById(R.id.shihui_img5);
        shihui_img6 = (ImageView) mView.findViewById(R.id.shihui_img6);
        shihui_imgs = new ImageView[]{shihui_img1, shihui_img2, shihui_img3, shihui_img4, shihui_img5, shihui_img6};


        haohuo_img1 = (ImageView) mView.findViewById(R.id.haohuo_img1);
        haohuo_img2 = (ImageView) mView.findViewById(R.id.haohuo_img2);
        haohuo_img3 = (ImageView) mView.findViewById(R.id.haohuo_img3);
        haohuo_img4 = (ImageView) mView.findViewById(R.id.haohuo_img4);
        haohuo_img5 = (ImageView) mView.findViewById(R.id.haohuo_img5);
        haohuo_img6 = (ImageView) mView.findViewById(R.id.haohuo_img6);
        haohuo_img7 = (ImageView) mView.findViewById(R.id.haohuo_img7);
        haohuo_img8 = (ImageView) mView.findViewById(R.id.haohuo_img8);
        haohuo_imgs = new ImageView[]{haohuo_img1, haohuo_img2, haohuo_img3, haohuo_img4,
                haohuo_img5, haohuo_img6, haohuo_img7, haohuo_img8};


        hot_img1 = (ImageView) mView.findViewById(R.id.hot_img1);
        hot_img2 = (ImageView) mView.findViewById(R.id.hot_img2);
        hot_img3 = (ImageView) mView.findViewById(R.id.hot_img3);
        hot_img4 = (ImageView) mView.findViewById(R.id.hot_img4);
        hot_img5 = (ImageView) mView.findViewById(R.id.hot_img5);
        hot_img6 = (ImageView) mView.findViewById(R.id.hot_img6);
        hot_img7 = (ImageView) mView.findViewById(R.id.hot_img7);
        hot_img8 = (ImageView) mView.findViewById(R.id.hot_img8);
        hot_img9 = (ImageView) mView.findViewById(R.id.hot_img9);
        hot_img10 = (ImageView) mView.findViewById(R.id.hot_img10);
        hot_img11 = (ImageView) mView.findViewById(R.id.hot_img11);
        hot_imgs = new ImageView[]{hot_img1, hot_img2, hot_img3, hot_img4,
                hot_img5, hot_img6, hot_img7, hot_img8, hot_img9, hot_img10, hot_img11};


        recommend_img1 = (ImageView) mView.findViewById(R.id.recommend_img1);
        recommend_img2 = (ImageView) mView.findViewById(R.id.recommend_img2);
        recommend_img3 = (ImageView) mView.findViewById(R.id.recommend_img3);
        recommend_img4 = (ImageView) mView.findViewById(R.id.recommend_img4);
        recommend_img5 = (ImageView) mView.findViewById(R.id.recommend_img5);
        recommend_img6 = (ImageView) mView.findViewById(R.id.recommend_img6);
        recommend_img7 = (ImageView) mView.findViewById(R.id.recommend_img7);
        recommend_img8 = (ImageView) mView.findViewById(R.id.recommend_img8);
        recommend_imgs = new ImageView[]{recommend_img1, recommend_img2, recommend_img3, recommend_img4, recommend_img5,
                recommend_img6, recommend_img7, recommend_img8};
    }

    private void setHeadViewBanner() {
        mBanner = (Banner) mView.findViewById(R.id.home_banner);
        mGlideImageLoader = new GlideImageLoader(getContext());
        // The banner starts with no images. getData supplies the ad list later through the same
        // call.
        mGlideImageLoader.setBannerProperty(mBanner, null);
        // Taps on a banner page reach OnBannerClick with that page's position.
        mBanner.setOnBannerListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comments) {

        } else if (view.getId() == R.id.seek_edt) {
            // The search field acts only as a button: a tap opens SeekActivity.
            skip(getContext(), SeekActivity.class);

        } else if (view.getId() == R.id.one_img) {
            // The big image's tag is the goods id that getData sets from the first One entry.
            // Before data arrives the tag is null.
            mIntent.putExtra("id", (String) view.getTag());
            skip(getContext(), CommodityDetailsActivity.class);
        }

        // This check runs for every clicked view except one_img, which is handled above, so any
        // other tagged slot opens the goods detail with its tag as "id".
        if (view.getId() != R.id.one_img && view.getTag() != null) {
            Log.e("home id=", (String) view.getTag());
           mIntent.putExtra("id",(String)view.getTag());
            skip(getContext(),CommodityDetailsActivity.class);
        }

        // back_view closes the whole host activity, not just this fragment.
        if (view.getId() == R.id.back_view) {
            getActivity().finish();
        }


    }

    @Override
    public void getData(HomeData result) {
        // A null result is ignored, and nothing is redrawn.
        if (result != null) {
            // The result is kept so that banner taps can map a position back to its ad.
            this.result = result;
            mGlideImageLoader.setBannerProperty(mBanner, result.getAd());
            // The big image shows the first One entry, so getOnes must not be empty.
            Glide.with(
                    this)
                    .load(((One) result.getHomeadv().getOnes().get(0)).getAd_code())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.sc_img02)
                    .dontAnimate()
                    .error(R.drawable.sc_img02)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)

                    .into(one_img);
            one_img.setTag(((One) result.getHomeadv().getOnes().get(0)).getGid());
            // Each loop walks its slot array and reads the same index from the matching list, so
            // every list must hold at least as many entries as the array (for example, 11 for the
            // Seven list), or get(i) fails. Each slot gets a click listener and its gid as its
            // tag, which onClick turns into the "id" extra.
            for (int i = 0; i < seller_imgs.length; i++) {
                Glide.with(
                        this)
                        .load(((Two) result.getHomeadv().getTwos().get(i)).getAd_code())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.sc_img02)
                        .dontAnimate()
                        .error(R.drawable.sc_img02)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(seller_imgs[i]);
                seller_imgs[i].setOnClickListener(this);
                seller_imgs[i].setTag(((Two) result.getHomeadv().getTwos().get(i)).getGid());
            }
            // These six slots load without a placeholder, an error image or bitmap conversion,
            // unlike the other groups.
            for (int i = 0; i < shihui_imgs.length; i++) {
                Glide.with(
                        this)
                        .load(((Three) result.getHomeadv().getThres().get(i)).getAd_code())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(shihui_imgs[i]);
                shihui_imgs[i].setOnClickListener(this);
                shihui_imgs[i].setTag(((Three) result.getHomeadv().getThres().get(i)).getGid());
            }
            for (int i = 0; i < haohuo_imgs.length; i++) {
                Glide.with(
                        this)
                        .load(((Five) result.getHomeadv().getFives().get(i)).getAd_code())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.sc_img02)
                        .dontAnimate()
                        .error(R.drawable.sc_img02)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(haohuo_imgs[i]);
                haohuo_imgs[i].setOnClickListener(this);
                haohuo_imgs[i].setTag(((Five) result.getHomeadv().getFives().get(i)).getGid());
            }
            // Hot and recommend slots are center-cropped to fill their views.
            for (int i = 0; i < hot_imgs.length; i++) {
                Glide.with(
                        this)
                        .load(((Seven) result.getHomeadv().getSevens().get(i)).getAd_code())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.sc_img02)
                        .dontAnimate()
                        .error(R.drawable.sc_img02)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(hot_imgs[i]);
                hot_imgs[i].setOnClickListener(this);
                hot_imgs[i].setTag(((Seven) result.getHomeadv().getSevens().get(i)).getGid());
            }
            for (int i = 0; i < recommend_imgs.length; i++) {
                Glide.with(
                        this)
                        .load(((Nine) result.getHomeadv().getNines().get(i)).getAd_code())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.sc_img02)
                        .dontAnimate()
                        .error(R.drawable.sc_img02)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(recommend_imgs[i]);
                recommend_imgs[i].setOnClickListener(this);
                recommend_imgs[i].setTag(((Nine) result.getHomeadv().getNines().get(i)).getGid());
            }
            // The grid header image shows the first Ten entry and gets no tag or listener, so
            // tapping it opens nothing.
            Glide.with(
                    this)
                    .load(((Ten) result.getHomeadv().getTens().get(0)).getAd_code())
                    .placeholder(R.drawable.sc_img02)
                    .dontAnimate()
                    .error(R.drawable.sc_img02)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img_ab_4);
            // Progress is hidden once the loads are queued; the images themselves arrive
            // afterwards.
            dismissProgress();
        }
    }

    @Override
    public void exceptionMessag(String msg) {
        // Any request failure stops the refresh animation, hides the progress and shows a fixed
        // network error toast. The screen keeps whatever it last showed.
        custom_view.stopRefresh();
        dismissProgress();
        ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
    }

    /**
     * Both requests go out together with this fragment as callback. Home data arrives in getData.
     * The love list for page (1, since this class never changes it) arrives in SucceedRegisterJb
     * or SucceedRegisterSt.
     */
    private void requestWorkrequests() {
        showProgress();
        HomeRequest.Home_Data(getContext(), UrlAddress.HOME_DATA, this);
        HomeRequest.HomeLoveData(getContext(), page, this);
    }

    @Override
    public void OnBannerClick(int position) {
        if (result != null) {
            // The position indexes the same ad list the banner was given in getData, and that ad's
            // ad_code goes to WebActivity as "url".
            String url = ((Ad) result.getAd().get(position)).getAd_code();
            mIntent.putExtra("url", url);
            skip(getContext(), WebActivity.class);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Grid items are HomeLoveData. Their goods id becomes the "id" extra for the detail page,
        // the same key that slot taps use.
        HomeLoveData data1 = (HomeLoveData) data;
        mIntent.putExtra("id", data1.getGoods_id());
        skip(getContext(), CommodityDetailsActivity.class);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired under the same name so that Umeng can time the visit.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        // Clearing first means a refresh replaces the grid rather than appending to it. type is
        // not used.
        mHomeAdapter.getDatas().clear();
        mHomeAdapter.addDatas(jb);
        custom_view.stopRefresh();
    }

    @Override
    public void SucceedRegisterSt(String msg) {
        // Shows the server's message and ends the refresh; the grid keeps its old items.
        ToastUtils.showToast(getContext(), msg);
        custom_view.stopRefresh();
    }

    @Override
    public void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
