/*
 * Keeps references to the views of a shopping details layout and accepts an item map, but writes
 * nothing to the views: executeBindings only takes and clears the dirty flags. setItem stores the
 * map without setting a flag or requesting a rebind, so the map is only returned by getItem. The
 * constructor maps eleven views into slots and calls invalidateAll, which queues one pass that
 * resets the flags.
 */
package com.example.base.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.example.base.R;

import java.util.Map;

public class ShoppingDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Every view held here except the root comes from this id table, at slots 1 to 10; slot 0 is
     * the root RelativeLayout, whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contents, 1);
        sViewsWithIds.put(R.id.addAddress, 2);
        sViewsWithIds.put(R.id.lay_top, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 5);
        sViewsWithIds.put(R.id.is_def, 6);
        sViewsWithIds.put(com.albenia.activity.R.id.address, 7);
        sViewsWithIds.put(R.id.test, 8);
        sViewsWithIds.put(com.albenia.activity.R.id.money, 9);
        sViewsWithIds.put(com.albenia.activity.R.id.shooping_pay, 10);
    }
    // views
    public final android.widget.TextView addAddress;
    public final android.widget.TextView address;
    public final android.widget.LinearLayout contents;
    public final android.widget.Button isDef;
    public final android.widget.RelativeLayout layTop;
    public final android.widget.TextView money;
    public final android.widget.TextView name;
    public final android.widget.TextView phone;
    public final android.widget.TextView shoopingPay;
    public final android.widget.LinearLayout test;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private Map<String, Object> mItem;

    public ShoppingDetailsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count, covering indices 0 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.addAddress = (android.widget.TextView) bindings[2];
        this.address = (android.widget.TextView) bindings[7];
        this.contents = (android.widget.LinearLayout) bindings[1];
        this.isDef = (android.widget.Button) bindings[6];
        this.layTop = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (android.widget.TextView) bindings[9];
        this.name = (android.widget.TextView) bindings[4];
        this.phone = (android.widget.TextView) bindings[5];
        this.shoopingPay = (android.widget.TextView) bindings[10];
        this.test = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets bit 0x2L; since executeBindings binds nothing, the bit only keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll until executeBindings clears the flags;
            // setItem never makes it true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 5 is the only accepted variable; other ids return false, and a non-Map value
            // throws ClassCastException at the cast.
            case 5 :
                setItem((Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        // Only stores the map: no dirty bit, no property notification and no rebind follow.
        this.mItem = Item;
    }
    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock and then unused; a pass only brings
            // hasPendingBindings back to false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShoppingDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates layout shopping_details, optionally attached to root, through DataBindingUtil;
        // the shorter overloads supply the default component.
        return android.databinding.DataBindingUtil.<ShoppingDetailsBinding>inflate(inflater, com.example.jd.R.layout.shopping_details, root, attachToRoot, bindingComponent);
    }
    public static ShoppingDetailsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_details, null, false), bindingComponent);
    }
    public static ShoppingDetailsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must be tagged layout/shopping_details_0; any other tag, or none, throws
        // RuntimeException with the tag found.
        if (!"layout/shopping_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingDetailsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
