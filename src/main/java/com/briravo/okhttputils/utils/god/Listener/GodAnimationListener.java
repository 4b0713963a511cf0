/*
 * Callbacks for an Android Animation starting, repeating and ending, each receiving that
 * animation.
 */
package com.briravo.okhttputils.utils.god.Listener;

import android.view.animation.Animation;

public interface GodAnimationListener {

    public void onAnimationStart(Animation animation);


    public void onAnimationRepeat(Animation animation);


    public void onAnimationEnd(Animation animation);

}
