/*
 * Wraps the jd_my_balance_tx view tree and exposes its views for callers to wire up. The
 * constructor collects the views in one mapBindings pass, clears the root's layout tag, stores
 * itself on the root and marks itself dirty. With no variables, binding work reduces to the dirty
 * flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jd.R;

/**
 * Binding of jd_my_balance_tx, the withdraw form. No variables; it exposes the bank-card row (addBank),
 * the amount field (edit) and the withdraw button (tx).
 */
public class JdMyBalanceTxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its array slot; add_bank, edit and tx take slots 1 to 3, in the order
        // the constructor casts them.
        sViewsWithIds.put(R.id.add_bank, 1);
        sViewsWithIds.put(R.id.edit, 2);
        sViewsWithIds.put(R.id.tx, 3);
    }
    public final RelativeLayout addBank;
    public final EditText edit;
    private final LinearLayout mboundView0;
    public final Button tx;

    /**
     * -1L has every bit set, so a hasPendingBindings call made before any rebind answers true.
     */
    private long mDirtyFlags = -1L;

    public JdMyBalanceTxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is slot 0 for the root plus the three id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addBank = (RelativeLayout) bindings[1];
        this.edit = (EditText) bindings[2];
        this.tx = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock, the same lock that hasPendingBindings and
            // executeBindings take.
            mDirtyFlags = 0x1L;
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
        // No variables are declared for this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JdMyBalanceTxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyBalanceTxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil reads the inflated root's tag to pick this class; with attachToRoot
        // true, the view is also added to root.
        return DataBindingUtil.<JdMyBalanceTxBinding>inflate(inflater, com.albenia.activity.R.layout.jd_my_balance_tx, root, attachToRoot, bindingComponent);
    }

    public static JdMyBalanceTxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyBalanceTxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_my_balance_tx, null, false), bindingComponent);
    }

    public static JdMyBalanceTxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdMyBalanceTxBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view inflated from jd_my_collect carries the tag layout/jd_my_collect_0,
        // which fails this check and throws with that tag in the message.
        if (!"layout/jd_my_balance_tx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdMyBalanceTxBinding(bindingComponent, view);
    }
}
