/*
 * Wraps the jd_my_collect_item view tree and exposes its list view as a field. Each static factory
 * funnels into the constructor. The constructor finds the root and the list in one mapBindings
 * pass, clears the root tag and schedules a first rebind. No data is bound; the dirty flag alone
 * tracks whether that rebind has run.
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

import com.example.jd.R;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;

/**
 * Binding of jd_my_collect_item. No variables; it exposes the list (recycler).
 */
public class JdMyCollectItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only one view has an id, so the list is slot 1 and the root is slot 0.
        sViewsWithIds.put(R.id.recycler, 1);
    }
    private final LinearLayout mboundView0;
    public final XRecyclerView recycler;

    private long mDirtyFlags = -1L;

    public JdMyCollectItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 2 covers the root plus that single id view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (XRecyclerView) bindings[1];
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, replacing the -1L start value.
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
            // True from construction until the scheduled executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because nothing is bound from data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JdMyCollectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil matches the root's layout tag to this class; attachToRoot decides
        // whether root also gets the view.
        return DataBindingUtil.<JdMyCollectItemBinding>inflate(inflater, com.albenia.activity.R.layout.jd_my_collect_item, root, attachToRoot, bindingComponent);
    }

    public static JdMyCollectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_my_collect_item, null, false), bindingComponent);
    }

    public static JdMyCollectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyCollectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checking the tag first stops a view of another layout from being cast into this
        // binding's fields.
        if (!"layout/jd_my_collect_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdMyCollectItemBinding(bindingComponent, view);
    }
}
