/*
 * Binds one store group card to a Map item: executeBindings copies only the "store_name" entry
 * into the storename text view. The checkbox, edit text, content container and sum view are
 * exposed as fields for callers to fill in. mDirtyFlags carries bit 0x1 from setItem and bit 0x2
 * from invalidateAll. executeBindings takes and clears both under the object lock before it
 * updates the view. The static inflate and bind methods create instances and require the root to
 * carry this layout's tag.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

public class JdShoppingItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 6 for views without expressions; slot 0 (the card) and slot 1 (storename) are
     * found by their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radio_root, 2);
        sViewsWithIds.put(com.albenia.activity.R.id.sp_edit, 3);
        sViewsWithIds.put(com.albenia.activity.R.id.content, 4);
        sViewsWithIds.put(R.id.textView5, 5);
        sViewsWithIds.put(R.id.item_sum, 6);
    }

    public final LinearLayout content;
    public final TextView itemSum;
    private final CardView mboundView0;
    private java.util.Map<String, Object> mItem;
    public final CheckBox radioRoot;
    public final TextView spEdit;
    public final TextView storename;
    public final TextView textView5;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2, which still
     * triggers the first pass.
     */
    private long mDirtyFlags = -1;

    public JdShoppingItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots cover indices 0 through 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[4];
        this.itemSum = (TextView) bindings[6];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.radioRoot = (CheckBox) bindings[2];
        this.spEdit = (TextView) bindings[3];
        this.storename = (TextView) bindings[1];
        // The tag that led mapBindings to this view is cleared once the view is found.
        this.storename.setTag(null);
        this.textView5 = (TextView) bindings[5];
        setRootTag(root);
        // Guarantees one pass, so storename is set even before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case 5 :
                // Only id 5 is accepted; the cast throws ClassCastException for a non-Map value,
                // and other ids return false.
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // The text changes only when the scheduled executeBindings runs, not inside this call.
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to rebind for.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step; a setItem arriving afterwards raises a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object ItemGetInvalid = null;
        java.util.Map<String, Object> Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the value null, and storename is then set from null.
                if (Item != null) {
                    // read Item.get("store_name")
                    ItemGetInvalid = Item.get("store_name");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The "store_name" value must be a CharSequence or null; for example an Integer throws
            // ClassCastException at this cast.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storename, (java.lang.CharSequence) ItemGetInvalid);
        }
    }
    public static JdShoppingItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (JdShoppingItemLayoutBinding)DataBindingUtil.<JdShoppingItemLayoutBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_item_layout, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind puts the root through the tag check.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_item_layout, null, false), bindingComponent);
    }
    public static JdShoppingItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and so with its tag cleared, fails this
        // check.
        if (!"layout/jd_shopping_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingItemLayoutBinding(bindingComponent, view);
    }
}
