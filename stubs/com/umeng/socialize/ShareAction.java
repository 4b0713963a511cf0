// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands the share to the platform's app as plain text (ACTION_SEND: the text, the link's title,
 * description and address, an image's address) and reports it as a result; when that app is not
 * installed the listener gets an error, as from the SDK. Bitmaps and resources are not sent.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String mediaText;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mediaText = image.toUrl();
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mediaText = web.toText();
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (mediaText != null && !mediaText.isEmpty()) body.append(body.length() > 0 ? "\n" : "").append(mediaText);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform.getAppPackage())
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        if (activity.getPackageManager().resolveActivity(send, 0) == null) {
            if (listener != null) listener.onError(platform, new IllegalStateException("没有安装应用 " + platform.getAppPackage()));
            return;
        }
        activity.startActivity(send);
        if (listener != null) listener.onResult(platform);
    }
}
