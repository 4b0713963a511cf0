/*
 * Radio button for a category list. When its flag is set through setinvalidate, it draws a
 * 10-pixel red bar along its left edge, switches to the highlight background and text colour, and
 * marks itself checked. With the flag cleared, it draws a transparent bar on white with black
 * text.
 */
package com.example.jd.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.example.jd.R;

/**
 * RadioButton-----选中之后左边出现一根线
 */

public class Classify_SelectRadioButton extends RadioButton {
    /**
     * 矩形
     */
    private Rect mRect;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 标志位
     */
    private boolean fag = false;

    public Classify_SelectRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Classify_SelectRadioButton(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xee4000);
    }

    /**
     * 修改标志位的值,并刷新View
     *
     * @param fag
     */
    public void setinvalidate(boolean fag) {
        this.fag = fag;
        // invalidate schedules onDraw, which is where the flag is turned into colours and the
        // checked state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRect == null) {
            // The bar rectangle is built only once, on the first draw, using the height measured
            // at that moment.
            mRect = new Rect(0, 0, 10, getMeasuredHeight());
        }
        if (fag == true) {
            mPaint.setColor(Color.RED);
            setBackgroundResource(R.color.classifybg);
            setTextColor(getResources().getColor(R.color.classifyrselet));
            setChecked(fag);
        } else {
            mPaint.setColor(Color.TRANSPARENT);
            setBackgroundColor(Color.WHITE);
            setTextColor(Color.BLACK);
            setChecked(fag);
        }
        canvas.drawRect(mRect, mPaint);
    }
}
