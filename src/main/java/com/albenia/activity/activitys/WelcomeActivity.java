package com.albenia.activity.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.albenia.activity.R;
import com.albenia.activity.base.BaseActivity;

/**
 * The start screen: shows the cover of activity_welcome for a moment, then opens the main tabs
 * and closes. Leaving before the delay ends cancels the move on.
 */
public class WelcomeActivity extends BaseActivity {
    private static final long SHOW_MILLIS = 1500;
    private final Handler handler = new Handler();
    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            skipPage(MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(toMain, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
