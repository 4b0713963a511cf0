/*
 * Feeds a Banner carousel with images loaded by Glide. The caller fills the public list with image
 * sources and then calls setBannerProperty, which gives the banner this loader and that list, sets
 * style, animation, a 5000 ms auto-play delay and indicator position, and starts it. The banner
 * then calls displayImage for each page it shows.
 */
package com.albenia.activity.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class GlideImageLoader extends ImageLoader {


    /**
     * Items must be added before setBannerProperty, because that is the point where this list is
     * handed to the banner.
     */
    public ArrayList list ;
    private Context context;
    public GlideImageLoader(Context context) {
        this.context=context;
        list= new ArrayList();
    }
    /**
     * 广告轮播图
     *
     * @param mBanner
     * @param type  暂时不用
     */
    public void setBannerProperty(Banner mBanner,int type) {
        // Any exception while configuring or starting the banner is caught and ignored, which can
        // leave the banner partly configured.
        try{
            //设置banner样式
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            mBanner.setImageLoader(this);
            //设置图片集合
            mBanner.setImages(list);
            //设置轮播效果
            mBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            mBanner.isAutoPlay(true);
            //设置轮播时间
            mBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(BannerConfig.CENTER);
            //banner设置方法全部调用完毕时最后调用
             mBanner.start();
        }catch(Exception e)
        {}

    }
    @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
                // DiskCacheStrategy.SOURCE caches the original downloaded data on disk rather than
                // resized copies.
                Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }

}
