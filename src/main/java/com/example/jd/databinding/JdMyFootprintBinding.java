/*
 * Wraps the jd_my_footprint view tree, with the same tab bar, two tab labels, three plain views
 * and pager as jd_my_collect, exposing each as a field. The constructor fills all eight slots in
 * one mapBindings pass, tags the root and marks itself dirty. With no variables, binding reduces
 * to the dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;
import xxx.android.example.com.mainlibrary.Custom.TabListLayout;

/**
 * Binding of jd_my_footprint. No variables; the root is the TabListLayout, with the two tabs (tvLeft, tvRight),
 * the indicator blocks and the pager it fills.
 */
public class JdMyFootprintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.tv_left, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.block2, 4);
        sViewsWithIds.put(R.id.block3, 5);
        sViewsWithIds.put(R.id.block, 6);
        // Slot 7 is the pager; the constructor's casts must keep this numbering.
        sViewsWithIds.put(R.id.musicList_viewpager, 7);
    }
    public final LinearLayout bar;
    public final View block;
    public final View block2;
    public final View block3;
    public final ViewPager musicListViewpager;
    /**
     * This is the root of the tree, slot 0, and it is private to this class.
     */
    private final TabListLayout tabLayout;
    public final TextView tvLeft;
    public final TextView tvRight;

    private long mDirtyFlags = -1L;

    public JdMyFootprintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 equals the root plus the seven ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tabLayout = (TabListLayout) bindings[0];
        // Clears the root's layout tag; after this, bind on the same view throws.
        this.tabLayout.setTag(null);
        this.bar = (LinearLayout) bindings[1];
        this.tvLeft = (TextView) bindings[2];
        this.tvRight = (TextView) bindings[3];
        this.block2 = (View) bindings[4];
        this.block3 = (View) bindings[5];
        this.block = (View) bindings[6];
        this.musicListViewpager = (ViewPager) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1L start value with 0x1, which is still nonzero, so a rebind stays
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock, so a flag set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were passed to the superclass, so there is no field to report on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Ending the pending state is this method's whole effect; the tab views keep whatever
            // callers set on them.
            mDirtyFlags = 0;
        }
    }

    public static JdMyFootprintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyFootprintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil matches the inflated root's tag to this class; attachToRoot true adds
        // the view to root.
        return DataBindingUtil.<JdMyFootprintBinding>inflate(inflater, R.layout.jd_my_footprint, root, attachToRoot, bindingComponent);
    }

    public static JdMyFootprintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyFootprintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so layout_ attributes on the root wait until a caller adds the view
        // to a container.
        return bind(inflater.inflate(R.layout.jd_my_footprint, null, false), bindingComponent);
    }

    public static JdMyFootprintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyFootprintBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails too, since equals on the literal returns false for null, and the
        // message then ends in null.
        if (!"layout/jd_my_footprint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdMyFootprintBinding(bindingComponent, view);
    }
}
