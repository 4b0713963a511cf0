/*
 * Gives typed access to the views of the jd_shopping_layout screen. The constructor walks the
 * inflated tree once, uses the id-to-slot table to fill each public view field, and then schedules
 * a binding pass. Every static inflate and bind method ends in that constructor, and bind first
 * checks the root's layout tag. The layout declares no variables, so setVariable accepts nothing
 * and executeBindings only clears the dirty flags; callers work with the views directly.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;

public class JdShoppingLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root
     * LinearLayout, so the ids use slots 1 to 10, and each slot number here must agree with the
     * index cast in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.re_parent, 1);
        sViewsWithIds.put(R.id.EmptyView, 2);
        sViewsWithIds.put(R.id.shooping_recyclerview, 3);
        sViewsWithIds.put(R.id.rootview, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.redio_all, 5);
        sViewsWithIds.put(com.albenia.activity.R.id.pts_home, 6);
        sViewsWithIds.put(com.example.base.R.id.number, 7);
        sViewsWithIds.put(R.id.temlay, 8);
        sViewsWithIds.put(com.albenia.activity.R.id.money_shopping, 9);
        sViewsWithIds.put(com.albenia.activity.R.id.confirm, 10);
    }
    // views
    public final android.widget.TextView EmptyView;
    public final android.widget.Button confirm;
    public final android.widget.TextView moneyShopping;
    public final android.widget.TextView number;
    public final android.widget.TextView ptsHome;
    public final android.widget.FrameLayout reParent;
    public final android.widget.CheckBox redioAll;
    public final android.widget.RelativeLayout rootview;
    public final xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView shoopingRecyclerview;
    public final android.widget.TextView temlay;

    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1;

    public JdShoppingLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots cover the root at 0 plus the ten ids at 1 to 10; a smaller count would make
        // the read of bindings[10] go out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.EmptyView = (android.widget.TextView) bindings[2];
        this.confirm = (android.widget.Button) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried in the layout, leaving that tag free.
        this.mboundView0.setTag(null);
        this.moneyShopping = (android.widget.TextView) bindings[9];
        this.number = (android.widget.TextView) bindings[7];
        this.ptsHome = (android.widget.TextView) bindings[6];
        this.reParent = (android.widget.FrameLayout) bindings[1];
        this.redioAll = (android.widget.CheckBox) bindings[5];
        this.rootview = (android.widget.RelativeLayout) bindings[4];
        this.shoopingRecyclerview = (xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView) bindings[3];
        this.temlay = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view, so a later lookup from the root returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is rejected and false is returned.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so an invalidateAll that runs during the
        // pass raises a fresh flag for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static JdShoppingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; when attachToRoot is false,
        // the parent is used only to resolve layout params.
        return (JdShoppingLayoutBinding)DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.jd_shopping_layout, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from the XML are not resolved, then
        // validates the result through bind.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_layout, null, false), bindingComponent);
    }
    public static JdShoppingLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this exact tag. Any other view, including
        // one whose tag is null, is rejected before the constructor casts its children.
        if (!"layout/jd_shopping_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
