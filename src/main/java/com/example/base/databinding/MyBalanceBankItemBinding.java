/*
 * Binds the my_balance_bank_item layout to typed view fields and holds a Map item for it. Every
 * static inflate and bind path ends in the constructor, which takes the root and three id-mapped
 * views from mapBindings, stores them and calls invalidateAll. invalidateAll, hasPendingBindings
 * and executeBindings share dirtyFlags under the object's lock: the first sets it and requests a
 * rebind, the second reports whether it is nonzero, and the third resets it to zero without
 * writing to any view. setVariable and setItem only store the map and leave dirtyFlags unchanged.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;

import java.util.Map;

public class MyBalanceBankItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, so the ids take slots 1 to 3 and the array size passed in the constructor is 4.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.icon, 1);
        VIEWS_WITH_IDS.put(R.id.bank_name, 2);
        VIEWS_WITH_IDS.put(R.id.line, 3);
    }

    @NonNull
    public final TextView bankName;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View line;

    @NonNull
    private final LinearLayout itemLayout;

    private Map<String, Object> mItem;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value.
     */
    private long dirtyFlags = -1L;

    public MyBalanceBankItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4,
                INCLUDES, VIEWS_WITH_IDS);

        // Each cast must match the view type in the layout; for example R.id.icon was mapped to 1,
        // so bindings[1] holds the ImageView.
        this.bankName = (TextView) bindings[2];
        this.icon = (ImageView) bindings[1];
        this.line = (View) bindings[3];
        this.itemLayout = (LinearLayout) bindings[0];
        // Clears the string tag on the root that bind checked; setRootTag then stores this binding
        // on the view.
        this.itemLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only variable id 5 is accepted and any other id returns false; the cast checks only
            // that the value is a Map, so another type throws ClassCastException, while null is
            // stored as is.
            case 5:
                setItem((Map<String, Object>)variable);
                return true;
        }
        return false;
    }

    /**
     * Only replaces the reference; it neither marks the binding dirty nor requests a rebind.
     */
    public void setItem(@Nullable Map<String, Object> Item) {
        this.mItem = Item;
    }

    @Nullable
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
        // Copies and resets the pending flags under the lock, so hasPendingBindings turns false
        // afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static MyBalanceBankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyBalanceBankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable DataBindingComponent bindingComponent) {
        return (MyBalanceBankItemBinding) DataBindingUtil.<MyBalanceBankItemBinding>inflate(inflater, com.example.jd.R.layout.my_balance_bank_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyBalanceBankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyBalanceBankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the result must pass the same
        // root tag check as any other view.
        return bind(inflater.inflate(com.example.jd.R.layout.my_balance_bank_item, null, false), bindingComponent);
    }

    @NonNull
    public static MyBalanceBankItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyBalanceBankItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of a view inflated from this layout carries this tag; any other view fails at
        // once, with its actual tag in the message.
        if (!"layout/my_balance_bank_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyBalanceBankItemBinding(bindingComponent, view);
    }
}
