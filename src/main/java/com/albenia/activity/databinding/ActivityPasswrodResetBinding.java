/*
 * Wraps the inflated password-reset layout and exposes typed references to the password field, the
 * repeat field and the submit button. The constructor maps the views once and invalidates. The
 * layout has no bound expressions, so executeBindings only resets the dirty flag. Every static
 * inflate overload reaches an instance either through DataBindingUtil or through bind. bind
 * accepts a view only if its tag names this layout; otherwise it throws a RuntimeException.
 */
package com.albenia.activity.databinding;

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

import com.albenia.activity.R;

/**
 * Binding of activity_passwrod_reset. No variables; it exposes the two password fields and the submit
 * button.
 */
public class ActivityPasswrodResetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots by id: password 1, repassword 2 and sumbit 3, with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password, 1);
        sViewsWithIds.put(R.id.repassword, 2);
        sViewsWithIds.put(R.id.sumbit, 3);
    }
    private final LinearLayout mboundView0;
    public final EditText password;
    public final EditText repassword;
    public final Button sumbit;

    /**
     * -1 sets every bit, so a new instance counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityPasswrodResetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots cover the root and the three id'd views. The indices used in the casts below
        // must match the numbers put into sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has served its purpose once mapped, so it is cleared, and
        // setRootTag then links this binding to the root.
        this.mboundView0.setTag(null);
        this.password = (EditText) bindings[1];
        this.repassword = (EditText) bindings[2];
        this.sumbit = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit and asks for a rebind; no variable state exists besides this
            // bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment of invalidation until executeBindings resets the flags to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field change callbacks never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate; clearing the flags is all a rebind does here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityPasswrodResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and binding, honouring root and attachToRoot.
        return DataBindingUtil.<ActivityPasswrodResetBinding>inflate(inflater, R.layout.activity_passwrod_reset, root, attachToRoot, bindingComponent);
    }

    public static ActivityPasswrodResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodResetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent and passing through bind keeps the tag check on this path
        // too.
        return bind(inflater.inflate(R.layout.activity_passwrod_reset, null, false), bindingComponent);
    }

    public static ActivityPasswrodResetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodResetBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, or is null, is refused with a
        // RuntimeException.
        if (!"layout/activity_passwrod_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPasswrodResetBinding(bindingComponent, view);
    }
}
