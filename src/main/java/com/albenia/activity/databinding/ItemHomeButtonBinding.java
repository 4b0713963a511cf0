/*
 * Binds one HomeButton to a grid item view. setButton stores the button, sets dirty bit 0x1 and
 * schedules a rebind; executeBindings then copies the button's text into the text view. Two bits
 * are used, 0x1 for the button and 0x2 for a full invalidation, and the text update runs when
 * either is set. icon and newIcon are exposed only as view references, and nothing in this class
 * writes to them.
 */
package com.albenia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.bean.HomeButton;

/**
 * Binding of item_home_button, one home-grid button: text = button.text. The icon and the "new"
 * badge are set by the adapter.
 */
public class ItemHomeButtonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only icon (slot 2) and new_icon (slot 3) are found by id. text has no id entry and fills
        // slot 1 by its binding tag, and the root is slot 0.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.new_icon, 3);
    }
    public final ImageView icon;
    private final LinearLayout mboundView0;
    public final ImageView newIcon;
    public final TextView text;
    private HomeButton mButton;

    /**
     * All bits set at start, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root, text, icon and newIcon. The casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text = (TextView) bindings[1];
        // text's binding tag is cleared once mapped, as it was only needed to find the view.
        this.text.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.newIcon = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, not the button bit, but executeBindings tests the
            // mask 0x3, so the text is rewritten either way.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // 1 is the id of the button variable here. Any other id makes the method return false,
            // telling the caller it was not handled.
            case 1:
                // Passing something other than a HomeButton under id 1 makes this cast throw
                // ClassCastException.
                setButton((HomeButton) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setButton(HomeButton Button) {
        this.mButton = Button;
        synchronized (this) {
            // ORs in the button bit and leaves the invalidate bit as it is; the next
            // executeBindings clears both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then schedules a rebind, so the view updates on the next
        // binding pass rather than inside this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public HomeButton getButton() {
        return mButton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setButton arriving during the
            // update sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeButton Button = mButton;
        String ButtonText = null;
        // Example: after setButton alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text
        // is written. With flags at 0 the view is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null button leaves ButtonText null, so the text view is cleared instead of keeping
            // the previous label.
            if (Button != null) {
                // read Button.text
                ButtonText = Button.getText();
            }
            TextViewBindingAdapter.setText(this.text, ButtonText);
        }
    }

    public static ItemHomeButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomeButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHomeButtonBinding>inflate(inflater, R.layout.item_home_button, root, attachToRoot, bindingComponent);
    }

    public static ItemHomeButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomeButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_home_button, null, false), bindingComponent);
    }

    public static ItemHomeButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomeButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with a null tag, is rejected with a
        // RuntimeException.
        if (!"layout/item_home_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeButtonBinding(bindingComponent, view);
    }
}
