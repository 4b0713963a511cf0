/*
 * Wraps one jd_my_collect_item_item2 card, exposing its image, name and type views and holding a
 * map for the card. The constructor resolves the four views in one mapBindings pass, clears the
 * card's layout tag, stores itself on the root and marks a rebind pending. setVariable routes id 5
 * to setItem. executeBindings writes nothing to the views and only clears the dirty flag, which is
 * guarded by the instance lock.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

/**
 * Binding of jd_my_collect_item_item2, one collected-store card. The item map is kept for the row
 * view model; no view shows it.
 */
public class JdMyCollectItemItem2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sp_img, 1);
        sViewsWithIds.put(R.id.sp_name, 2);
        // Slot numbers match the casts in the constructor: sp_img is 1, sp_name is 2 and type is
        // 3.
        sViewsWithIds.put(R.id.type, 3);
    }
    /**
     * The card is the root and is kept private; getRoot on the superclass returns the same view.
     */
    private final CardView card;
    public final ImageView spImg;
    public final TextView spName;
    public final TextView type;
    private Map<String, Object> mItem;

    private long mDirtyFlags = -1L;

    public JdMyCollectItemItem2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 covers the root card plus the three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.spImg = (ImageView) bindings[1];
        this.spName = (TextView) bindings[2];
        this.type = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 keeps hasPendingBindings true until the first executeBindings clears it.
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
        switch (variableId) {
            // Id 5 is the only one accepted. Non-Map values throw ClassCastException on the cast,
            // and null empties the stored item.
            case 5:
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
        // false tells the caller that the id does not belong to this layout.
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Stores the reference without copying it and marks nothing dirty, so this call does not
        // trigger a later executeBindings.
        this.mItem = Item;
    }

    public Map<String, Object> getItem() {
        // Returns the same map instance passed to setItem, or null before any call.
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were declared, so field-change callbacks have nothing to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JdMyCollectItemItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JdMyCollectItemItem2Binding>inflate(inflater, com.albenia.activity.R.layout.jd_my_collect_item_item2, root, attachToRoot, bindingComponent);
    }

    public static JdMyCollectItemItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parent is null here, so layout_ attributes on the card are resolved only when it
        // joins a container.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_my_collect_item_item2, null, false), bindingComponent);
    }

    public static JdMyCollectItemItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/jd_my_collect_item_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdMyCollectItemItem2Binding(bindingComponent, view);
    }
}
