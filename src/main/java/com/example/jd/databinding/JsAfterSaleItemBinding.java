/*
 * Gives typed access to the views of one list row: an id line, a time line, a content container, a
 * text view and a cancel text view. Both factory routes, inflate and bind, arrive at the
 * constructor, which copies six slots from mapBindings into the fields and then invalidates. Since
 * no variables exist, any content reaches the row through these fields from outside, and
 * executeBindings never touches a view.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

/**
 * Binding of js_after_sale_item, one after-sale order or record. No variables; the rows are filled
 * by id from the page view model.
 */
public class JsAfterSaleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids get slots 1 to 5; the number after each id is the index the constructor reads for
        // that field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_id, 1);
        sViewsWithIds.put(R.id.order_time, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tx, 4);
        sViewsWithIds.put(R.id.cancel, 5);
    }
    public final TextView cancel;
    public final LinearLayout content;
    private final LinearLayout mboundView0;
    public final TextView orderId;
    public final TextView orderTime;
    public final TextView tx;

    /**
     * Nonzero from the start, so the binding counts as pending until its bindings first execute.
     */
    private long mDirtyFlags = -1L;

    public JsAfterSaleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: index 0 for the root LinearLayout and 1 to 5 for the mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderId = (TextView) bindings[1];
        this.orderTime = (TextView) bindings[2];
        // content is a container, not a text view, so its cast is LinearLayout.
        this.content = (LinearLayout) bindings[3];
        this.tx = (TextView) bindings[4];
        this.cancel = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Returns false for every id because no variable exists to accept it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps this reset from interleaving with the set in
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static JsAfterSaleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JsAfterSaleItemBinding>inflate(inflater, com.albenia.activity.R.layout.js_after_sale_item, root, attachToRoot, bindingComponent);
    }

    public static JsAfterSaleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached, so it gets no layout params from a parent until it is
        // added to one.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_sale_item, null, false), bindingComponent);
    }

    public static JsAfterSaleItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag this layout carries passes; on any other tag the thrown message includes
        // the tag found.
        if (!"layout/js_after_sale_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterSaleItemBinding(bindingComponent, view);
    }
}
