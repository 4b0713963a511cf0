/*
 * Generic item source for a wheel, giving the item count, lookup by position and the reverse
 * lookup from item to index.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
