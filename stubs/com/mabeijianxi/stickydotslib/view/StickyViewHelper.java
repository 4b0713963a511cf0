// Stand-in for StickyDots (com.mabeijianxi.stickydotslib, not served by any registry here): only the members this app calls.
package com.mabeijianxi.stickydotslib.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lets a badge be dragged: on press the badge is hidden and a copy inflated from the given layout
 * (with the badge's text) follows the finger over the window. On release the copy goes away and one
 * Runnable runs: out-of-range if the badge was let go farther than the range from where it sat,
 * out-to-in if it had been out of range but was brought back, in-range otherwise. Showing the badge
 * again is left to the Runnables.
 */
public class StickyViewHelper implements View.OnTouchListener {
    private static final float RANGE_DP = 80;
    private final Activity activity;
    private final View view;
    private final int layoutId;
    private Runnable outRangeUp, inRangeUp, out2InRangeUp;
    private FrameLayout layer;
    private View copy;
    private float downX, downY;
    private boolean wentOut;

    public StickyViewHelper(Activity activity, View view, int layoutId) {
        this.activity = activity;
        this.view = view;
        this.layoutId = layoutId;
        view.setOnTouchListener(this);
    }

    public void setViewOutRangeUpRun(Runnable run) {
        outRangeUp = run;
    }

    public void setViewInRangeUpRun(Runnable run) {
        inRangeUp = run;
    }

    public void setViewOut2InRangeUpRun(Runnable run) {
        out2InRangeUp = run;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                wentOut = false;
                showCopy();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (copy != null) {
                    copy.setTranslationX(event.getRawX() - downX);
                    copy.setTranslationY(event.getRawY() - downY);
                }
                wentOut |= outOfRange(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCopy();
                Runnable run = outOfRange(event) ? outRangeUp : wentOut ? out2InRangeUp : inRangeUp;
                if (run != null) run.run();
                return true;
            default:
                return false;
        }
    }

    private boolean outOfRange(MotionEvent event) {
        float range = RANGE_DP * activity.getResources().getDisplayMetrics().density;
        return Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > range;
    }

    private void showCopy() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        copy = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        if (copy instanceof TextView && view instanceof TextView) {
            ((TextView) copy).setText(((TextView) view).getText());
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        decor.getLocationInWindow(origin);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        lp.leftMargin = at[0] - origin[0];
        lp.topMargin = at[1] - origin[1];
        layer.addView(copy, lp);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.INVISIBLE);
    }

    private void removeCopy() {
        if (layer != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
            copy = null;
        }
    }
}
