/*
 * Exposes a layout made of a root LinearLayout, an icon image, two text views and a nested
 * LinearLayout as fields, with a string-keyed map variable. bind and inflate both lead to the
 * constructor, which maps the ids into five slots, sets the pending flag and requests a rebind.
 * The flag state is guarded by the object's lock and cleared by executeBindings, which writes
 * nothing into the views.
 */
package com.example.jd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

public class JdOrderDetailsItemsBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four child ids take slots 1 to 4, so R.id.list_layout maps to 4 and becomes listLayout,
     * while slot 0 always holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shop_icon, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.new_stau, 3);
        sViewsWithIds.put(R.id.list_layout, 4);
    }
    // views
    public final LinearLayout listLayout;
    private final LinearLayout mboundView0;
    public final TextView newStau;
    public final ImageView shopIcon;
    public final TextView shopName;
    // variables
    private Map<String, Object> mItem;

    /**
     * Every bit is set at start; the constructor's invalidateAll then replaces it with 0x2, which
     * still counts as pending.
     */
    private long mDirtyFlags = -1L;

    public JdOrderDetailsItemsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root and four children. If a view type in the layout differs from
        // its cast below, a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.listLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag after bind has checked it, so setRootTag can store the
        // binding instead.
        this.mboundView0.setTag(null);
        this.newStau = (TextView) bindings[3];
        this.shopIcon = (ImageView) bindings[1];
        this.shopName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This locked write pairs with the locked reads in hasPendingBindings and
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            case 5 :
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Replaces the stored map, null included, and leaves the dirty flags as they were.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // After this block, the binding reports no pending work until invalidateAll is called
            // again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<com.example.jd.databinding.JdOrderDetailsItemsBinding>inflate(inflater, com.albenia.activity.R.layout.jd_order_details_items, root, attachToRoot, bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Builds the view tree detached from any parent, then routes it through bind so the same
        // tag check applies.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_order_details_items, null, false), bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The exact tag ties this binding to jd_order_details_items, so a view from
        // jd_order_details_items_old is rejected here even though their view ids overlap.
        if (!"layout/jd_order_details_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.example.jd.databinding.JdOrderDetailsItemsBinding(bindingComponent, view);
    }
}
