/*
 * A WebView that reloads its current page on every touch event it receives and reports each event
 * as not handled.
 */
package com.albenia.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NothingWebView extends WebView {
    public NothingWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public NothingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NothingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NothingWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent still runs inside this log call, so the base WebView processes the
        // event before the reload; its result is only logged.
        Log.d("touchevent", "touchevent" + super.onTouchEvent(event));
        // 重新加载，刷新页面
        this.reload();
        // Returning false marks the event as not consumed; for a down event this means the rest of
        // that gesture is not delivered to this view.
        return false;
    }
}
