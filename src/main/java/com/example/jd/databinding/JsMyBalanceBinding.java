/*
 * Connects an inflated js_my_balance view tree to typed fields. The constructor looks up the root
 * and the tx button once through mapBindings, and every static inflate and bind helper ends in
 * that constructor. With no variables or observed fields, the dirty flag only records whether a
 * first, empty binding pass is still owed.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.jd.R;

/**
 * Binding of js_my_balance. No variables; it exposes the withdraw button (tx).
 */
public class JsMyBalanceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: R.id.tx goes to slot 1, since slot 0 is always
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx, 1);
    }
    private final LinearLayout mboundView0;
    public final Button tx;

    /**
     * A value of -1 marks every bit dirty; invalidateAll narrows it to 1 and executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public JsMyBalanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 2 covers slot 0 for the root and slot 1 for tx.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checks, once the views are mapped.
        this.mboundView0.setTag(null);
        this.tx = (Button) bindings[1];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings returns true until executeBindings runs.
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

    public static JsMyBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JsMyBalanceBinding>inflate(inflater, com.albenia.activity.R.layout.js_my_balance, root, attachToRoot, bindingComponent);
    }

    public static JsMyBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyBalanceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied; bind then
        // checks the tag.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_my_balance, null, false), bindingComponent);
    }

    public static JsMyBalanceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyBalanceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view freshly inflated from js_my_balance carries this tag. Any other view throws,
        // and so does binding the same view twice, because the constructor clears the tag.
        if (!"layout/js_my_balance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsMyBalanceBinding(bindingComponent, view);
    }
}
