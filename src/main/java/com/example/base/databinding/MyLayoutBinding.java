/*
 * Binds the inflated my_layout view tree, whose root is a ScrollView, to typed fields, including a
 * nested MyTopIncludeBinding held as coll for an included layout. The static tables tell
 * mapBindings which slot of the bindings array each id'd view or include fills, and the
 * constructor casts those slots into fields. setItem or setVariable stores an item map, sets a
 * dirty bit and requests a rebind. executeBindings then reads the map's "coll" entry, pushes it
 * into the nested binding and runs that binding's pending work. Dirty bits are read and written
 * only inside synchronized blocks on this binding.
 */
package com.example.base.databinding;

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

import com.example.base.R;

import java.util.Map;

public class MyLayoutBinding extends ViewDataBinding {
    /**
     * Describes the one included layout: the LinearLayout in slot 1 contains my_top_include, whose
     * binding lands in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array; the ids come from several R
     * classes, so each put names the class that defines that id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView backImg2;
    public final MyTopIncludeBinding coll;
    public final RelativeLayout collectView;
    public final RelativeLayout footprintView;
    /**
     * Pending-work bits: 1 marks a change reported by coll, 2 a new item and 4 a full
     * invalidation; -1 sets every bit until invalidateAll narrows it.
     */
    private long mDirtyFlags;
    private Map<String, Object> mItem;
    private final LinearLayout mboundView1;
    public final ScrollView myRootView;
    public final RelativeLayout numberView;
    public final ImageView wodeGreen12;
    public final ImageView wodeScang12;
    public final ImageView wodeZuji13;

    static {
        // 10 is the total slot count, matching the array size the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // "my_top_include" is the include's tag name, 2 the slot its binding takes, and the last
        // array its layout resource.
        sIncludes.setIncludes(1, new String[]{"my_top_include"}, new int[]{2}, new int[]{R.layout.my_top_include});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.albenia.activity.R.id.number_view, 3);
        sViewsWithIds.put(R.id.wode_green12, 4);
        sViewsWithIds.put(com.example.jd.R.id.back_img2, 5);
        sViewsWithIds.put(com.albenia.activity.R.id.collect_view, 6);
        sViewsWithIds.put(R.id.wode_scang12, 7);
        sViewsWithIds.put(com.albenia.activity.R.id.footprint_view, 8);
        sViewsWithIds.put(R.id.wode_zuji13, 9);
    }

    public MyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields; coll is local field 0, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Walks the view tree once and fills each slot to match sIncludes and sViewsWithIds; slot
        // 0 is the root.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backImg2 = (ImageView) bindings[5];
        this.coll = (MyTopIncludeBinding) bindings[2];
        // Makes this binding the container of coll, so coll is handled as part of this layout
        // rather than bound on its own.
        setContainedBinding(this.coll);
        this.collectView = (RelativeLayout) bindings[6];
        this.footprintView = (RelativeLayout) bindings[8];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clearing the tag removes the marker string mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.myRootView = (ScrollView) bindings[0];
        this.myRootView.setTag(null);
        this.numberView = (RelativeLayout) bindings[3];
        this.wodeGreen12 = (ImageView) bindings[4];
        this.wodeScang12 = (ImageView) bindings[7];
        this.wodeZuji13 = (ImageView) bindings[9];
        setRootTag(root);
        // Sets every bit needed for the first executeBindings to push the initial state.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, yet the mask 6 in executeBindings includes it, so a full
            // invalidation re-reads the item even without a new one.
            this.mDirtyFlags = 4;
        }
        // coll keeps its own dirty bits, so it must be invalidated separately.
        this.coll.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in coll also counts, because executeBindings runs it through
        // executeBindingsOn.
        if (this.coll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 5 is the variable id this layout uses for item; any other id returns false so the
            // caller can tell the variable is not part of this layout.
            case 5:
                setItem((Map) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(Map<String, Object> Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Tells observers that property 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeColl((MyTopIncludeBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 marks a change of the whole coll binding; any other field id is ignored and
     * reported as unhandled.
     */
    private boolean onChangeColl(MyTopIncludeBinding Coll, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 lies outside the mask 6, so this change alone does not re-read the
                    // item, but it keeps hasPendingBindings true until the next pass.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String coll = null;
        synchronized (this) {
            // Flags are taken and cleared together under the lock, so a change made during the
            // pass sets fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Map<String, Object> item = this.mItem;
        // The "coll" entry is read only when bit 2 or 4 is set: flags 2 gives 6&2=2 and a read,
        // while flags 1 gives 0 and no read; a null item leaves coll null.
        if (!((6 & dirtyFlags) == 0 || item == null)) {
            // Throws ClassCastException if the map holds a non-String under "coll".
            coll = (String) item.get("coll");
        }
        if ((dirtyFlags & 6) != 0) {
            // A null coll is passed down as well, so clearing the item also clears the nested
            // value.
            this.coll.setColl(coll);
        }
        // Runs the nested binding's pending work now, after its value has been set.
        executeBindingsOn(this.coll);
    }

    public static MyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true and
        // returns the binding created for it.
        return (MyLayoutBinding) DataBindingUtil.inflate(inflater, com.example.jd.R.layout.my_layout, root, attachToRoot, bindingComponent);
    }

    public static MyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then checks it through bind.
        return bind(inflater.inflate(com.example.jd.R.layout.my_layout, null, false), bindingComponent);
    }

    public static MyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the "layout/my_layout_0" tag is accepted; any other tag, null
        // included, throws.
        if ("layout/my_layout_0".equals(view.getTag())) {
            return new MyLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
