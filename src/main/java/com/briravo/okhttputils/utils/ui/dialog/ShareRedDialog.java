/*
 * Shows a full-width share sheet that slides up from the bottom of the screen. It builds the same
 * link card or image as the centered share dialog and adds contact and clipboard actions. btn1
 * sends to WeChat, btn3 to WeChat Moments and btn2 to QQ, while btn4 opens the system contact
 * picker and btn5 copies the text set by setText. Every button closes the dialog afterwards. The
 * shared fields web, image and isImage work as in the centered variant. setLogo also lets a caller
 * replace the card thumbnail with a string source. Private helpers look up a contact's phone
 * number from a picked contact URI and open the SMS app with a prefilled body.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briravo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareRedDialog extends Dialog implements View.OnClickListener {
    private Activity act;
    private LinearLayout mView;
    private String sex;
    private String title = "招财汇宝";
    private String cont = "";
    private String url = "";
    /**
     * Holds the text that btn5 puts on the clipboard; it plays no part in the link card.
     */
    private String text = "";
    UMWeb web;
    private UMImage image;
    private boolean isImage = false;

    public ShareRedDialog(Context context) {
        super(context, R.style.dialog_msg);
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_share_red,
                null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rebuilds the card from the stored title, cont and image, so a logo or text set earlier
     * carries over.
     */
    public void setUrl(String url) {
        web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(cont);
        web.setThumb(image);
    }

    public void setTitle(String title) {
        this.title = title;
        // The card already exists from init, so this is safe to call before setUrl.
        web.setTitle(title);
    }
    public void setText(String text ) {
       this.text = text;
    }


    public String getCont() {
        return cont;
    }
    public void setImageOnly(Bitmap bitmap){
        // Switches every share button to the bare image; web's thumbnail is left as it was.
        isImage = true;
        image = new UMImage(act,bitmap);
    }

    public void setCont(String cont) {
        this.cont = cont;
        web.setDescription(cont);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the thumbnail without turning on image-only mode, so the buttons still send the
     * link card, now with this picture.
     */
    public void setLogo(String images) {
        image = new UMImage(act, images);
        web.setThumb(image);
    }

    public void init() {
        // Placeholder card so the setters can run in any order before the caller supplies a real
        // link.
        web = new UMWeb("http://www.baidu.com");
        image = new UMImage(act, R.drawable.ic_launcher);
        web.setDescription(cont);
        web.setTitle(title);
        web.setThumb(image);
        // One listener covers all five buttons, branching on view id: three share actions, the
        // contact picker and the clipboard copy.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.btn1) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();


                } else if (i == R.id.btn3) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();


                } else if (i == R.id.btn_qqzone) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                    }  else
                        new ShareAction(act).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();


                } else if (i == R.id.btn2) {
                    if (isImage)  {
                        new ShareAction(act).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                    }  else
                         new ShareAction(act).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();


                } else if (i == R.id.btn4) {
                    // Opens the system contact picker; the result goes to the hosting activity's
                    // onActivityResult under request code 123, not to this dialog, which is
                    // dismissed right after.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    act.startActivityForResult(intent, 123);

                } else if (i == R.id.btn5) {
                    // Puts the stored text on the system clipboard and confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    Toast.makeText(act, "已复制到剪贴板", Toast.LENGTH_SHORT).show();

                }
                // Runs for every button, including the picker and copy actions.
                dismiss();
            }
        };
        mView.findViewById(R.id.btn1).setOnClickListener(listener);
        mView.findViewById(R.id.btn2).setOnClickListener(listener);
        mView.findViewById(R.id.btn3).setOnClickListener(listener);
        mView.findViewById(R.id.btn4).setOnClickListener(listener);
        mView.findViewById(R.id.btn5).setOnClickListener(listener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.BOTTOM);
        // 利用android:windowAnimationStyle属性设置。

        window.setWindowAnimations(R.style.dialog_bottom_anim);
        // Reads the screen size so the dialog can be stretched to full width.
        WindowManager m = act.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

        // The window attributes are changed on a copy and only take effect when passed back
        // through setAttributes.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    // 选择联系人
    private String getPhoneContacts(Uri uri) {
        // Queries the picked contact URI, takes the first row's _ID, then queries the phone table
        // for that contact. If the contact has several numbers, the loop overwrites phoneNum each
        // time, so the last row returned wins. The method returns the empty string when the
        // contact has no rows or any step throws, and the outer cursor is always closed in
        // finally.
        Cursor cursor = null;
        String phoneNum = "";
        try {
            // 得到ContentResolver对象
            ContentResolver cr = act.getContentResolver();
            // 取得电话本中开始一项的光标
            cursor = cr.query(uri, null, null, null, null);
            if (cursor.moveToNext()) {
                // 取得联系人姓名
                int nameFieldColumnIndex = cursor
                        .getColumnIndex(PhoneLookup.DISPLAY_NAME);
                cursor.getString(nameFieldColumnIndex);
                // 取得联系人ID
                String phoneID = cursor.getString(cursor
                        .getColumnIndex(PhoneLookup._ID));

                // 取得电话号码(可能存在多组)
                Cursor c = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                        + "=" + phoneID, null, null);
                while (c.moveToNext()) {
                    // 取得电话号码
                    phoneNum = c.getString(c
                            .getColumnIndex(Phone.NUMBER));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return phoneNum;
    }

    /**
     * 发送短信
     *
     * @param phoneNum 接受者手机号
     * @param smsBody  短信内容
     */
    private void sendSMS(String phoneNum, String smsBody) {
        // smsto 表示发短信
        Uri smsToUri = android.net.Uri.parse("smsto:" + phoneNum);
        // ACTION_SENDTO 该Intent中设置了短信接受者号码，以及短信内容后，直接跳转到短信发送短信
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        // 设置短信内容
        intent.putExtra("sms_body", smsBody);
        // 跳转
        act.startActivity(intent);
    }

    /**
     * Initialized before the constructor body runs init, so the share callbacks are always in
     * place.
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
            // Gives a toast for each outcome; the start event is ignored.
            Toast.makeText(act, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
