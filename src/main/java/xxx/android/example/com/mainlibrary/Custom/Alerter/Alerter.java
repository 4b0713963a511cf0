package xxx.android.example.com.mainlibrary.Custom.Alerter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * 顶部提示条的构建器：Alerter.create(activity).setText(..).show()
 */
public class Alerter {
    private final Activity mActivity;
    private final Alert mAlert;

    private Alerter(Activity activity) {
        mActivity = activity;
        mAlert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        mAlert.setText(text);
        return this;
    }

    /**
     * @param colorRes a colour resource id
     */
    public Alerter setBackgroundColor(int colorRes) {
        mAlert.setBackgroundColor(ContextCompat.getColor(mActivity, colorRes));
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        mAlert.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the alert, replacing one this activity is still showing.
     */
    public Alert show() {
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            if (decorView.getChildAt(i) instanceof Alert) {
                ((Alert) decorView.getChildAt(i)).hide();
            }
        }
        mAlert.showIn(decorView);
        return mAlert;
    }
}
