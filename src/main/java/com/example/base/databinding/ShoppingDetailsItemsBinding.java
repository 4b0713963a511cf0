/*
 * Binds the shopping_details_items layout to a Map item, copying only the map's "store_name" entry
 * into the shopName text view. The other views are looked up once and exposed as fields for
 * callers to fill. Callers get an instance from inflate or bind, then pass the map through setItem
 * or setVariable(5, ...). Each of those sets a dirty bit and requests a rebind. executeBindings
 * later reads and clears mDirtyFlags under the object lock, and it updates shopName only when bit
 * 0x1 (new item) or bit 0x2 (full invalidate) is set.
 */
package com.example.base.databinding;

import android.view.View;

import com.example.base.R;

public class ShoppingDetailsItemsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. Slots 0 (root)
     * and 1 (shopName) are not listed here. They are the two views whose marker tags the
     * constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shop_icon, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.distribution, 4);
        sViewsWithIds.put(R.id.express, 5);
        sViewsWithIds.put(R.id.invoice, 6);
        sViewsWithIds.put(R.id.invoice_content, 7);
        sViewsWithIds.put(R.id.invoice_show, 8);
        sViewsWithIds.put(R.id.coupon_layout, 9);
        sViewsWithIds.put(R.id.coupon_show, 10);
        sViewsWithIds.put(R.id.coupon_show_content, 11);
        sViewsWithIds.put(R.id.coupon, 12);
        sViewsWithIds.put(R.id.red_lay, 13);
        sViewsWithIds.put(R.id.red_pag, 14);
        sViewsWithIds.put(R.id.store_sum, 15);
    }
    // views
    public final android.widget.TextView coupon;
    public final android.widget.LinearLayout couponLayout;
    public final android.widget.LinearLayout couponShow;
    public final android.widget.TextView couponShowContent;
    public final android.widget.LinearLayout distribution;
    public final android.widget.TextView express;
    public final android.widget.LinearLayout invoice;
    public final android.widget.TextView invoiceContent;
    public final android.widget.TextView invoiceShow;
    public final android.widget.LinearLayout listLayout;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout redLay;
    public final android.widget.TextView redPag;
    public final android.widget.ImageView shopIcon;
    public final android.widget.TextView shopName;
    public final android.widget.TextView storeSum;
    // variables
    private java.util.Map<String, Object> mItem;

    /**
     * Starts at -1, so every bit is set; the constructor's invalidateAll then narrows it to 0x2.
     * Bit 0x1 marks a new item, bit 0x2 marks a full invalidate, and zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ShoppingDetailsItemsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count is 16: the highest index used, 15, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.coupon = (android.widget.TextView) bindings[12];
        this.couponLayout = (android.widget.LinearLayout) bindings[9];
        this.couponShow = (android.widget.LinearLayout) bindings[10];
        this.couponShowContent = (android.widget.TextView) bindings[11];
        this.distribution = (android.widget.LinearLayout) bindings[4];
        this.express = (android.widget.TextView) bindings[5];
        this.invoice = (android.widget.LinearLayout) bindings[6];
        this.invoiceContent = (android.widget.TextView) bindings[7];
        this.invoiceShow = (android.widget.TextView) bindings[8];
        this.listLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that let mapBindings locate this bound view. The views found only
        // by id keep their tags.
        this.mboundView0.setTag(null);
        this.redLay = (android.widget.LinearLayout) bindings[13];
        this.redPag = (android.widget.TextView) bindings[14];
        this.shopIcon = (android.widget.ImageView) bindings[2];
        this.shopName = (android.widget.TextView) bindings[1];
        this.shopName.setTag(null);
        this.storeSum = (android.widget.TextView) bindings[15];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Forces the first executeBindings to run, so shopName is set even before any item
        // arrives. In that case it gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced. executeBindings
                // treats both bits alike under its 0x3 mask, so the outcome is the same.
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
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the map, sets bit 0x1, notifies observers of property 5 and schedules a rebind. The
     * text view changes only later, when executeBindings runs. A null map is allowed and empties
     * shopName on the next bind.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setItem that arrives during this bind
        // therefore stays pending for the next run instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object ItemStoreName = null;
        java.util.Map<String, Object> Item = mItem;
        java.util.Map<String,Object> ItemMap2 = null;

        // The 0x3 mask covers both the item bit and the invalidate bit. For example, setItem on a
        // fresh binding leaves the flags at 0x3, so this block runs.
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

            // The store_name value must be a CharSequence or null, otherwise this cast throws
            // ClassCastException. A missing key or a null item gives null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, (java.lang.CharSequence)ItemStoreName);
        }
    }

    public static ShoppingDetailsItemsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShoppingDetailsItemsBinding>inflate(inflater, com.example.jd.R.layout.shopping_details_items, root, attachToRoot, bindingComponent);
    }
    public static ShoppingDetailsItemsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root gets no layout params from a
        // container.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_details_items, null, false), bindingComponent);
    }
    public static ShoppingDetailsItemsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag, throwing a RuntimeException
        // that names the tag it found.
        if (!"layout/shopping_details_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingDetailsItemsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
