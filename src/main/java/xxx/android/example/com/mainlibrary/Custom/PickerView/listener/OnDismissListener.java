/*
 * Dismiss callback that hands back one untyped Object argument.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
