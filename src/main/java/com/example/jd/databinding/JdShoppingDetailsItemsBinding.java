/*
 * Binds one store's details row to a Map item. The constructor finds fourteen views in the
 * inflated layout. An item given through setItem or setVariable is drawn by executeBindings, which
 * only copies the "store_name" entry into shopName. mDirtyFlags is the state these methods share:
 * setItem sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings reads and clears both
 * under the object lock before it touches any view. The other views are only exposed as public
 * fields for callers to fill in, and the static inflate and bind methods create instances.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

public class JdShoppingDetailsItemsBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no expression to their slot in the bindings array; slots 2 to 13
     * come from here, while slots 0 and 1 are found by their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shop_icon, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.distribution, 4);
        sViewsWithIds.put(R.id.express, 5);
        sViewsWithIds.put(R.id.invoice, 6);
        sViewsWithIds.put(R.id.invoice_content, 7);
        sViewsWithIds.put(R.id.invoice_show, 8);
        sViewsWithIds.put(R.id.red_lay, 9);
        sViewsWithIds.put(R.id.red_pag, 10);
        sViewsWithIds.put(R.id.store_sum, 11);
        sViewsWithIds.put(R.id.yunfilay, 12);
        sViewsWithIds.put(R.id.yunfei, 13);
    }

    public final LinearLayout distribution;
    public final TextView express;
    public final LinearLayout invoice;
    public final TextView invoiceContent;
    public final TextView invoiceShow;
    public final LinearLayout listLayout;
    private final LinearLayout mboundView0;
    private java.util.Map<String, Object> mItem;
    public final LinearLayout redLay;
    public final TextView redPag;
    public final ImageView shopIcon;
    public final TextView shopName;
    public final TextView storeSum;
    public final TextView yunfei;
    public final LinearLayout yunfilay;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2, which still
     * passes the 0x3 test, so the first pass runs.
     */
    private long mDirtyFlags = -1;

    public JdShoppingDetailsItemsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the array size: slots 0 through 13, matching the highest slot registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.distribution = (LinearLayout) bindings[4];
        this.express = (TextView) bindings[5];
        this.invoice = (LinearLayout) bindings[6];
        this.invoiceContent = (TextView) bindings[7];
        this.invoiceShow = (TextView) bindings[8];
        this.listLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag used to locate this view is cleared once the view is found, leaving the tag free
        // for other use.
        this.mboundView0.setTag(null);
        this.redLay = (LinearLayout) bindings[9];
        this.redPag = (TextView) bindings[10];
        this.shopIcon = (ImageView) bindings[2];
        this.shopName = (TextView) bindings[1];
        this.shopName.setTag(null);
        this.storeSum = (TextView) bindings[11];
        this.yunfei = (TextView) bindings[13];
        this.yunfilay = (LinearLayout) bindings[12];
        // Stores this binding on the root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the shop name even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment replaces a pending 0x1 bit, which loses nothing because 0x2
                // alone makes executeBindings re-read the item.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 5 :
                // Only id 5 is accepted; the unchecked cast throws ClassCastException for a
                // non-Map value, while null passes through and shopName is then set from null.
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of id 5 are told first; the view itself only changes once the scheduled
        // executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock the setters use means an item set
            // during this pass raises a fresh bit and a new pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object ItemGetInvalid = null;
        java.util.Map<String, Object> Item = mItem;

        // 0x3 covers both the setItem bit and the invalidateAll bit, so either cause re-reads the
        // map.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.get("store_name")
                    ItemGetInvalid = Item.get("store_name");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The cast requires the "store_name" value to be a CharSequence or null; an Integer,
            // for example, throws ClassCastException here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, (java.lang.CharSequence) ItemGetInvalid);
        }
    }
    public static JdShoppingDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (JdShoppingDetailsItemsBinding)DataBindingUtil.<JdShoppingDetailsItemsBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_details_items, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingDetailsItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingDetailsItemsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind puts the view through the root tag check
        // below.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_details_items, null, false), bindingComponent);
    }
    public static JdShoppingDetailsItemsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingDetailsItemsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, including one
        // already bound (its tag was cleared to null), fails here.
        if (!"layout/jd_shopping_details_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingDetailsItemsBinding(bindingComponent, view);
    }
}
