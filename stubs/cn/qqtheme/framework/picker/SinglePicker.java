// Stand-in for the qqtheme AndroidPicker library (cn.qqtheme.framework, not served by any registry here): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.WheelItem;

import java.util.List;

/** One wheel over the items (a WheelItem shows its name, anything else its toString()). */
public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
        }
        wheel = wheel(0, labels.length - 1, labels);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (items.isEmpty()) return;
        selectedIndex = wheel.getValue();
        if (listener != null) listener.onItemPicked(selectedIndex, items.get(selectedIndex));
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
