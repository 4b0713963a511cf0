// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar, not served by any registry here): only the members this app calls.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters A-Z and #, spread over the view's height. Touching or sliding over it
 * reports the letter under the finger each time it changes; that letter is drawn highlighted.
 */
public class WaveSideBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    /**
     * This stub only draws each letter in place, red under the finger and grey otherwise, unlike
     * WaveSideBar, which also draws a wave that bulges the letters near the finger outward.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == current ? Color.RED : Color.GRAY);
            float y = getPaddingTop() + itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(INDEX_ITEMS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                int index = height <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) * INDEX_ITEMS.length / height);
                index = Math.max(0, Math.min(index, INDEX_ITEMS.length - 1));
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) listener.onSelectIndexItem(INDEX_ITEMS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
