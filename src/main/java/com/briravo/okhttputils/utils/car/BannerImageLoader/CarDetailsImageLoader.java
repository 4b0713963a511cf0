/*
 * Sets up a Banner to show a car's pictures. start builds a list of picture URLs from the data,
 * applies the indicator, animation and timing settings, registers this object as the image loader
 * and starts playback. The Banner then calls displayImage for each page, which loads that path
 * into the view through Glide.
 */
package com.briravo.okhttputils.utils.car.BannerImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.bean.CarBannerPic;
import com.briravo.okhttputils.utils.bean.CarDetailsData;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarDetailsImageLoader extends ImageLoader{

    public void start(Banner mBanner, CarDetailsData data){
        // A null data leaves the banner untouched, while an empty picture list still configures
        // and starts it with no images.
        if(data!=null){
            List<String> imgs = new ArrayList();
            for (int i=0 ; i < data.getPictureurls().size() ; i++ ){
                // Each element is cast to CarBannerPic, so the list must hold only that type or a
                // ClassCastException is thrown.
                imgs.add(((CarBannerPic) data.getPictureurls().get(i)).getUrl());
            }
            mBanner.setImages(imgs);
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            // Registering this loader before start() is what routes every page through
            // displayImage.
            mBanner.setImageLoader(this);
            mBanner.setBannerAnimation(Transformer.DepthPage);
            mBanner.isAutoPlay(true);
            mBanner.setDelayTime(2000);
            mBanner.setIndicatorGravity(BannerConfig.CENTER);
            mBanner.start();
        }
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
