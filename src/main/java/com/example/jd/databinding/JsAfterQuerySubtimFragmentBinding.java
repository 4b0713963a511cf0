/*
 * Binds a form layout with a title, a date row with its value text, and three text-entry fields,
 * giving callers direct references to each. Construction, through inflate or bind, reads seven
 * slots from mapBindings, stores them, tags the root with this binding and marks it dirty. Reading
 * the entered text is left to callers through the public fields. The binding copies nothing in or
 * out, so its flag methods only record whether a rebind is pending.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

/**
 * Binding of js_after_query_subtim_fragment, the return-waybill form. No variables; it exposes the
 * title, the date row and its value, and the freight, courier and waybill fields.
 */
public class JsAfterQuerySubtimFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 6 and must match the array reads in the constructor; for
        // example R.id.time_value maps to 3, which is read into timeValue.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_title, 1);
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.time_value, 3);
        sViewsWithIds.put(R.id.yunfei, 4);
        sViewsWithIds.put(R.id.kuaidi, 5);
        sViewsWithIds.put(R.id.order, 6);
    }
    public final EditText kuaidi;
    private final LinearLayout mboundView0;
    public final EditText order;
    public final TextView orderTitle;
    public final LinearLayout time;
    public final TextView timeValue;
    public final EditText yunfei;

    /**
     * -1L marks every bit dirty until the first invalidateAll or executeBindings.
     */
    private long mDirtyFlags = -1L;

    public JsAfterQuerySubtimFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is root slot 0 plus six mapped ids; the casts below rely on each slot holding the view
        // type the layout declares.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderTitle = (TextView) bindings[1];
        // time is the row container, kept apart from timeValue, the text inside it.
        this.time = (LinearLayout) bindings[2];
        this.timeValue = (TextView) bindings[3];
        this.yunfei = (EditText) bindings[4];
        this.kuaidi = (EditText) bindings[5];
        this.order = (EditText) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check runs under the lock, so it sees the latest write from invalidateAll or
            // executeBindings.
            if (mDirtyFlags != 0) {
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
        // The super call registered 0 local fields, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static JsAfterQuerySubtimFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterQuerySubtimFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Given a parent, DataBindingUtil inflates against it and attaches only when attachToRoot
        // is true.
        return DataBindingUtil.<JsAfterQuerySubtimFragmentBinding>inflate(inflater, com.albenia.activity.R.layout.js_after_query_subtim_fragment, root, attachToRoot, bindingComponent);
    }

    public static JsAfterQuerySubtimFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterQuerySubtimFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_query_subtim_fragment, null, false), bindingComponent);
    }

    public static JsAfterQuerySubtimFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsAfterQuerySubtimFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/js_after_query_subtim_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterQuerySubtimFragmentBinding(bindingComponent, view);
    }
}
