/*
 * Binds the shopping_item_layout card to a Map item, showing only its "store_name" entry in the
 * storename text view. spEdit, content, textView5 and itemSum are exposed for callers to fill.
 * setItem or setVariable(5, ...) stores the map, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object lock and
 * rewrites storename whenever either bit was set.
 */
package com.example.base.databinding;

import android.view.View;

import com.albenia.activity.R;

public class ShoppingItemLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 are found by id. Slot 0 (the CardView root) and slot 1 (storename) are found by
     * marker tag and are left out here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sp_edit, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(com.example.base.R.id.textView5, 4);
        sViewsWithIds.put(com.example.base.R.id.item_sum, 5);
    }
    // views
    public final android.widget.LinearLayout content;
    public final android.widget.TextView itemSum;
    private final android.support.v7.widget.CardView mboundView0;
    public final android.widget.TextView spEdit;
    public final android.widget.TextView storename;
    public final android.widget.TextView textView5;
    // variables
    private java.util.Map<String, Object> mItem;

    /**
     * Starts with all bits set until the constructor's invalidateAll sets 0x2; zero means no bind
     * is pending.
     */
    private long mDirtyFlags = -1L;

    public ShoppingItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, indices 0 through 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[3];
        this.itemSum = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.spEdit = (android.widget.TextView) bindings[2];
        this.storename = (android.widget.TextView) bindings[1];
        this.storename.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Schedules the first bind, which sets storename to null text if no item has been given
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        switch(variableId) {
            case 5 :
                // Only id 5 reaches setItem, and a value that is not a Map throws
                // ClassCastException; other ids return false.
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Changes to the views happen only in the later executeBindings pass, not here. A null map is
     * accepted and clears storename then.
     */
    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Edits inside the map are not observed; call setItem again after changing it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroes the flags in the same locked step that reads them, so concurrent setItem
            // calls are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object ItemStoreName = null;
        java.util.Map<String, Object> Item = mItem;
        java.util.Map<String,Object> ItemMap2 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item
                    ItemMap2 = Item;
                }


                if (ItemMap2 != null) {
                    // read Item["store_name"]
                    ItemStoreName = ItemMap2.get("store_name");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // store_name must hold a CharSequence or null, otherwise the cast throws
            // ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storename, (java.lang.CharSequence)ItemStoreName);
        }
    }

    public static ShoppingItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShoppingItemLayoutBinding>inflate(inflater, com.example.jd.R.layout.shopping_item_layout, root, attachToRoot, bindingComponent);
    }
    public static ShoppingItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_item_layout, null, false), bindingComponent);
    }
    public static ShoppingItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag it found when the view was not inflated from this
        // layout.
        if (!"layout/shopping_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
