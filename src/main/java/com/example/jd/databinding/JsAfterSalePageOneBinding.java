/*
 * Exposes the list view and the empty-state text view of a list page, alongside its RelativeLayout
 * root. The static id map, the constructor and the factory methods work as one chain: inflate or
 * bind creates the binding, mapBindings finds three views by id, and the constructor stores them
 * and requests a first rebind. Nothing is bound from data, so that rebind only clears the dirty
 * flag.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jd.R;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;

/**
 * Binding of js_after_sale_page_one. No variables; it exposes the list and its empty view.
 */
public class JsAfterSalePageOneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // EmptyView sits at slot 1 and recyclerview at slot 2, and the constructor's casts read
        // those same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.EmptyView, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    public final TextView EmptyView;
    private final RelativeLayout mboundView0;
    public final XRecyclerView recyclerview;

    private long mDirtyFlags = -1L;

    public JsAfterSalePageOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 3 slots; a smaller count would put the read of bindings[2] out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.EmptyView = (TextView) bindings[1];
        this.recyclerview = (XRecyclerView) bindings[2];
        setRootTag(root);
        // Called last, after every field is set, so the first rebind sees a complete binding.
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
        // No variable ids are known, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JsAfterSalePageOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers supply
        // another.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSalePageOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JsAfterSalePageOneBinding>inflate(inflater, com.albenia.activity.R.layout.js_after_sale_page_one, root, attachToRoot, bindingComponent);
    }

    public static JsAfterSalePageOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSalePageOneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_sale_page_one, null, false), bindingComponent);
    }

    public static JsAfterSalePageOneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSalePageOneBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag mismatch, including a null tag, ends in RuntimeException rather than a half-built
        // binding.
        if (!"layout/js_after_sale_page_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterSalePageOneBinding(bindingComponent, view);
    }
}
