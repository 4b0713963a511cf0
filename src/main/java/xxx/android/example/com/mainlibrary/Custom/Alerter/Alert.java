package xxx.android.example.com.mainlibrary.Custom.Alerter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 顶部提示条。show 之后 DURATION 毫秒自动消失，除非设置为无限时长
 */
public class Alert extends FrameLayout {
    static final long DURATION = 3000;

    private final TextView mText;
    private boolean mInfiniteDuration;
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    Alert(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setText(String text) {
        mText.setText(text);
    }

    /**
     * Puts the alert over the top of the window and starts the hide timer.
     */
    void showIn(ViewGroup decorView) {
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (!mInfiniteDuration) {
            postDelayed(mHideRunnable, DURATION);
        }
    }

    /**
     * With true the alert stays until hide() is called.
     */
    public void setEnableInfiniteDuration(boolean infiniteDuration) {
        mInfiniteDuration = infiniteDuration;
        removeCallbacks(mHideRunnable);
        if (!infiniteDuration && getParent() != null) {
            postDelayed(mHideRunnable, DURATION);
        }
    }

    public void hide() {
        removeCallbacks(mHideRunnable);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
