/*
 * Declares a single no-argument callback, onHide, that an implementer supplies for when an alert
 * is hidden.
 */
package xxx.android.example.com.mainlibrary.Custom.Alerter;

public interface OnHideAlertListener {
        void onHide();
    }
