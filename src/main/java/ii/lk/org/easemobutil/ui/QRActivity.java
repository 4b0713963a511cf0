/*
 * Shows a QR code for either the current user or a group, chosen by the "intent" extra. onCreate
 * reads the id, avatar, name and isMemberOnly extras, fills in the header, and builds a
 * '#'-separated payload. generateQRCode asks ZXing for a 500x500 BitMatrix and converts it with
 * bitMatrix2Bitmap. The resulting bitmap is kept in a field so onDestroy can recycle it.
 */
package ii.lk.org.easemobutil.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.easeui.utils.AvatarLoader;
import com.hyphenate.easeui.widget.EaseTitleBar;

import ii.lk.org.easemobutil.R;

import java.util.Collections;

public class QRActivity extends BaseActivity {

    /**
     * Values of the "intent" extra; any value other than INTENT_USER is shown as a group.
     */
    public static final int INTENT_USER = 0;
    public static final int INTENT_GROUP = 1;

    private int intent;

    private EaseTitleBar easeTitleBar;
    private ImageView imageView_avatar;
    private ImageView imageView_qr;
    private TextView textView_des;
    private TextView textView_name;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        intent = getIntent().getIntExtra("intent", INTENT_USER);
        String id = getIntent().getStringExtra("id");
        String avatar = getIntent().getStringExtra("avatar");
        String name = getIntent().getStringExtra("name");
        boolean needAgree = getIntent().getBooleanExtra("isMemberOnly", false);

        easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        imageView_avatar = (ImageView) findViewById(R.id.imageView_avatar);
        textView_name = (TextView) findViewById(R.id.textView_name);
        imageView_qr = (ImageView) findViewById(R.id.imageView_qr);
        textView_des = (TextView) findViewById(R.id.textView_des);

        textView_name.setText(name);

        if (intent == INTENT_USER) {
            easeTitleBar.setTitle("我的二维码");
            AvatarLoader.loadAvatar(avatar, imageView_avatar);
            textView_des.setText("扫一扫添加我为好友");
            // User payloads are "ttqrcode#single#<id>"; group payloads add the name and an auth
            // flag, e.g. id 42 named Team with isMemberOnly false gives
            // "ttqrcode#group#42#Team#Open".
            bitmap = generateQRCode("ttqrcode#single#" + id);
            imageView_qr.setImageBitmap(bitmap);
        } else {
            easeTitleBar.setTitle("群组二维码");
            // Groups always show a fixed drawable instead of the avatar extra.
            AvatarLoader.loadAvatar(R.drawable.xq_chat_moren, imageView_avatar);
            textView_des.setText("扫一扫加入群组");
            if (needAgree) {
                bitmap = generateQRCode("ttqrcode#group#" + id + "#" + name + "#NeedAgree");//#authType
            } else {
                bitmap = generateQRCode("ttqrcode#group#" + id + "#" + name + "#Open");//#authType
            }
            imageView_qr.setImageBitmap(bitmap);
        }

        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 将矩阵转化成图片
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row: module (i, j), column i and row j, goes to index i + j*w,
        // matching setPixels with a stride of w.
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 is enough because the image holds only black and white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 创建二维码
     */
    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // The UTF-8 hint makes non-ASCII names in the payload encode as UTF-8 bytes.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));//参数列表（string格式的内容，二维码，规定宽高）
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            // On an encoding failure the stack trace is printed and null is returned, so the image
            // view is given a null bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmap.recycle();
        bitmap = null;
    }
}
