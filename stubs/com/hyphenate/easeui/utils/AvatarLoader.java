// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): round avatars loaded with Glide.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import ii.lk.org.easemobutil.R;

public class AvatarLoader {

    /** The picture at the address, or the default avatar when there is none or it fails. */
    public static void loadAvatar(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            loadAvatar(R.drawable.ease_default_avatar, imageView);
            return;
        }
        Context context = imageView.getContext();
        Glide.with(context).load(url).transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.ease_default_avatar).error(R.drawable.ease_default_avatar).into(imageView);
    }

    public static void loadAvatar(int drawableRes, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context).load(drawableRes).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /** Crops the picture to the circle in its centre. */
    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return GlideCircleTransform.class.getName();
        }
    }
}
