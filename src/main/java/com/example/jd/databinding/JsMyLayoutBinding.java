/*
 * Binds a scroll view tree, holding a linear layout with an included top section and two image
 * rows, to a Map item. The constructor maps the tree into a seven-slot array using sIncludes and
 * sViewsWithIds, stores each view, and marks everything dirty. setItem and changes reported by the
 * included binding set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, reads the "coll" entry when the item or full-invalidate bit is
 * set, pushes it into the included binding, and runs that binding's pending work.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.example.jd.R;

import java.util.Map;

public class JsMyLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: the root, the linear layout, the include and four views with ids.
        // The include is hosted by slot 1, the linear layout, and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[] {"jd_my_top_include"},
                new int[] {2},
                new int[] {R.layout.jd_my_top_include});
        // These ids map to slots 3 to 6, which match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.albenia.activity.R.id.collect_view, 3);
        sViewsWithIds.put(R.id.wode_scang12, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.footprint_view, 5);
        sViewsWithIds.put(R.id.wode_zuji13, 6);
    }
    // views
    public final JdMyTopIncludeBinding coll;
    public final RelativeLayout collectView;
    public final RelativeLayout footprintView;
    private final LinearLayout mboundView1;
    public final ScrollView myRootView;
    public final ImageView wodeScang12;
    public final ImageView wodeZuji13;
    // variables
    private Map<String, Object> mItem;

    /**
     * Bit 0x1 means the included binding reported a change, 0x2 means the item was replaced and
     * 0x4 means a full invalidate. The field starts at -1, all bits set, until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
    public JsMyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, whose slot 0 is the included binding; its changes come back
        // through onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coll = (JdMyTopIncludeBinding) bindings[2];
        // Registers the include as a child of this binding, so it can be driven through
        // executeBindingsOn in executeBindings.
        setContainedBinding(this.coll);
        this.collectView = (RelativeLayout) bindings[3];
        this.footprintView = (RelativeLayout) bindings[5];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Marker tags on bound views are cleared once they are mapped; setRootTag then ties the
        // root view to this binding.
        this.mboundView1.setTag(null);
        this.myRootView = (ScrollView) bindings[0];
        this.myRootView.setTag(null);
        this.wodeScang12 = (ImageView) bindings[4];
        this.wodeZuji13 = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone is enough because executeBindings tests
                // the mask 0x6, which contains it.
                mDirtyFlags = 0x4L;
        }
        // The include's own views are not covered by this flag, so it is invalidated separately.
        coll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include counts even when this binding has no local work.
        if (coll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
            // Variable id 5 is the only one accepted; any other id returns false.
            case 5 :
                setItem((Map<String, Object>) variable);
                return true;
        }
        return false;
    }

    public void setItem(Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 is the item bit, which the 0x6 mask in executeBindings picks up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding.
                return onChangeColl((JdMyTopIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColl(JdMyTopIncludeBinding ColL, int fieldId) {
            switch (fieldId) {
                // Only fieldId 0 sets 0x1. Since 0x1 & 0x6 = 0, such a change does not re-read
                // "coll"; the include is refreshed only through executeBindingsOn.
                case 0: {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setItem that runs during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemColl = null;
        Map<String, Object> item = mItem;
        // Example: after setItem the flags are 0x2, and 0x2 & 0x6 = 2, so "coll" is read. With
        // only 0x1 set, 0x1 & 0x6 = 0, and the include keeps its value.
        if ((dirtyFlags & 0x6L) != 0) {


                // A null item leaves itemColl null, so the include is given null.
                if (item != null) {
                    // read item.coll
                    itemColl = item.get("coll");
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The String cast throws ClassCastException if the map holds a non-String under
            // "coll".
            this.coll.setColl((String) itemColl);
        }
        // Runs the include's pending bindings on every pass, whether or not this pass changed
        // anything.
        executeBindingsOn(coll);
    }

    public static JsMyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it.
        return (JsMyLayoutBinding) DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.js_my_layout, root,
                attachToRoot, bindingComponent);
    }

    public static JsMyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting root directly.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_my_layout, null, false), bindingComponent);
    }

    public static JsMyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsMyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from any other layout is rejected with a
        // RuntimeException.
        if (!"layout/js_my_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsMyLayoutBinding(bindingComponent, view);
    }
}
