/*
 * Shows a QR code for receiving money. The code encodes a link built from the base url, the
 * logged-in user's phone and any amount that has been set. If the user has a head picture, Glide
 * loads it with rounded corners and ZxingUtil embeds it in a 1000-pixel code; otherwise, or if
 * loading fails, a plain code is drawn. The set-price button either asks
 * RecesovablesSetPriceActivity for an amount or clears it, and both paths redraw the code.
 */
package com.albenia.activity.activitys.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.GlideRoundTransform;
import com.briravo.okhttputils.utils.utils.ZxingUtil;
import com.google.zxing.WriterException;
import com.umeng.socialize.utils.DeviceConfig;
import com.albenia.activity.R;

public class ReceivablesActivity extends GodLeftHandBaseActivity {

    /**
     * The result code that the set-price screen returns; onActivityResult matches on resultCode,
     * not requestCode.
     */
    public static final int SETPRICE = 1;
    private TextView priceTextview, setprice;
    private ImageView codeImageView;

    /**
     * An empty price means no amount; isPrice tracks whether one is set and decides what the
     * set-price button does.
     */
    private String price = "";
    private String url;

    private boolean isPrice = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我要收钱");

    }

    @Override
    protected void init() {
        initView();
        initCode();

    }

    public void initView() {
        setprice = (TextView) findViewById(R.id.setPrice);
        findViewById(R.id.record).setOnClickListener(this);
        setprice.setOnClickListener(this);
        codeImageView = (ImageView) findViewById(R.id.code);
        priceTextview = (TextView) findViewById(R.id.price);

    }


    public String initUrl() {
        // For example, with an amount of 25 the link is index + "index.php/transfer/" + phone +
        // "/transferMoney/25"; without an amount the money segment is left out.
        String url = HttpUrl.index + "index.php/transfer/" + CommonUtil.getUser().getPhone();
        if (!price.equals("")) {
            url += "/transferMoney/" + price;
        }
        Log.e("ZCHB", url);
        return url;
    }

    public void initCode() {
        // A head_pic equal to the bare base url is treated as having no avatar.
        if (CommonUtil.getUser().getHead_pic().equals(HttpUrl.index)) {
            showPlainCode();
        } else {
            Glide.with(this).load(CommonUtil.getUser().getHead_pic()).asBitmap().fitCenter()
                    .transform(new GlideRoundTransform(DeviceConfig.context, 20)).into(new SimpleTarget(200, 200) {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    Bitmap bitmap = ZxingUtil.createQRImage(initUrl(), 1000, (Bitmap) resource);
                    codeImageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showPlainCode();
                }
            });
        }
    }

    private void showPlainCode() {
        try {
            codeImageView.setImageBitmap(ZxingUtil.createQRCode(initUrl(), 1000));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_receivables;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backs:
                finish();
                break;
            case R.id.setPrice:
                if (!isPrice) {
                    // Opens the amount screen with request code 1; its result arrives in
                    // onActivityResult.
                    skipActivity(RecesovablesSetPriceActivity.class, 1);
                } else {
                    cleanPrice();
                }
                break;
            case R.id.record:
                // Type 4 is passed so that RecordActivity knows which record list to show.
                bundleData.putInt("type", 4);
                skipActivity(RecordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press returns a different result code, so the current amount stays as it is.
        if (resultCode == SETPRICE) {
            setPrice(data.getExtras().getString("price"));
        }
    }

    public void setPrice(String price) {
        priceTextview.setVisibility(View.VISIBLE);
        priceTextview.setText("¥" + price);
        isPrice = true;
        this.price = price;
        setprice.setText("清除金额");
        // Redraws the QR code so it encodes the new amount.
        initCode();
    }

    public void cleanPrice() {
        priceTextview.setVisibility(View.GONE);
        isPrice = false;
        price = "";
        setprice.setText("设置金额");
        // Redraws the QR code without the money segment.
        initCode();
    }
}
