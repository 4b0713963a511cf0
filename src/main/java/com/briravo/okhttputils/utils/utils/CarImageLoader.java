/*
 * Collects the thumb URL of each HomeCarBean, sets the banner to auto-play with a circle indicator
 * and a depth-page animation, and registers this loader. The banner then draws each page through
 * displayImage, which loads the URL with Glide.
 */
package com.briravo.okhttputils.utils.utils;

import android.content.Context;
import android.widget.ImageView;

import com.briravo.okhttputils.utils.bean.HomeCarBean;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner loader of the car home screen: shows the thumb of each HomeCarBean.
 */
public class CarImageLoader extends ImageLoader {

    /**
     * With null data nothing changes.
     */
    public void start(Banner banner, List<HomeCarBean> datas) {
        if (datas == null) {
            return;
        }
        // An empty list still configures and starts the banner, just with no images.
        List<String> imgs = new ArrayList<>();
        for (HomeCarBean data : datas) {
            imgs.add(data.getThumb());
        }
        banner.setImages(imgs);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(this);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Called last, after the images, loader and style are set.
        banner.start();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is one of the thumb strings passed to setImages.
        Glide.with(context).load(path).into(imageView);
    }
}
