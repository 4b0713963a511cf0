/*
 * Data-binding adapter for the imageUrl attribute that turns a relative path into a full URL and
 * loads it with Glide. The image is cross-faded, cropped to a circle, and uses one drawable as
 * both placeholder and error image.
 */
package com.example.base.utils;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.example.base.R;
import com.hyphenate.easeui.utils.AvatarLoader;

public class DataBindingImage {
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        // A value that already contains "http" passes unchanged. A relative path containing
        // Public/upload gets a fixed host prefix, and any other relative path gets HttpUrl.index
        // prepended.
        if (url!=null&&!url.contains("http")){
            if (url.contains("Public/upload")){
                url="http://www.shop-server.example/"+url;
            }else {
                url=HttpUrl.index+url;
            }
        }
        Log.e("loadImage",url+"");
        Glide.with(imageView.getContext()).load(url).crossFade().transform(new AvatarLoader.GlideCircleTransform(imageView.getContext())).placeholder(R.drawable.sc_img02).error(R.drawable.sc_img02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
