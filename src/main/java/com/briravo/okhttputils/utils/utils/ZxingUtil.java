package com.briravo.okhttputils.utils.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps, black on white, size x size pixels.
 */
public class ZxingUtil {

    /** Share of the code's width that a centre logo may cover. */
    private static final float LOGO_SCALE = 0.2f;

    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * A QR code with the logo drawn in its centre at a fifth of its width. The code uses the
     * highest error correction so it still scans under the logo. Returns null when the content
     * cannot be encoded; without a logo the plain code is returned.
     */
    public static Bitmap createQRImage(String content, int size, Bitmap logo) {
        Bitmap code;
        try {
            code = encode(content, size, ErrorCorrectionLevel.H);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return code;
        }
        Canvas canvas = new Canvas(code);
        int logoSize = (int) (size * LOGO_SCALE);
        float scale = Math.min((float) logoSize / logo.getWidth(), (float) logoSize / logo.getHeight());
        int w = (int) (logo.getWidth() * scale);
        int h = (int) (logo.getHeight() * scale);
        int left = (size - w) / 2;
        int top = (size - h) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
        return code;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
