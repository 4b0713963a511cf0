/*
 * Holds an order-details root layout and twenty-two child views as fields, plus a string-keyed map
 * variable. The construction path is as follows: bind checks the root tag, the constructor
 * resolves ids into a 23-slot array and assigns the fields, and invalidateAll raises the dirty
 * flag and requests a rebind. mDirtyFlags links invalidateAll, hasPendingBindings and
 * executeBindings, each reading or writing it under the object's lock. The map is only stored and
 * returned, and executeBindings copies none of its entries into a view.
 */
package com.example.jd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

public class JdOrderDetailsBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids in this table come from three different R classes, but only the stored number decides
     * the slot: R.id.contents maps to 5, so bindings[5] becomes contents. Slots 1 through 22 are
     * each used once, and slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lay_top, 1);
        sViewsWithIds.put(com.example.base.R.id.name, 2);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 3);
        sViewsWithIds.put(com.albenia.activity.R.id.address, 4);
        sViewsWithIds.put(R.id.contents, 5);
        sViewsWithIds.put(R.id.new_order, 6);
        sViewsWithIds.put(R.id.new_time, 7);
        sViewsWithIds.put(R.id.distribution, 8);
        sViewsWithIds.put(R.id.express, 9);
        sViewsWithIds.put(R.id.invoice, 10);
        sViewsWithIds.put(R.id.invoice_content, 11);
        sViewsWithIds.put(R.id.invoice_show, 12);
        sViewsWithIds.put(R.id.red_lay, 13);
        sViewsWithIds.put(R.id.red_pag, 14);
        sViewsWithIds.put(R.id.meney_s, 15);
        sViewsWithIds.put(R.id.yunfs, 16);
        sViewsWithIds.put(R.id.feiqueren, 17);
        sViewsWithIds.put(com.albenia.activity.R.id.money, 18);
        sViewsWithIds.put(R.id.subsidy_coin, 19);
        sViewsWithIds.put(R.id.querens, 20);
        sViewsWithIds.put(R.id.rerensss, 21);
        sViewsWithIds.put(com.albenia.activity.R.id.shooping_pay, 22);
    }
    // views
    public final TextView address;
    public final LinearLayout contents;
    public final LinearLayout distribution;
    public final TextView express;
    public final LinearLayout feiqueren;
    public final LinearLayout invoice;
    public final TextView invoiceContent;
    public final TextView invoiceShow;
    public final RelativeLayout layTop;
    /**
     * The root layout is kept private and reached through the binding's root view rather than a
     * public field.
     */
    private final RelativeLayout mboundView0;
    public final TextView meneyS;
    public final TextView money;
    public final TextView name;
    public final TextView newOrder;
    public final TextView newTime;
    public final TextView phone;
    public final LinearLayout querens;
    public final LinearLayout redLay;
    public final TextView redPag;
    public final TextView rerensss;
    public final TextView shoopingPay;
    public final TextView subsidyCoin;
    public final TextView yunfs;
    // variables
    private Map<String, Object> mItem;

    /**
     * -1L sets every bit, so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public JdOrderDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty-three slots cover the root plus twenty-two ids, and the length must exceed the
        // highest index in the table, 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[4];
        this.contents = (LinearLayout) bindings[5];
        this.distribution = (LinearLayout) bindings[8];
        this.express = (TextView) bindings[9];
        this.feiqueren = (LinearLayout) bindings[17];
        this.invoice = (LinearLayout) bindings[10];
        this.invoiceContent = (TextView) bindings[11];
        this.invoiceShow = (TextView) bindings[12];
        this.layTop = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag once bind has checked it; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.meneyS = (TextView) bindings[15];
        this.money = (TextView) bindings[18];
        this.name = (TextView) bindings[2];
        this.newOrder = (TextView) bindings[6];
        this.newTime = (TextView) bindings[7];
        this.phone = (TextView) bindings[3];
        this.querens = (LinearLayout) bindings[20];
        this.redLay = (LinearLayout) bindings[13];
        this.redPag = (TextView) bindings[14];
        this.rerensss = (TextView) bindings[21];
        this.shoopingPay = (TextView) bindings[22];
        this.subsidyCoin = (TextView) bindings[19];
        this.yunfs = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is a single bit, and any non-zero value makes hasPendingBindings return
                // true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers, so the answer reflects the latest
            // invalidateAll or executeBindings.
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
                // Because of type erasure, this cast checks only that the value is a Map; a map
                // with other key types passes here unchecked, and a non-Map value throws
                // ClassCastException.
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Keeps the reference as given, null included. The flags are not changed, so no rebind
        // follows from this call.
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
            // Swaps the flags to zero in one locked step. The copy in dirtyFlags is not read
            // afterwards, so no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates jd_order_details, adds it to root when attachToRoot is true,
        // and returns it cast to this binding type.
        return android.databinding.DataBindingUtil.<com.example.jd.databinding.JdOrderDetailsBinding>inflate(inflater, com.albenia.activity.R.layout.jd_order_details, root, attachToRoot, bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attach false, no parent layout params are applied; bind then
        // validates the tag.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_order_details, null, false), bindingComponent);
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdOrderDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's tag, a null tag included, by
        // throwing a RuntimeException that quotes the tag.
        if (!"layout/jd_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.example.jd.databinding.JdOrderDetailsBinding(bindingComponent, view);
    }
}
