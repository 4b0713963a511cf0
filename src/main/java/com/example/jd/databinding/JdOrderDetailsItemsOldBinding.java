/*
 * Binds a wider list layout, which adds distribution, invoice and total-sum views to the icon,
 * name and nested list, and carries a string-keyed map variable. A view reaches the constructor
 * through bind, after its tag is checked, or through inflate. The constructor resolves nine child
 * ids and the root into fields, then flags the binding dirty and requests a rebind. The flag word
 * is the one piece of shared state, read or written under the object's lock by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.example.jd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

public class JdOrderDetailsItemsOldBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * shop_icon, shop_name and list_layout also appear in JdOrderDetailsItemsBinding but get
     * different slots here: list_layout is 3 here and 4 there, so slot numbers cannot be carried
     * from one class to the other.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shop_icon, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.distribution, 4);
        sViewsWithIds.put(R.id.express, 5);
        sViewsWithIds.put(R.id.invoice, 6);
        sViewsWithIds.put(R.id.invoice_content, 7);
        sViewsWithIds.put(R.id.invoice_show, 8);
        sViewsWithIds.put(R.id.store_sum, 9);
    }
    // views
    public final LinearLayout distribution;
    public final TextView express;
    public final LinearLayout invoice;
    public final TextView invoiceContent;
    public final TextView invoiceShow;
    public final LinearLayout listLayout;
    private final LinearLayout mboundView0;
    public final ImageView shopIcon;
    public final TextView shopName;
    public final TextView storeSum;
    // variables
    private Map<String, Object> mItem;

    /**
     * All bits are set initially, so the binding reports pending bindings before the constructor
     * even calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public JdOrderDetailsItemsOldBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold the root plus the nine ids above, with storeSum in the highest,
        // bindings[9].
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.distribution = (LinearLayout) bindings[4];
        this.express = (TextView) bindings[5];
        this.invoice = (LinearLayout) bindings[6];
        this.invoiceContent = (TextView) bindings[7];
        this.invoiceShow = (TextView) bindings[8];
        this.listLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which bind has already matched, before setRootTag records
        // this binding on it.
        this.mboundView0.setTag(null);
        this.shopIcon = (ImageView) bindings[1];
        this.shopName = (TextView) bindings[2];
        this.storeSum = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock, so hasPendingBindings sees either the old flags or 0x2,
                // never a partial update.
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
        switch (variableId) {
            case 5 :
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Only the reference is kept; with no flag change, hasPendingBindings stays false if it
        // was false.
        this.mItem = Item;
    }

    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags together; nothing else happens, so setting the item never
            // reaches a view through this method.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates jd_order_details_items_old through DataBindingUtil, attaching it to root only
        // when attachToRoot is true.
        return android.databinding.DataBindingUtil.<com.example.jd.databinding.JdOrderDetailsItemsOldBinding>inflate(inflater, com.albenia.activity.R.layout.jd_order_details_items_old, root, attachToRoot, bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind checks its tag before the constructor
        // runs.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_order_details_items_old, null, false), bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsItemsOldBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the tag "layout/jd_order_details_items_old_0" is accepted; any other tag, or none,
        // throws a RuntimeException naming it.
        if (!"layout/jd_order_details_items_old_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.example.jd.databinding.JdOrderDetailsItemsOldBinding(bindingComponent, view);
    }
}
