/*
 * Wraps the inflated password-forget layout and hands out typed references to its phone field and
 * submit button. The constructor maps the views once and then invalidates. The layout has no bound
 * expressions, so executeBindings only clears the dirty flag. The static inflate overloads either
 * go through DataBindingUtil or inflate and then call bind. bind rejects, with a RuntimeException,
 * any root that lacks this layout's tag.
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
 * Binding of activity_passwrod_forget. No variables; it exposes the phone field and the submit button.
 */
public class ActivityPasswrodForgetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each id'd view its slot in the bindings array: phone takes 1 and sumbit takes 2,
        // while slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.sumbit, 2);
    }
    private final LinearLayout mboundView0;
    public final EditText phone;
    public final Button sumbit;

    /**
     * Starts with all bits set (-1), so the object reports pending bindings even before
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityPasswrodForgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the array size, one slot each for the root, phone and sumbit. The casts below rely
        // on those slot numbers matching sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.phone = (EditText) bindings[1];
        this.sumbit = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock, then schedules a rebind. With no
            // variables, this bit is the only state the binding keeps.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from any invalidation until executeBindings has cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so every id returns false, meaning not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Tracks no observable fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Has nothing to push into views; it only resets the flags, so hasPendingBindings turns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityPasswrodForgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodForgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate and bind the layout, so it can attach to root if
        // attachToRoot is true.
        return DataBindingUtil.<ActivityPasswrodForgetBinding>inflate(inflater, R.layout.activity_passwrod_forget, root, attachToRoot, bindingComponent);
    }

    public static ActivityPasswrodForgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodForgetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_passwrod_forget, null, false), bindingComponent);
    }

    public static ActivityPasswrodForgetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPasswrodForgetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; any other view, including one with a
        // null tag, throws.
        if (!"layout/activity_passwrod_forget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPasswrodForgetBinding(bindingComponent, view);
    }
}
