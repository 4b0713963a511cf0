/*
 * Shows the user's promotion QR code under their nickname, email and avatar, and lets them share
 * the code's URL. init fills the profile fields from CommonUtil.getUser() and calls loadMyCode,
 * which fetches the URL string while a progress indicator is shown. On success the URL is kept in
 * url for the share dialog and passed to initCode. initCode draws either a plain code or one with
 * the rounded avatar built in, depending on the user's head_pic.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ShareDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.GlideRoundTransform;
import com.briravo.okhttputils.utils.utils.ZxingUtil;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * 我的推广二维码
 */

public class UserMyCodeActivity extends GodLeftHandBaseActivity implements View.OnClickListener {

    /**
     * Promotion URL from loadMyCode; it stays null until that request succeeds, so sharing before
     * then passes null.
     */
    private String url;
    private ImageView codeImageView;
    private ImageView head;


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_mycode;
    }

    @Override
    protected void init() {
        setTitle("我的二维码");
        findViewById(R.id.sumbit).setOnClickListener(this);

          codeImageView= (ImageView) findViewById(R.id.code);
        head = (ImageView) findViewById(R.id.head);
        setText(R.id.name, CommonUtil.getUser().getNickname());
        setText(R.id.info, CommonUtil.getUser().getEmail());
        setGlideImagView(R.id.head, CommonUtil.getUser().getHead_pic(),
                R.mipmap.head_icon);
        loadMyCode();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_right_tv) {
            skipActivity(UserRecommendedFriendsActivity.class);
        } else if (id == R.id.sumbit) {
            ShareDialog share = new ShareDialog(getContext());
            share.setCont("京东海量商品，购物全补贴，赶快加入吧~");
            // The share dialog carries the URL fetched by loadMyCode together with a fixed
            // message.
            share.setUrl(url);
            share.show();
        }
    }

    /**
     * 处理二维码
     *
     */
    public void initCode(final String url) {

        // When head_pic equals HttpUrl.index, no avatar is loaded and the plain code is drawn
        // straight away.
        if (CommonUtil.getUser().getHead_pic().equals(HttpUrl.index)) {
            showPlainCode(url);
        } else {
            // The avatar is requested at a 200x200 target. The QR code is built once it
            // arrives; if the avatar load fails, a plain QR code is shown instead.
            Glide.with(this)
                    .load(CommonUtil.getUser().getHead_pic())
                    .asBitmap()
                    .fitCenter()
                    .transform(new GlideRoundTransform(this, 20))
                    .into(new SimpleTarget<Bitmap>(200, 200) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                            // The QR code is 1000 pixels and has the rounded 200x200 avatar bitmap
                            // built into it.
                            Bitmap code =ZxingUtil.createQRImage(url, 1000, resource);

                            codeImageView.setImageBitmap(code);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showPlainCode(url);
                        }
                    });
        }
    }

    /**
     * Draws a 1000-pixel QR code without an avatar. If createQRCode throws WriterException, code
     * stays null and the image view is cleared.
     */
    private void showPlainCode(String url) {
        Bitmap code = null;
        try {
            code = ZxingUtil.createQRCode(url, 1000);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        codeImageView.setImageBitmap(code);
    }

    /**
     * 获取二维码信息
     */
    public void loadMyCode() {

        showProgress();
        Map<String, String> map = new HttpMap(getContext());

        OkHttpUtils.post()
                .url(HttpUrl.USER_MYCODE_URL)
                .params(map).build().
                execute(new HttpObjectCallback<String>(getContext()) {

                    @Override
                    public void onSuccess(String object, String msg) {

                        // url is stored before the code is drawn, so the share button uses the
                        // same URL that the image encodes.
                        url = object;
                        initCode(object);
                        // The progress indicator is closed once initCode has started. The avatar
                        // load may still be running, so the code image can appear a little later.
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(UserMyCodeActivity.this.getContext(), msg);
                        // The progress indicator is closed on failure as well, so it never stays
                        // open after an error message.
                        dismissProgress();
                    }
                });
    }
}
