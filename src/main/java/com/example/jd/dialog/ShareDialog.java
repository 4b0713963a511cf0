/*
 * A share dialog that sends a fixed promotional text and an image to WeChat, QQ or WeChat Moments
 * through UMeng's ShareAction. setIcon_img supplies the image URL and also shows it in icon_img.
 * Until a non-null URL is given, url holds the literal "null" and onClick does nothing.
 * umShareListener reports start, success, failure and cancel with toasts. The context must be an
 * AppCompatActivity, because ShareAction is built from it.
 */
package com.example.jd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.jd.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * 分享dialog
 *
 */
public class ShareDialog extends Dialog  implements View.OnClickListener {
    private AppCompatActivity activity;
    private View exit_img;
    private View wx_share, qq_share, py_share;
    private ImageView icon_img;
    //分享内容、分享图片地址
    String text = "京东海量商品，购物全补贴，赶快加入吧~";
    /**
     * Sentinel "null" string marking that no image URL has been set yet; onClick compares against
     * it.
     */
    private String url="null";

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.selectsize_dialog);
        // The cast requires an AppCompatActivity context; the same activity builds every UMImage
        // and ShareAction.
        activity = (AppCompatActivity) context;
        setContentView(R.layout.share_dialog_layout);
        exit_img = findViewById(R.id.exit_img);
        icon_img = (ImageView) findViewById(R.id.icon_img);
        wx_share = findViewById(R.id.wx_share);
        qq_share = findViewById(R.id.qq_share);
        py_share = findViewById(R.id.py_share);
        setCanceledOnTouchOutside(false);
        {//监听
            exit_img.setOnClickListener(this);
            wx_share.setOnClickListener(this);
            qq_share.setOnClickListener(this);
            py_share.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View view) {
        if(!url.equals("null")) {
            // A new UMImage is built on each click from the current url, and is compressed by
            // scaling before sharing.
            UMImage image = new UMImage(activity, url);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            if (view.getId() == R.id.exit_img) {
                this.dismiss();
            } else if (view.getId() == R.id.wx_share) {
                // Each share button differs only in its SHARE_MEDIA platform; text, image and
                // callback are the same.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(text)
                        .withMedia(image)
                        .setCallback(umShareListener).share();
            } else if (view.getId() == R.id.qq_share) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withText(text)
                        .withMedia(image)
                        .setCallback(umShareListener).share();
            } else if (view.getId() == R.id.py_share) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(text)
                        .withMedia(image)
                        .setCallback(umShareListener).share();
            }
        }

    }

    /**
     * 传递图片url
     *
     * @param url
     */
    public void setIcon_img(Context context, String url) {
        // A null url is ignored, so the previously set url and image stay in place.
        if (url != null) {
            this.url=url;
            Log.e("传过来的url=",url);
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon_img);
        }
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success toast names the platform that completed the share.
            Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure shows the platform and the throwable's text in a toast, and also writes it
            // to standard output and the UMeng log.
            Toast.makeText(getContext(), platform + " 分享失败啦 = " + t.toString(), Toast.LENGTH_SHORT).show();
            System.out.println("分享失败 Throwable=" + t.toString());
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    };
}
