/*
 * Wraps one jd_my_collect_item_item card, exposing its image, name and total button views and
 * keeping a map for the card. Construction resolves the four views through mapBindings, clears the
 * card's layout tag and schedules a rebind. The map arrives through setVariable or setItem and is
 * only stored. executeBindings touches no view and ends the pending state by zeroing the dirty
 * flag.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

/**
 * Binding of jd_my_collect_item_item, one collected-goods card. The item map is kept for the row
 * view model; no view shows it.
 */
public class JdMyCollectItemItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sp_img, 1);
        sViewsWithIds.put(R.id.sp_name, 2);
        // total is slot 3 and is cast to Button below; a view of another type at that id would
        // fail the cast.
        sViewsWithIds.put(R.id.total, 3);
    }
    private final CardView card;
    public final ImageView spImg;
    public final TextView spName;
    public final Button total;
    private Map<String, Object> mItem;

    /**
     * -1L, with every bit set, makes the binding pending from construction; invalidateAll then
     * sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public JdMyCollectItemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root at slot 0 plus ids 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.card = (CardView) bindings[0];
        // Drops the layout tag from the card, so calling bind on this view again fails the tag
        // check.
        this.card.setTag(null);
        this.spImg = (ImageView) bindings[1];
        this.spName = (TextView) bindings[2];
        this.total = (Button) bindings[3];
        // After this, DataBindingUtil.getBinding on the card returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so the scheduled pass finds it
            // already raised.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 routes to setItem; every other id falls to default and returns false.
        switch (variableId) {
            case 5:
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Plain assignment: no dirty bit and no rebind follow, so changing the map does nothing to
        // the views.
        this.mItem = Item;
    }

    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing here is what makes hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }

    public static JdMyCollectItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JdMyCollectItemItemBinding>inflate(inflater, com.albenia.activity.R.layout.jd_my_collect_item_item, root, attachToRoot, bindingComponent);
    }

    public static JdMyCollectItemItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_my_collect_item_item, null, false), bindingComponent);
    }

    public static JdMyCollectItemItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view tagged layout/jd_my_collect_item_item2_0 is rejected here even though
        // the names share a prefix, because equals compares the whole string.
        if (!"layout/jd_my_collect_item_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdMyCollectItemItemBinding(bindingComponent, view);
    }
}
