package com.example.jd.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.jd.bean.HomeData;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the shop home: shows the picture (ad_code) of each ad and plays them in turn.
 */
public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader(Context context) {
    }

    /**
     * A null or empty list leaves the banner as it is.
     */
    public void setBannerProperty(Banner banner, List<HomeData.Ad> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (HomeData.Ad ad : ads) {
            urls.add(ad.getAd_code());
        }
        banner.setImages(urls);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(this);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
