/*
 * Holds direct references to the views of the jd_order_details_old layout so callers can reach
 * them without findViewById. The static factories either inflate that layout or wrap a view that
 * is already inflated, and both paths end in the constructor. The constructor maps the view tree
 * into an eleven-slot array and takes each view from its slot. The bound variable item is stored
 * and returned as a plain map, and executeBindings only clears the dirty flags without writing
 * into any view.
 */
package com.example.jd.databinding;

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

import com.example.jd.R;

import java.util.Map;

public class JdOrderDetailsOldBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root, so the ids take slots 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView address;
    public final LinearLayout contents;
    public final RelativeLayout layTop;
    private Map<String, Object> mItem;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until invalidateAll in
     * the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1;
    public final TextView money;
    public final TextView name;
    public final TextView phone;
    public final TextView shoopingPay;
    public final TextView shoopingReturnBtn;
    public final TextView subsidyCoin;
    public final LinearLayout test;

    static {
        sViewsWithIds.put(R.id.contents, 1);
        sViewsWithIds.put(R.id.lay_top, 2);
        sViewsWithIds.put(com.example.base.R.id.name, 3);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.address, 5);
        sViewsWithIds.put(R.id.test, 6);
        sViewsWithIds.put(com.albenia.activity.R.id.money, 7);
        sViewsWithIds.put(R.id.subsidy_coin, 8);
        sViewsWithIds.put(R.id.shooping_return_btn, 9);
        sViewsWithIds.put(com.albenia.activity.R.id.shooping_pay, 10);
    }

    public JdOrderDetailsOldBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 11 covers the root in slot 0 plus the ten ids registered in sViewsWithIds; each
        // cast below reads one of those slots.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[5];
        this.contents = (LinearLayout) bindings[1];
        this.layTop = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is reset to null once it is captured, and setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[7];
        this.name = (TextView) bindings[3];
        this.phone = (TextView) bindings[4];
        this.shoopingPay = (TextView) bindings[10];
        this.shoopingReturnBtn = (TextView) bindings[9];
        this.subsidyCoin = (TextView) bindings[8];
        this.test = (LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings sets
            // the flags back to zero.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0 ? true : false;
        }
        return z;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 5 is the only one accepted; any other id returns false, and a value for
            // id 5 that is not a Map throws ClassCastException.
            case 5:
                setItem((Map) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Stores the map without setting a dirty bit or scheduling a rebind, and executeBindings
        // does not read it.
        this.mItem = Item;
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed under the same lock that invalidateAll uses, so
            // hasPendingBindings turns false once this has run.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static JdOrderDetailsOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderDetailsOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (JdOrderDetailsOldBinding) DataBindingUtil.inflate(inflater, R.layout.jd_order_details_old, root, attachToRoot, bindingComponent);
    }

    public static JdOrderDetailsOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderDetailsOldBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the inflated
        // root must carry the expected layout tag.
        return bind(inflater.inflate(R.layout.jd_order_details_old, null, false), bindingComponent);
    }

    public static JdOrderDetailsOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderDetailsOldBinding bind(View view, DataBindingComponent bindingComponent) {
        // The constant's equals is called rather than the tag's, so a null tag reaches the
        // exception instead of throwing NullPointerException.
        if ("layout/jd_order_details_old_0".equals(view.getTag())) {
            return new JdOrderDetailsOldBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
