/*
 * Red-packet home screen. It runs two independent requests: one fills the earnings figures, a
 * scrolling ticker of other users' rewards and a share dialog, and the other fetches a code string
 * that is rendered as a QR image. Buttons open the share dialog, the rules page or the reward
 * list. A contact-pick result with REQUEST_CODE_MOBILE opens an SMS composer addressed to that
 * contact and prefilled with the share URL from the first request.
 */
package com.albenia.activity.activitys.redpacket;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ShareRedDialog;
import com.briravo.okhttputils.utils.utils.ZxingUtil;
import com.example.jd.bean.HomeData;
import com.example.jd.views.TipView;
import com.google.zxing.WriterException;
import com.albenia.activity.R;
import com.albenia.activity.bean.RedIndexData;
import com.albenia.activity.bean.RedStaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedIndexActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private ImageView codeImageView;
    private TipView tipView;
    String url;//二维码链接

    @Override
    protected void init() {
        setHideTopView();
        setOnClickListener(this, R.id.sumbit, R.id.backred, R.id.rule, R.id.reward);
        codeImageView = (ImageView) getView(R.id.code);
        tipView = (TipView) getView(R.id.text);
        // Both requests call showProgress and dismissProgress independently.
        loadData();
        loadMyCode();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_red_packet;
    }

    /**
     * Stays null until loadData succeeds, so a tap on sumbit before then does nothing.
     */
    ShareRedDialog share;

    @Override
    public void OnClickListener(View v) {
        if (v.getId() == R.id.sumbit) {
            if (share != null) {
                share.show();
            }
        } else if (v.getId() == R.id.backred) {
            finish();
        } else if (v.getId() == R.id.rule) {
            skipActivity(RedWebActivity.class);
        } else if (v.getId() == R.id.reward) {
            skipActivity(MakeMoneyRedPacketActivity.class);
        }
    }

    public void loadData() {
        showProgress();
        Map map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.RED_INDEX_URL).build().
                execute(new HttpObjectCallback<RedIndexData>(getContext()) {
                    @Override
                    public void onSuccess(RedIndexData object, String msg) {
                        // Each reward entry becomes one ticker line of the form name + "已获得" +
                        // amount + "元赏金".
                        List<HomeData.Articlelist> arrays = new ArrayList<>();
                        share = new ShareRedDialog(RedIndexActivity.this);
                        share.setCont(object.getShare().getShare_info());
                        share.setTitle(object.getShare().getShare_title());
                        share.setUrl(object.getShare().getShare_url());
                        share.setText(object.getShare().getShare_url());
                        share.setLogo(object.getShare().getShare_icon());
                        // Kept as the SMS body used in onActivityResult. It stays null until this
                        // reply arrives.
                        text = object.getShare().getShare_url();
                        for (int i = 0; i < object.getSta().size(); i++) {
                            HomeData.Articlelist array = new HomeData.Articlelist();
                            array.setTitle(object.getSta().get(i).getUser_name() + "已获得" + object.getSta().get(i).getCommission() + "元赏金");
                            arrays.add(array);
                        }
                        // With no entries the ticker is left untouched. Otherwise it is stopped,
                        // given the new list and restarted.
                        if (object.getSta().size() != 0) {
                            tipView.stopScroll();
                            tipView.setList(arrays);
                            tipView.mBannerTV1.setTextColor(Color.WHITE);//设置第一条字体颜色为白色
                            tipView.startScroll();
                        }
                        setText(R.id.remain, object.getRemain());
                        setText(R.id.commission, object.getCommission());
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Encodes url as a 1000-pixel QR bitmap. If ZXing throws WriterException, the trace is printed
     * and the image view is given null, which clears it.
     */
    public void initCode(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = ZxingUtil.createQRCode(url, 1000);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        codeImageView.setImageBitmap(bitmap);
    }

    public void loadMyCode() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.USER_MYCODE_URL).params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(String object, String msg) {
                // The returned string is both kept and encoded directly.
                url = object;
                initCode(object);
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike loadData, a failure here shows the server message as a toast.
                ToastUtils.showToast(RedIndexActivity.this.getContext(), msg);
                dismissProgress();
            }

        });
    }

    /**
     * 邀请好友
     */
    private static final int REQUEST_CODE_MOBILE = 123;
    /**
     * Share URL set by loadData and used as the invitation text.
     */
    private String text;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MOBILE:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String num = getContactPhone(cursor);
                    cursor.close();
                    Uri smsToUri = Uri.parse("smsto:" + num);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
                    intent.putExtra("sms_body", text);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns "" when HAS_PHONE_NUMBER is 0. Otherwise it queries the phone table by the contact's
     * _ID, and because the loop overwrites result on each row, a contact with three numbers yields
     * the third.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
            }
            // The inner phone cursor is closed here, while the caller closes the contact cursor.
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }
}
