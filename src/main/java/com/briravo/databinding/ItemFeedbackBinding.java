/*
 * Binds item_feedback to one MsgData so that the TextView "text" shows the message text. inflate
 * or bind checks the root's layout tag, and the constructor then maps the root and the TextView by
 * position and marks everything dirty. setMsg, or setVariable with id 6, stores the message, sets
 * bit 0x1 and asks for a rebind. executeBindings takes and clears the flags under the binding's
 * lock; if either bit is set, it reads the text and writes it to the view.
 */
package com.briravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.MsgData;

/**
 * Binding of item_feedback: the root LinearLayout "view" and the TextView "text" showing msg.text.
 */
public class ItemFeedbackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no views found by id; both views come from their position in the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView text;
    public final LinearLayout view;
    private MsgData mMsg;

    private long mDirtyFlags = -1L;

    public ItemFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: slot 1 is the TextView and slot 0 is the root, which is exposed as the field
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        this.view = (LinearLayout) bindings[0];
        this.view.setTag(null);
        // Stores this binding on the root view, after the mapped views' tags have been cleared, so
        // the binding can be found from the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is the rebind-all bit; together with the msg bit it makes up the mask 0x3 that
            // executeBindings tests, so the text is refreshed even without a message.
            mDirtyFlags = 2L;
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
            // 6 is the only variable id accepted here; any other id returns false.
            case 6:
                setMsg((MsgData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMsg(MsgData Msg) {
        this.mMsg = Msg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that property 6 changed; the rebind then runs
        // executeBindings later.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public MsgData getMsg() {
        return mMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under one lock means a setMsg that runs during a pass leaves a
            // fresh bit behind and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to null, so a binding with no message writes null and clears the text.
        java.lang.String MsgText = null;
        MsgData Msg = mMsg;

        // The text is read and then written under the same mask. Example: after invalidateAll and
        // setMsg, the flags are 0x2 | 0x1 = 0x3, so both steps run; with flags 0, neither runs.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Msg != null) {
                // read Msg.text
                MsgText = Msg.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text, MsgText);
        }
    }

    public static ItemFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedbackBinding) DataBindingUtil.<ItemFeedbackBinding>inflate(inflater, R.layout.item_feedback, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feedback, null, false), bindingComponent);
    }

    public static ItemFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that lacks this layout's tag marker, or has no tag at all, is refused with a
        // RuntimeException.
        if (!"layout/item_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedbackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Msg
        flag 1 (0x2L): null
    flag mapping end*/
}
