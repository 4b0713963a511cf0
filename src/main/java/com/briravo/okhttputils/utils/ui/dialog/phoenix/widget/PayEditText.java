/*
 * Draws a rounded border split into six cells and fills one cell per typed digit with a dot, left
 * to right. add and remove change the password buffer and call invalidate, so every redraw matches
 * the buffer's current length. onMeasure makes the cells square unless the height is given
 * exactly. Nothing here clears the buffer; remove is the only way to shorten it.
 */
package com.briravo.okhttputils.utils.ui.dialog.phoenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Six-box pay password field fed by {@link Keyboard}. Each entered digit shows as a dot. When the
 * sixth digit is added the listener gets the whole password; further digits are ignored until one
 * is removed.
 */
public class PayEditText extends View {

    private static final int LENGTH = 6;

    /**
     * The typed digits; its length, from 0 to 6, drives both the dots and the completion check.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnInputFinishedListener onInputFinishedListener;

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // At least 1 px so the border stays visible when 1 dp is less than a pixel.
        borderPaint.setStrokeWidth(Math.max(1, dp(1)));
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Appends one digit; ignored once six digits are in.
     */
    public void add(String value) {
        // Null or empty input is dropped before the length check.
        if (value == null || value.length() == 0 || password.length() >= LENGTH) {
            return;
        }
        password.append(value);
        invalidate();
        // Fires on the append that brings the length to six; after a remove and a new digit it
        // fires again with the new password.
        if (password.length() == LENGTH && onInputFinishedListener != null) {
            onInputFinishedListener.onInputFinished(password.toString());
        }
    }

    /**
     * Removes the last digit, if any.
     */
    public void remove() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.onInputFinishedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as offered, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Only an exact height is kept; otherwise the height makes each cell square, e.g. width
        // 600 with no padding gives 600 / 6 = 100 px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // square boxes by default
            height = (width - getPaddingLeft() - getPaddingRight()) / LENGTH + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge is inset by half the stroke width so the whole stroke lies inside the padding
        // instead of being clipped.
        float half = borderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // The inner width is split evenly; dividers are drawn at left + cell * i for i from 1 to
        // 5.
        float cell = (right - left) / LENGTH;
        box.set(left, top, right, bottom);
        canvas.drawRoundRect(box, dp(3), dp(3), borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, bottom, borderPaint);
        }
        // The radius is an eighth of the cell's shorter side, e.g. a 100 x 100 cell gives 12.5 px.
        float radius = Math.min(cell, bottom - top) / 8;
        float cy = (top + bottom) / 2;
        // Dot i is centred in cell i, so dots fill in from the left as digits are typed.
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(left + cell * i + cell / 2, cy, radius, dotPaint);
        }
    }
}
