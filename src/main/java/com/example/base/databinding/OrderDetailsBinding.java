/*
 * Binds the order_details layout, rooted at a RelativeLayout, to typed fields for its id'd
 * TextViews and containers so calling code can fill them directly. An item map can be supplied
 * through setItem or setVariable and is kept for getItem. invalidateAll sets a dirty bit,
 * hasPendingBindings reports it and executeBindings clears it without writing to any view. There
 * are no observed fields, so onFieldChange never reports a change.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.R;

import java.util.Map;

public class OrderDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids from both com.example.base.R and com.albenia.activity.R to slots 1 to 9; slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView address;
    public final LinearLayout contents;
    public final RelativeLayout layTop;
    /**
     * After construction only value 2, set by invalidateAll, is ever stored here.
     */
    private long mDirtyFlags;
    private Map<String, Object> mItem;
    private final RelativeLayout mboundView0;
    public final TextView money;
    public final TextView name;
    public final TextView phone;
    public final TextView shoopingPay;
    public final TextView shoopingReturnBtn;
    public final LinearLayout test;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contents, 1);
        sViewsWithIds.put(R.id.lay_top, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.address, 5);
        sViewsWithIds.put(R.id.test, 6);
        sViewsWithIds.put(com.albenia.activity.R.id.money, 7);
        sViewsWithIds.put(R.id.shooping_return_btn, 8);
        sViewsWithIds.put(com.albenia.activity.R.id.shooping_pay, 9);
    }

    public OrderDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields, which is why onFieldChange returns false for every call.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 10 slots: the root plus the nine id'd views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[5];
        this.contents = (LinearLayout) bindings[1];
        this.layTop = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the marker tag mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[7];
        this.name = (TextView) bindings[3];
        this.phone = (TextView) bindings[4];
        this.shoopingPay = (TextView) bindings[9];
        this.shoopingReturnBtn = (TextView) bindings[8];
        this.test = (LinearLayout) bindings[6];
        setRootTag(root);
        // Replaces the initial -1 with 2 and requests a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The read is made under the same lock as every write to mDirtyFlags.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 5 is the variable id for item, the same id MyLayoutBinding and
            // OrderDetailsItemBinding use.
            case 5:
                setItem((Map) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(Map<String, Object> Item) {
        // Stores the map only: it sets no dirty bit and sends no notification, so
        // hasPendingBindings is unaffected.
        this.mItem = Item;
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change is handled.
        return false;
    }

    protected void executeBindings() {
        // Clears the pending bits; no view is written, so a rebind here only resets pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static OrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates order_details through DataBindingUtil, attaching it to root when attachToRoot
        // is true.
        return (OrderDetailsBinding) DataBindingUtil.inflate(inflater, com.example.jd.R.layout.order_details, root, attachToRoot, bindingComponent);
    }

    public static OrderDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then validates it through bind.
        return bind(inflater.inflate(com.example.jd.R.layout.order_details, null, false), bindingComponent);
    }

    public static OrderDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the "layout/order_details_0" tag is accepted; any other tag, null
        // included, throws.
        if ("layout/order_details_0".equals(view.getTag())) {
            return new OrderDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
