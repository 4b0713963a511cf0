package com.briravo.okhttputils.utils.view.mpchart.animation;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

/**
 * Main easing interface. Offers a way of easing a certain animation phase.
 *
 */
@SuppressLint("NewApi")
public interface EasingFunction extends TimeInterpolator {

    /**
     * Easing function.
     *
     * @param elapsed Elapsed time as a percentage.
     * @return Eased value.
     */
    @Override
    float getInterpolation(float elapsed);
}
