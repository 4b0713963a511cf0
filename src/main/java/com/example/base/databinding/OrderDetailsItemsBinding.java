/*
 * Wraps the views of the order_details_items layout in typed fields. The static table maps each
 * view id to a slot in the array that mapBindings fills, and the constructor casts each slot into
 * its public field, then marks everything dirty and schedules a bind pass. Every static inflate
 * and bind overload ends in the constructor, after bind has checked the root view's tag. The item
 * map can be set through setVariable or setItem, but executeBindings only reads and resets the
 * dirty flags without writing to any view.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;

import java.util.Map;

public class OrderDetailsItemsBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array; index 0 is the slot-0 layout, which has
     * no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout couponLay;
    public final TextView couponPag;
    public final LinearLayout distribution;
    public final TextView express;
    public final LinearLayout invoice;
    public final TextView invoiceContent;
    public final TextView invoiceShow;
    public final LinearLayout listLayout;
    public final LinearLayout redLay;
    public final TextView redPag;
    public final ImageView shopIcon;
    public final TextView shopName;
    public final TextView storeSum;
    private Map<String, Object> mItem;
    /**
     * Starts with all bits set (-1); the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_icon, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.distribution, 4);
        sViewsWithIds.put(R.id.express, 5);
        sViewsWithIds.put(R.id.invoice, 6);
        sViewsWithIds.put(R.id.invoice_content, 7);
        sViewsWithIds.put(R.id.invoice_show, 8);
        sViewsWithIds.put(R.id.coupon_lay, 9);
        sViewsWithIds.put(R.id.coupon_pag, 10);
        sViewsWithIds.put(R.id.red_lay, 11);
        sViewsWithIds.put(R.id.red_pag, 12);
        sViewsWithIds.put(R.id.store_sum, 13);
    }

    public OrderDetailsItemsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots, one more than the highest index (13) in the table, so slot 0 plus ids 1..13
        // all fit.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.couponLay = (LinearLayout) bindings[9];
        this.couponPag = (TextView) bindings[10];
        this.distribution = (LinearLayout) bindings[4];
        this.express = (TextView) bindings[5];
        this.invoice = (LinearLayout) bindings[6];
        this.invoiceContent = (TextView) bindings[7];
        this.invoiceShow = (TextView) bindings[8];
        this.listLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, freeing the tag before setRootTag below.
        this.mboundView0.setTag(null);
        this.redLay = (LinearLayout) bindings[11];
        this.redPag = (TextView) bindings[12];
        this.shopIcon = (ImageView) bindings[1];
        this.shopName = (TextView) bindings[2];
        this.storeSum = (TextView) bindings[13];
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by this single bit.
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Only id 5 is accepted, and it stores the map; any other id returns false, so the caller can
     * tell the variable was not taken.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 5:
                setItem((Map<String, Object>) variable);
                return true;
        }
        return false;
    }

    public void setItem(Map<String, Object> item) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mItem = item;
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use, so bits set afterwards
        // wait for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static OrderDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderDetailsItemsBinding) DataBindingUtil.inflate(inflater, com.example.jd.R.layout.order_details_items, root, attachToRoot, bindingComponent);
    }

    public static OrderDetailsItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the result through bind.
        return bind(inflater.inflate(com.example.jd.R.layout.order_details_items, null, false), bindingComponent);
    }

    public static OrderDetailsItemsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing the constant against the tag means a null tag does not throw a
        // NullPointerException here. Any tag other than the expected one, null included, ends in a
        // RuntimeException that shows the actual tag.
        if (!"layout/order_details_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailsItemsBinding(bindingComponent, view);
    }
}
