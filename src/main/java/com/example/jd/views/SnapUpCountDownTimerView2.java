package com.example.jd.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flash-sale countdown of the home page and the flash-sale screen.
 */
public class SnapUpCountDownTimerView2 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
