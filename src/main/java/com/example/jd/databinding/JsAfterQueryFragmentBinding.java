/*
 * Holds typed references to the views of the js_after_query_fragment screen: a scrolling root,
 * three text views and a list view. The constructor fills them once from the slots that
 * mapBindings finds by id, then schedules a binding pass. No variables or expressions are bound,
 * so setVariable rejects every id and executeBindings only resets the dirty flags. Callers fill
 * the views directly.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;

public class JsAfterQueryFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view ids come from the base and jd R classes, while the layout comes from
        // com.albenia.activity. Each slot number must match its cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the root, which takes slot 0.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(com.example.jd.R.id.status, 2);
        sViewsWithIds.put(com.example.jd.R.id.time, 3);
        sViewsWithIds.put(com.example.jd.R.id.recyclerView, 4);
    }
    // views
    private final android.support.v4.widget.NestedScrollView mboundView0;
    public final android.widget.TextView name;
    public final xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView recyclerView;
    public final android.widget.TextView status;
    public final android.widget.TextView time;

    // runtime
    private long mDirtyFlags = -1;

    public JsAfterQueryFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids. The count must exceed the largest slot number in the
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the tag the root carried from the layout.
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.recyclerView = (xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView) bindings[4];
        this.status = (android.widget.TextView) bindings[2];
        this.time = (android.widget.TextView) bindings[3];
        // Attaches this binding to the root, so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag and means rebind everything.
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so the result is always false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock makes hasPendingBindings report false once a pass has
        // run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static JsAfterQueryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated tree is also added to root.
        return (JsAfterQueryFragmentBinding)DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.js_after_query_fragment, root, attachToRoot, bindingComponent);
    }
    public static JsAfterQueryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the result through bind.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_query_fragment, null, false), bindingComponent);
    }
    public static JsAfterQueryFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterQueryFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, before
        // any casts run.
        if (!"layout/js_after_query_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterQueryFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
