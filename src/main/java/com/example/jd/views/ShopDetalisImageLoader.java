package com.example.jd.views;

import android.content.Context;
import android.widget.ImageView;

import com.example.jd.utils.DataBindingImage;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Banner of the product and store pages. Paths without a host get the one DataBindingImage gives
 * them (own-store uploads or the JD picture host).
 */
public class ShopDetalisImageLoader extends ImageLoader {

    public void setBannerProperty(Banner banner, String[] paths) {
        setBannerProperty(banner, Arrays.asList(paths));
    }

    /**
     * A null or empty list leaves the banner as it is.
     */
    public void setBannerProperty(Banner banner, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        banner.setImages(paths);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(this);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        DataBindingImage.loadImage(imageView, (String) path);
    }
}
