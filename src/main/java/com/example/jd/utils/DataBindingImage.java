/*
 * Binds the imageUrl XML attribute on an ImageView, turning relative paths into full URLs before
 * Glide loads them, with one drawable shown while loading and on error.
 */
package com.example.jd.utils;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.example.jd.R;

/**
  BindingAdapter 实现ImageView的xml imageUrl自定义属性
 */

public class DataBindingImage  {
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, String url) {
        // Any url containing "http" is kept; relative ones containing "Public/upload" get
        // HttpUrl.index in front, all others a fixed image host; null is passed to Glide
        // unchanged.
        if (url!=null)
        if(!url.contains("http"))
            {
                if(url.contains("Public/upload"))
                {
                    url = HttpUrl.index+url;
                }else
                {
                    url = "http://img13.360buyimg.com/n0/"+url;
                }
            }
        Log.e("loadImage", "" + url);
        Glide.with(imageView.getContext()).load(url)
                .crossFade()
                .placeholder(R.drawable.sc_img02)
                .error(R.drawable.sc_img02)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
