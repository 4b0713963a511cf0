/*
 * Holds typed references to the 19 identified views of a second request form laid out like the one
 * JsAfterSaleSubtimFragmentBinding covers. The factory methods and bind build it through the
 * constructor, which reads 20 slots from mapBindings, assigns them by index, attaches itself to
 * the root and invalidates. The binding declares no variables, so its flag cycle schedules a
 * rebind that only clears the dirty bit and leaves every view as it is.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

/**
 * Binding of js_after_sale_subtim_fragment_tow, the own-store after-sale request form. No variables;
 * as js_after_sale_subtim_fragment plus the reason field (textContent).
 */
public class JsAfterSaleSubtimFragmentTowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.fuwu, 4);
        sViewsWithIds.put(R.id.number_d, 5);
        sViewsWithIds.put(R.id.sp_reduce, 6);
        sViewsWithIds.put(R.id.sp_number, 7);
        sViewsWithIds.put(R.id.sp_increase, 8);
        sViewsWithIds.put(R.id.ht, 9);
        sViewsWithIds.put(R.id.yuanyin3, 10);
        sViewsWithIds.put(R.id.yuanyin2, 11);
        // text_content takes slot 12, so every later id sits one slot higher than in the first
        // form: photograph is 13 here against 12 there, and subtim is 19 against 18.
        sViewsWithIds.put(R.id.text_content, 12);
        sViewsWithIds.put(R.id.photograph, 13);
        sViewsWithIds.put(R.id.grid, 14);
        sViewsWithIds.put(R.id.shouhuo, 15);
        sViewsWithIds.put(R.id.phone, 16);
        sViewsWithIds.put(R.id.address_select, 17);
        sViewsWithIds.put(R.id.address, 18);
        sViewsWithIds.put(R.id.subtim, 19);
    }
    public final TextView address;
    public final LinearLayout addressSelect;
    public final LinearLayout fuwu;
    public final GridView grid;
    public final LinearLayout ht;
    public final ImageView icon;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final TextView number;
    public final TextView numberD;
    public final EditText phone;
    public final ImageView photograph;
    public final EditText shouhuo;
    public final TextView spIncrease;
    public final TextView spNumber;
    public final TextView spReduce;
    public final Button subtim;
    public final EditText textContent;
    public final TextView yuanyin2;
    public final LinearLayout yuanyin3;

    /**
     * Starting at -1L means pending until the first executeBindings resets it.
     */
    private long mDirtyFlags = -1L;

    public JsAfterSaleSubtimFragmentTowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 slots are the root plus 19 ids; reading bindings[19] for subtim needs this size to be
        // at least 20.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.number = (TextView) bindings[3];
        this.fuwu = (LinearLayout) bindings[4];
        this.numberD = (TextView) bindings[5];
        this.spReduce = (TextView) bindings[6];
        this.spNumber = (TextView) bindings[7];
        this.spIncrease = (TextView) bindings[8];
        this.ht = (LinearLayout) bindings[9];
        this.yuanyin3 = (LinearLayout) bindings[10];
        this.yuanyin2 = (TextView) bindings[11];
        // The extra EditText, read from slot 12 between yuanyin2 and photograph.
        this.textContent = (EditText) bindings[12];
        this.photograph = (ImageView) bindings[13];
        this.grid = (GridView) bindings[14];
        this.shouhuo = (EditText) bindings[15];
        this.phone = (EditText) bindings[16];
        this.addressSelect = (LinearLayout) bindings[17];
        this.address = (TextView) bindings[18];
        // This is the last mapped slot; after it the root is tagged and then the binding is
        // invalidated, in that order.
        this.subtim = (Button) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested only after the flag is set, so the scheduled pass finds work
        // pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag, whether the initial -1L or bit 0 from invalidateAll, means
                // bindings still have to run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero local fields, so no field change can arrive that needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JsAfterSaleSubtimFragmentTowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleSubtimFragmentTowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Given a parent, inflation goes through DataBindingUtil, which returns this binding type
        // for the layout.
        return DataBindingUtil.<JsAfterSaleSubtimFragmentTowBinding>inflate(inflater, com.albenia.activity.R.layout.js_after_sale_subtim_fragment_tow, root, attachToRoot, bindingComponent);
    }

    public static JsAfterSaleSubtimFragmentTowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleSubtimFragmentTowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_sale_subtim_fragment_tow, null, false), bindingComponent);
    }

    public static JsAfterSaleSubtimFragmentTowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterSaleSubtimFragmentTowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views inflated from any other layout, including the first form's, fail this exact string
        // comparison and throw.
        if (!"layout/js_after_sale_subtim_fragment_tow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterSaleSubtimFragmentTowBinding(bindingComponent, view);
    }
}
