/*
 * Shows a centered share sheet headed by the current user's nickname and avatar, loaded with
 * Glide. Four buttons send content to WeChat, WeChat Moments, QZone or QQ through the UMeng
 * ShareAction API, then close the dialog. Each button sends either a link card (UMWeb with title,
 * description and thumbnail) or, after setImageOnly, the bare image. The fields web, image,
 * isImage, title and cont are shared between the setters and the click listener. init builds a
 * placeholder card in the constructor, so the setters work in any order. Results come back as
 * toasts from umShareListener.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity act;
    private LinearLayout mView;
    private String sex;
    /**
     * Default card title, used until setTitle is called; setUrl also copies the current value into
     * the new card.
     */
    private String title = "招财汇宝";
    private String cont = "";
    private String url = "";
    UMWeb web;
    private UMImage image;
    /**
     * Once setImageOnly sets this, all four buttons share the image alone instead of the link
     * card; nothing resets it.
     */
    private boolean isImage = false;

    public ShareDialog(Context context) {
        super(context, R.style.dialog_msg);
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_share,
                null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) mView.findViewById(R.id.name)).setText(CommonUtil.getUser().getNickname());
        // The avatar loads asynchronously into the header image, so it may appear after the dialog
        // is shown.
        Glide.with(act).load(CommonUtil.getUser().getHead_pic()).into((ImageView) mView.findViewById(com.briravo.R.id.image));
        init();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a fresh card from the stored title, cont and image, so earlier setTitle, setCont and
     * setImageOnly values carry over into it.
     */
    public void setUrl(String url) {
        web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(cont);
        web.setThumb(image);

    }

    public void setTitle(String title) {
        this.title = title;
        // Updates both the stored title and the current card, so a later setUrl keeps this title.
        web.setTitle(title);
    }



    public String getCont() {
        return cont;
    }
    /**
     * Only the image field changes here; the current card keeps its old thumbnail unless setUrl is
     * called afterwards, which reads this new image.
     */
    public void setImageOnly(Bitmap bitmap){
        isImage = true;
        image = new UMImage(act,bitmap);
    }

    public void setCont(String cont) {
        this.cont = cont;
        // Like setTitle, this updates both the stored value and the live card.
        web.setDescription(cont);
    }

    public String getUrl() {
        return url;
    }

    public void init() {

        // Placeholder card created up front, so setTitle and setCont never touch a null web even
        // when setUrl is called later or not at all.
        web = new UMWeb("http://www.baidu.com");
        // The launcher icon is the default thumbnail for the card and, in image mode, the default
        // shared image.
        image = new UMImage(act, R.drawable.ic_launcher);
        web.setDescription(cont);
        web.setTitle(title);
        web.setThumb(image);
        // One listener serves all four platform buttons and branches on the clicked view's id; the
        // share itself runs in the UMeng flow outside this dialog.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.btn_wx) {
                    if (isImage)  {
                        // Image mode sends only the UMImage, so the title, description and link
                        // are not part of this share.
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).share();

                } else if (i == R.id.btn_wxfriend) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).share();

                } else if (i == R.id.btn_qqzone) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener).share();

                } else if (i == R.id.btn_qq) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).share();
                }
                // Closes the sheet after any button press; the share callback can still show its
                // toast afterwards, because it uses the activity, not the dialog.
                dismiss();
            }
        };
        // The listener is attached here rather than in onCreate, so the buttons are wired before
        // the dialog is first shown.
        mView.findViewById(R.id.btn_wxfriend).setOnClickListener(listener);
        mView.findViewById(R.id.btn_wx).setOnClickListener(listener);
        mView.findViewById(R.id.btn_qq).setOnClickListener(listener);
        mView.findViewById(R.id.btn_qqzone).setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        // Centered with no custom animation, unlike the bottom sheets in this package.
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        // Any view registered with the dialog itself closes it.
        dismiss();
    }

    /**
     * This field initializer runs before the constructor body calls init, so the share listener is
     * already set when any button is clicked.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(act, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(act, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Each platform outcome ends in a short toast on the activity; onStart gives no
            // feedback.
            Toast.makeText(act, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
