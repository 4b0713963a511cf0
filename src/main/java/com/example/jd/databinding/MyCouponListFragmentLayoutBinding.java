/*
 * Holds the views of a coupon list screen: a relative layout root with a top text, an empty-state
 * text, a recycler list and a button. There are no variables and nothing is observed. Binding only
 * maps the four views with ids into public fields and clears the root's tag, so callers must wire
 * up the list and button themselves. executeBindings merely consumes the dirty flag.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;

import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;

public class MyCouponListFragmentLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The ids map to slots 1 to 4, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_tv, 1);
        sViewsWithIds.put(R.id.EmptyView, 2);
        sViewsWithIds.put(com.albenia.activity.R.id.recyclerview, 3);
        sViewsWithIds.put(com.albenia.activity.R.id.registeer_bt, 4);
    }
    // views
    public final android.widget.TextView EmptyView;
    private final android.widget.RelativeLayout mboundView0;
    public final XRecyclerView recyclerview;
    public final android.widget.Button registeerBt;
    public final android.widget.TextView topTv;

    /**
     * Bit 0x1, set by invalidateAll, is the only bit used. Nothing reads it apart from
     * hasPendingBindings.
     */
    private long mDirtyFlags = -1;
    public MyCouponListFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.EmptyView = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root, which has no id, is cleared; the four views with ids keep their tags.
        this.mboundView0.setTag(null);
        this.recyclerview = (XRecyclerView) bindings[3];
        this.registeerBt = (android.widget.Button) bindings[4];
        this.topTv = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll writes a single bit because there is no variable to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // No variable id is accepted, so every call reports false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MyCouponListFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it.
        return (MyCouponListFragmentLayoutBinding) DataBindingUtil.inflate(inflater,
                com.albenia.activity.R.layout.my_coupon_list_fragment_layout, root, attachToRoot, bindingComponent);
    }

    public static MyCouponListFragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayoutBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting root directly.
        return bind(inflater.inflate(com.albenia.activity.R.layout.my_coupon_list_fragment_layout, null, false),
                bindingComponent);
    }

    public static MyCouponListFragmentLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyCouponListFragmentLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view is rejected with a
        // RuntimeException.
        if (!"layout/my_coupon_list_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponListFragmentLayoutBinding(bindingComponent, view);
    }
}
