/*
 * Lets a data object supply the text that a picker shows for it.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.model;

public interface IPickerViewData {
    String getPickerViewText();
}
