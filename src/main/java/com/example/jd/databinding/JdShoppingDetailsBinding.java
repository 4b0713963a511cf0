/*
 * Maps the views of a shopping details screen into public fields and keeps an item map, but binds
 * no values. executeBindings only takes and clears the dirty bits, so these views show only what
 * the layout sets or what is written through the public fields. The static inflate and bind
 * methods lead to the constructor, which maps twelve slots and requests a first pass through
 * invalidateAll.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jd.R;

import java.util.Map;

public class JdShoppingDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds slots 1 to 11 for views found by id. The ids come from this module's R and from the R
     * classes of com.example.base and com.albenia.activity, so each must resolve at runtime.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TextView addAddress;
    public final TextView address;
    public final LinearLayout contents;
    public final Button isDef;
    public final RelativeLayout layTop;
    private final RelativeLayout mboundView0;
    public final TextView money;
    public final TextView name;
    public final TextView phone;
    public final TextView shoopingPay;
    public final TextView sumSubsidy;
    public final LinearLayout test;
    private Map<String, Object> mItem;
    private long mDirtyFlags = -1L;

    public JdShoppingDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Builds twelve slots. Slot 0 is the root RelativeLayout, the only view whose tag is
        // cleared, and slots 1 to 11 match the static map filled at the end of the class.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addAddress = (TextView) bindings[2];
        this.address = (TextView) bindings[7];
        this.contents = (LinearLayout) bindings[1];
        this.isDef = (Button) bindings[6];
        this.layTop = (RelativeLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[9];
        this.name = (TextView) bindings[4];
        this.phone = (TextView) bindings[5];
        this.shoopingPay = (TextView) bindings[11];
        this.sumSubsidy = (TextView) bindings[10];
        this.test = (LinearLayout) bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 only. Because executeBindings writes no view, this just schedules a pass
            // that clears the flag.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings has zeroed the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only id 5 and hands the value to setItem after a cast to raw Map, which throws
        // ClassCastException for a non-Map. Any other id returns false and changes nothing.
        switch (variableId) {
            case 5:
                this.setItem((Map) variable);
                return true;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    public void setItem(@Nullable Map<String, Object> Item) {
        // Stores the reference only. No dirty bit, notification or rebind follows, and
        // executeBindings reads no value from it.
        this.mItem = Item;
    }

    @Nullable
    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Only takes and clears the pending flags under the lock; no view is written here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static JdShoppingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (JdShoppingDetailsBinding) DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.jd_shopping_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static JdShoppingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_details, null, false), bindingComponent);
    }

    @NonNull
    public static JdShoppingDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from the jd_shopping_details layout passes; any other view throws
        // with the tag it carries.
        if (!"layout/jd_shopping_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new JdShoppingDetailsBinding(bindingComponent, view);
        }
    }

    static {
        // Runs once at class initialization, before any instance is built, so both maps are ready
        // for the constructor even though the block sits last.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contents, 1);
        sViewsWithIds.put(R.id.addAddress, 2);
        sViewsWithIds.put(R.id.lay_top, 3);
        sViewsWithIds.put(com.example.base.R.id.name, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 5);
        sViewsWithIds.put(R.id.is_def, 6);
        sViewsWithIds.put(com.albenia.activity.R.id.address, 7);
        sViewsWithIds.put(R.id.test, 8);
        sViewsWithIds.put(com.albenia.activity.R.id.money, 9);
        sViewsWithIds.put(R.id.sum_subsidy, 10);
        sViewsWithIds.put(com.albenia.activity.R.id.shooping_pay, 11);
    }
}
