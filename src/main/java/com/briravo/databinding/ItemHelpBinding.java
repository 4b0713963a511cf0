/*
 * Binds the item_help layout, whose only bound view is its root LinearLayout, so a binding pass
 * has no views to update. The static inflate and bind factories create an instance. The
 * constructor maps the root, tags it with this binding and schedules a first pass. mDirtyFlags
 * records whether that pass (executeBindings) is still pending.
 */
package com.briravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briravo.R;

/**
 * Binding of item_help. The layout has no variables and no views with ids, so it holds only the
 * root.
 */
public class ItemHelpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * sets it to 1. executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One binding slot: index 0 is the root, with no included layouts and no id-mapped
        // children.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it is mapped. setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the instance lock, as in hasPendingBindings and
        // executeBindings.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ItemHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Factories without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHelpBinding) DataBindingUtil.<ItemHelpBinding>inflate(inflater, R.layout.item_help, root, attachToRoot, bindingComponent);
    }

    public static ItemHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHelpBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is not attached to any view group.
        return bind(inflater.inflate(R.layout.item_help, null, false), bindingComponent);
    }

    public static ItemHelpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of item_help carries the tag "layout/item_help_0". Any other view,
        // including the root of another layout, fails here before a binding is built.
        if (!"layout/item_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHelpBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
