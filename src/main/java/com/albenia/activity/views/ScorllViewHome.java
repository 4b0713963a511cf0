package com.albenia.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position to a ScrollViewListener (the home
 * tab tints its toolbar with it).
 */
public class ScorllViewHome extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public ScorllViewHome(Context context) {
        super(context);
    }

    public ScorllViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
