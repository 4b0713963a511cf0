/*
 * Touch callback receiving the View and MotionEvent, returning a boolean.
 */
package com.briravo.okhttputils.utils.god.Listener;

import android.view.MotionEvent;
import android.view.View;

public interface GodOnTouchListener{

    public boolean OnTouchListener(View v, MotionEvent event);
}
