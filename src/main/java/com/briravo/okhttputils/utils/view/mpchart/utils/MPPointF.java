package com.briravo.okhttputils.utils.view.mpchart.utils;

/**
 * A point or offset in dp.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
