/*
 * Maps a gravity value and a direction flag to a slide animation resource id, or to -1 when
 * nothing matches.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.utils;

import android.view.Gravity;

import xxx.android.example.com.mainlibrary.R;

public class PickerViewAnimateUtil {
    /**
     * Sentinel id that callers must check for before they use the result.
     */
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            // Any gravity other than BOTTOM, such as TOP or CENTER, falls through here and yields
            // INVALID.
            default:
                break;
        }
        return resId;
    }
}
