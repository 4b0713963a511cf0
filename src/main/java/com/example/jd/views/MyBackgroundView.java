/*
 * Paints a theme-coloured shape behind the layout's children: a rectangle over the top four
 * fifths, and an oval whose lower half rounds off the bottom edge.
 */
package com.example.jd.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header of the "my" page: its children on a theme-coloured background whose bottom edge curves
 * down.
 */
public class MyBackgroundView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MyBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default, so without this call the background would never be
        // painted.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, xxx.android.example.com.mainlibrary.R.color.appTheme));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // For a view 500 pixels tall, curve is 100. The rectangle covers 0 to 400, and the oval
        // spans 300 to 500 and reaches a quarter width past each side.
        int curve = h / 5;
        canvas.drawRect(0, 0, w, h - curve, paint);
        oval.set(-w / 4f, h - 2 * curve, w * 5 / 4f, h);
        canvas.drawOval(oval, paint);
        super.onDraw(canvas);
    }
}
