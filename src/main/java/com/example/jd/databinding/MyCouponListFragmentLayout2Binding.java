/*
 * Holds the views of an inflated my_coupon_list_fragment_layout2 tree as final fields: the text
 * above the list, the empty view and the list itself. The constructor fills them from the array
 * that mapBindings builds, clears the root's marker tag and schedules one binding pass. The static
 * helpers inflate the layout or wrap an existing view, and all of them reach the constructor.
 * Because there are no variables, that pass only resets the dirty flag.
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
 * Binding of my_coupon_list_fragment_layout2. No variables; it exposes the line above the list
 * (topTv), the coupon list and its empty view.
 */
public class MyCouponListFragmentLayout2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots for id-bearing views: top_tv is 1, EmptyView is 2 and recyclerview is 3; the root
     * without an id takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_tv, 1);
        sViewsWithIds.put(R.id.EmptyView, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    public final TextView EmptyView;
    private final RelativeLayout mboundView0;
    public final XRecyclerView recyclerview;
    public final TextView topTv;

    /**
     * Starts as all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public MyCouponListFragmentLayout2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots hold the root plus the three views with ids; the casts below depend on this
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The marker tag is needed only until mapping, and clearing it makes a second bind of this
        // view throw.
        this.mboundView0.setTag(null);
        this.topTv = (TextView) bindings[1];
        this.EmptyView = (TextView) bindings[2];
        this.recyclerview = (XRecyclerView) bindings[3];
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only requests the pass; executeBindings runs later, not inside this call.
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
        // No variables exist, so false is returned for every id and value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag to 0 is the whole pass; after it, hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static MyCouponListFragmentLayout2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayout2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MyCouponListFragmentLayout2Binding>inflate(inflater, com.albenia.activity.R.layout.my_coupon_list_fragment_layout2, root, attachToRoot, bindingComponent);
    }

    public static MyCouponListFragmentLayout2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayout2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the view to bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.albenia.activity.R.layout.my_coupon_list_fragment_layout2, null, false), bindingComponent);
    }

    public static MyCouponListFragmentLayout2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayout2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check fails for a view from another layout, and for a view whose tag an earlier
        // binding already cleared.
        if (!"layout/my_coupon_list_fragment_layout2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponListFragmentLayout2Binding(bindingComponent, view);
    }
}
