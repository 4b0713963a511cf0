/*
 * RadioButton that paints a 10-pixel-wide bar at its left edge and restyles its background, text
 * colour and checked state from a flag set through setinvalidate, which triggers the redraw where
 * onDraw applies the style.
 */
package com.example.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.example.base.R;

public class Classify_SelectRadioButton extends RadioButton {

    private Paint mPaint;
    private Rect mRect;

    //标记当前控件的选择状态 true=红色
    private boolean fag = false;

    public Classify_SelectRadioButton(Context context) {
      this(context,null);
    }

    public Classify_SelectRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xee4000);
    }


    public void setinvalidate(boolean f) {
        fag = f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar rectangle is built once, on the first draw, so it keeps the measured height the
        // view had then.
        if (mRect ==null){
            mRect = new Rect(0, 0, 10, getMeasuredHeight());
        }
        // Style is reapplied on every draw, and setChecked copies fag, so a click that changes the
        // checked state is reset at the next draw.
        if (fag){
            mPaint.setColor(0xffff0000);
            setBackgroundResource(R.color.classifybg);

            setTextColor(this.getResources().getColor(R.color.classifyrselet));
            setChecked(fag);
        }else {
            mPaint.setColor(0x00000000);
            setBackgroundColor(0xffffffff);

            setTextColor(0xff000000);
            setChecked(fag);
        }
        canvas.drawRect(mRect, mPaint);
    }
}
