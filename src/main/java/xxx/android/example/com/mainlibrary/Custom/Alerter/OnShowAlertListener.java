/*
 * Declares a single no-argument callback, onShow, that an implementer supplies for when an alert
 * is shown.
 */
package xxx.android.example.com.mainlibrary.Custom.Alerter;

public interface OnShowAlertListener {
    void onShow();
}
