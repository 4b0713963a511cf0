/*
 * Binds one MsgData to a message row. setMsg stores it, sets dirty bit 0x1 and schedules a rebind;
 * executeBindings then copies name, date and text into the three text views. sViewsWithIds is null
 * because no view in the layout is looked up by id, so all four views are found by their binding
 * tags. A full invalidation uses bit 0x2, and the update runs when either bit is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.activity.R;
import com.briravo.okhttputils.utils.bean.MsgData;

/**
 * Binding of item_msg, one message row: name = msg.name, date = msg.date, text = msg.text.
 */
public class ItemMsgBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView date;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final TextView text;
    private MsgData mMsg;

    /**
     * -1 marks every bit dirty, so the binding is pending from construction; invalidateAll then
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots in order: root 0, name 1, date 2, text 3. The casts below must follow the same
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's binding tag is cleared once it has been found; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        this.date = (TextView) bindings[2];
        this.date.setTag(null);
        this.text = (TextView) bindings[3];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate bit is set here, and executeBindings' mask 0x3 still covers it.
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
            // 6 is the id of the msg variable. Any other id returns false, so the caller can tell
            // it was not applied.
            case 6:
                // A value that is not a MsgData makes this cast throw ClassCastException.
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
            // ORs in the msg bit, keeping any pending invalidate bit, so both are handled in one
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners and schedules the rebind; the text views change only when the binding
        // pass runs.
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
            // Swaps the flags to 0 under the lock, so a setMsg during the update raises new bits
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MsgData Msg = mMsg;
        String MsgName = null;
        String MsgDate = null;
        String MsgText = null;
        // Example: flags 0x1 after setMsg, or 0x2 after invalidateAll, both AND with 0x3 to
        // non-zero, so all three views are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null message all three strings stay null, so each text view is cleared and no
            // stale row content is left.
            if (Msg != null) {
                // read Msg.name
                MsgName = Msg.getName();
                // read Msg.date
                MsgDate = Msg.getDate();
                // read Msg.text
                MsgText = Msg.getText();
            }
            TextViewBindingAdapter.setText(this.name, MsgName);
            TextViewBindingAdapter.setText(this.date, MsgDate);
            TextViewBindingAdapter.setText(this.text, MsgText);
        }
    }

    public static ItemMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMsgBinding>inflate(inflater, R.layout.item_msg, root, attachToRoot, bindingComponent);
    }

    public static ItemMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg, null, false), bindingComponent);
    }

    public static ItemMsgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any root whose tag is not this layout's root tag, including a null tag.
        if (!"layout/item_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBinding(bindingComponent, view);
    }
}
