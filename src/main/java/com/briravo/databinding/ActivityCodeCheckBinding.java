/*
 * Binds activity_code_check so that code can reach its views directly. inflate or bind checks the
 * root's layout tag, and the constructor then puts the root LinearLayout and the six views listed
 * by id into fields. The layout has no variables and no expressions: setVariable refuses every id,
 * no field changes are watched, and a binding pass only clears the single dirty bit.
 * hasPendingBindings is true from construction until the first pass runs.
 */
package com.briravo.databinding;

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

import com.briravo.R;

/**
 * Binding of activity_code_check. No variables; it exposes the phone line, the four code boxes
 * and the resend line, found by id.
 */
public class ActivityCodeCheckBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the slots match the
     * constructor: phone 1, code1 to code4 slots 2 to 5, info 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.code1, 2);
        sViewsWithIds.put(R.id.code2, 3);
        sViewsWithIds.put(R.id.code3, 4);
        sViewsWithIds.put(R.id.code4, 5);
        sViewsWithIds.put(R.id.info, 6);
    }
    private final LinearLayout mboundView0;
    public final EditText code1;
    public final EditText code2;
    public final EditText code3;
    public final EditText code4;
    public final TextView info;
    public final TextView phone;

    private long mDirtyFlags = -1L;

    public ActivityCodeCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots: slot 0 is the root, found by position, and slots 1 to 6 are
        // the views found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared here; this code leaves the tags of the views found by id
        // as they are.
        this.mboundView0.setTag(null);
        this.phone = (TextView) bindings[1];
        this.code1 = (EditText) bindings[2];
        this.code2 = (EditText) bindings[3];
        this.code3 = (EditText) bindings[4];
        this.code4 = (EditText) bindings[5];
        this.info = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one bit 0x1 means rebind everything; with no expressions, the pass it triggers
            // has nothing to write.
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
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    public static ActivityCodeCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCodeCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCodeCheckBinding) DataBindingUtil.<ActivityCodeCheckBinding>inflate(inflater, R.layout.activity_code_check, root, attachToRoot, bindingComponent);
    }

    public static ActivityCodeCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCodeCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then maps the new root through bind, which passes the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_code_check, null, false), bindingComponent);
    }

    public static ActivityCodeCheckBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCodeCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that lacks this layout's tag marker is refused with a RuntimeException before any
        // views are mapped.
        if (!"layout/activity_code_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCodeCheckBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
