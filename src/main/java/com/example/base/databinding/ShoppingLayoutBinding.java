/*
 * Holds view references for the shopping_layout screen and binds no variables. The recycler list,
 * empty-state text, number and money text views and the confirm button are looked up once and
 * exposed as fields for callers to drive. setVariable rejects every id and executeBindings only
 * clears the dirty flags, so this class never writes to its views. Instances come from inflate or
 * bind, and bind throws unless the root carries this layout's tag.
 */
package com.example.base.databinding;

import android.view.View;

import com.example.base.R;

public class ShoppingLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is found by id in slots 1 to 9. Slot 0 is the root LinearLayout, which
     * is located by its marker tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.re_parent, 1);
        sViewsWithIds.put(R.id.EmptyView, 2);
        sViewsWithIds.put(R.id.shooping_recyclerview, 3);
        sViewsWithIds.put(com.example.jd.R.id.rootview, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.pts_home, 5);
        sViewsWithIds.put(R.id.number, 6);
        sViewsWithIds.put(R.id.temlay, 7);
        sViewsWithIds.put(com.albenia.activity.R.id.money_shopping, 8);
        sViewsWithIds.put(com.albenia.activity.R.id.confirm, 9);
    }
    // views
    public final android.widget.TextView EmptyView;
    public final android.widget.Button confirm;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView moneyShopping;
    public final android.widget.TextView number;
    public final android.widget.TextView ptsHome;
    public final android.widget.FrameLayout reParent;
    public final android.widget.RelativeLayout rootview;
    public final xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView shoopingRecyclerview;
    public final android.widget.TextView temlay;

    /**
     * Only one bit, 0x1, is in use, so any non-zero value simply means a bind is pending.
     */
    private long mDirtyFlags = -1L;

    public ShoppingLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indices 0 through 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.EmptyView = (android.widget.TextView) bindings[2];
        this.confirm = (android.widget.Button) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag once mapBindings has found it.
        this.mboundView0.setTag(null);
        this.moneyShopping = (android.widget.TextView) bindings[8];
        this.number = (android.widget.TextView) bindings[6];
        this.ptsHome = (android.widget.TextView) bindings[5];
        this.reParent = (android.widget.FrameLayout) bindings[1];
        this.rootview = (android.widget.RelativeLayout) bindings[4];
        this.shoopingRecyclerview = (xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView) bindings[3];
        this.temlay = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a pending bind. The bind that follows only resets this flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true only between invalidateAll and the next executeBindings, since nothing
            // else sets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always declines the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole bind: it makes hasPendingBindings return false
            // again.
            mDirtyFlags = 0;
        }
    }

    public static ShoppingLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShoppingLayoutBinding>inflate(inflater, com.example.jd.R.layout.shopping_layout, root, attachToRoot, bindingComponent);
    }
    public static ShoppingLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent given, the root is inflated detached and then checked and wrapped by
        // bind.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_layout, null, false), bindingComponent);
    }
    public static ShoppingLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout fails this tag check and throws a RuntimeException naming
        // its tag.
        if (!"layout/shopping_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
