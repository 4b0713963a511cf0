/*
 * Callback that reports the index of the item that became selected.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
