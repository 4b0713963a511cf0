/*
 * Shows one query record from a string-keyed Map as two styled lines. setItem stores the map and
 * raises dirty flag 0x1; executeBindings then reads the title, context, createName and createDate
 * values and turns each non-null one into a string. It passes them in pairs to
 * AfterQueryDetailsItemBindingVM.set and set2, and their SpannableString results become the text
 * of the two child views. Flag 0x2 marks a full invalidation and is tested with the same 0x3 mask,
 * so either flag redoes both views. No view is looked up by id, so the id table is null and the
 * three views fill slots 0 to 2.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class JsAfterQueryItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These fields are private, so callers change the two texts by setting the item.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private java.util.Map<String, Object> mItem;

    // runtime
    private long mDirtyFlags = -1;

    public JsAfterQueryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two text views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidation flag 0x2. This replaces the initial -1, so only
                // bit 1 is left pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 5 is the item variable and must match the id given to notifyPropertyChanged in
            // setItem. Any other id returns false.
            case 5 :
                // A non-Map argument fails this cast with ClassCastException.
                setItem((java.util.Map<String, Object>) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs in 0x1 without clearing 0x2. For example, right after construction the flags go
            // from 0x2 to 0x3, and the single 0x3 test still runs one pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 hear about the new item before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a setItem during this pass
            // schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps the whole pass on a single map.
        java.util.Map<String, Object> item = mItem;
        java.lang.String itemCreateDateToString = null;
        java.lang.Object itemCreateName = null;
        java.lang.String itemContextToString = null;
        java.lang.Object itemTitle = null;
        java.lang.Object itemCreateDate = null;
        java.lang.String itemTitleToString = null;
        java.lang.Object itemContext = null;
        android.text.SpannableString com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMsetItemTitleToStringItemContextToString = null;
        java.lang.String itemCreateNameToString = null;
        android.text.SpannableString com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMset2ItemCreateNameToStringItemCreateDateToString = null;

        // Either flag, item 0x1 or full 0x2, leads to the same full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null map skips the reads and leaves all four values null.
                if (item != null) {
                    // read item.get("title")
                    itemTitle = item.get("title");
                    // read item.get("createDate")
                    itemCreateDate = item.get("createDate");
                    // read item.get("context")
                    itemContext = item.get("context");
                    // read item.get("createName")
                    itemCreateName = item.get("createName");
                }


                // An absent key or a null value stays null rather than becoming the text "null".
                if (itemTitle != null) {
                    // read item.get("title").toString()
                    itemTitleToString = itemTitle.toString();
                }
                if (itemCreateDate != null) {
                    // read item.get("createDate").toString()
                    itemCreateDateToString = itemCreateDate.toString();
                }
                if (itemContext != null) {
                    // read item.get("context").toString()
                    itemContextToString = itemContext.toString();
                }
                if (itemCreateName != null) {
                    // read item.get("createName").toString()
                    itemCreateNameToString = itemCreateName.toString();
                }
        // Both calls run even when every string is null, so set and set2 receive null arguments in
        // that case. For example, a map holding only title "T" gives set("T", null) and set2(null,
        // null).
        com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMsetItemTitleToStringItemContextToString = com.example.jd.ViewMode.myfragments.order.AfterQueryDetailsItemBindingVM.set(itemTitleToString, itemContextToString);
        com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMset2ItemCreateNameToStringItemCreateDateToString = com.example.jd.ViewMode.myfragments.order.AfterQueryDetailsItemBindingVM.set2(itemCreateNameToString, itemCreateDateToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The SpannableString results go straight to the views, so any spans that set and set2
            // attached are kept.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMsetItemTitleToStringItemContextToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, com_example_jd_ViewMode_myfragments_order_AfterQueryDetailsItemBindingVMset2ItemCreateNameToStringItemCreateDateToString);
        }
    }
    public static JsAfterQueryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated tree is also added to root; otherwise root only
        // supplies layout params.
        return (JsAfterQueryItemBinding)DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.js_after_query_item, root, attachToRoot, bindingComponent);
    }
    public static JsAfterQueryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from the XML are not resolved,
        // then validates the result through bind.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_query_item, null, false), bindingComponent);
    }
    public static JsAfterQueryItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, before
        // the constructor casts its children.
        if (!"layout/js_after_query_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterQueryItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
