/*
 * Shows the seconds left as three two-digit fields separated by colons, and counts them down with
 * a Handler on the thread that built the view. start posts a tick one second later. Each tick
 * takes off one second and redraws, then either posts the next tick or, on reaching zero, stops
 * and calls the listener's stoptime. stop clears the running flag and removes the pending tick.
 */
package com.example.jd.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.listener.Jishiwan;

import java.util.Locale;

/**
 * Countdown of a flash sale shown as hh:mm:ss. setTime sets the time left, start ticks it down
 * once a second, and the Jishiwan listener hears when it reaches zero.
 */
public class SnapUpCountDownTimerView extends LinearLayout {
    private final TextView[] fields = new TextView[3];
    private final Handler handler = new Handler();
    private int seconds;
    /**
     * Also guards start, so a second call does not queue a second chain of ticks.
     */
    private boolean running;
    private Jishiwan jishiwan;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when stop ran does nothing.
            if (!running) {
                return;
            }
            // When started at zero, the first tick skips the decrement, stops at once and still
            // calls stoptime.
            if (seconds > 0) {
                seconds--;
                show();
            }
            if (seconds == 0) {
                running = false;
                if (jishiwan != null) {
                    jishiwan.stoptime();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                TextView colon = new TextView(context);
                colon.setText(":");
                addView(colon);
            }
            fields[i] = new TextView(context);
            addView(fields[i]);
        }
        show();
    }

    public void setJishiwan(Jishiwan jishiwan) {
        this.jishiwan = jishiwan;
    }

    public void setTime(int hour, int minute, int second) {
        // A negative total becomes zero. For example, 1, 2, 3 gives 3723 seconds, shown as
        // 01:02:03.
        seconds = Math.max(0, hour * 3600 + minute * 60 + second);
        show();
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        // Hours are not wrapped, so 100 hours or more take three digits.
        fields[0].setText(String.format(Locale.US, "%02d", seconds / 3600));
        fields[1].setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        fields[2].setText(String.format(Locale.US, "%02d", seconds % 60));
    }
}
