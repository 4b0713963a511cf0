/*
 * Gives typed access to the views of the add-address form without binding any data. The
 * constructor finds the eight named views by id and the root by slot 0 through mapBindings. The
 * class accepts no variables, and executeBindings only clears the dirty flags, so callers read and
 * write the public EditText, Switch and TextView fields directly. Instances come from the inflate
 * and bind factories, which check the layout tag.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.base.R;

public class ShoppingAddressAddBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight id-only views fill slots 1 to 8 of the bindings array, and slot 0 is the root;
        // a view's field reads its slot in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 2);
        sViewsWithIds.put(R.id.region, 3);
        sViewsWithIds.put(R.id.address_content, 4);
        sViewsWithIds.put(R.id.address_datails, 5);
        sViewsWithIds.put(com.briravo.R.id.top, 6);
        sViewsWithIds.put(R.id.switc, 7);
        sViewsWithIds.put(R.id.tv_bottom, 8);
    }
    public final TextView addressContent;
    public final EditText addressDatails;
    private final RelativeLayout rootLayout;
    public final EditText name;
    public final EditText phone;
    public final LinearLayout region;
    public final Switch switc;
    public final TextView top;
    public final TextView tvBottom;

    /**
     * There are nine slots. Only the root has its tag cleared, because every other view is found
     * by id and has no binding tag.
     */
    public ShoppingAddressAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addressContent = (TextView) bindings[4];
        this.addressDatails = (EditText) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (EditText) bindings[1];
        this.phone = (EditText) bindings[2];
        this.region = (LinearLayout) bindings[3];
        this.switc = (Switch) bindings[7];
        this.top = (TextView) bindings[6];
        this.tvBottom = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent.
     */
    public static ShoppingAddressAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingAddressAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (ShoppingAddressAddBinding)DataBindingUtil.inflate(inflater, com.example.jd.R.layout.shopping_address_add, root, attachToRoot, bindingComponent);
    }
    public static ShoppingAddressAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and never attaches, then hands the tree to bind.
     */
    public static ShoppingAddressAddBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_address_add, null, false), bindingComponent);
    }
    public static ShoppingAddressAddBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view whose tag is exactly "layout/shopping_address_add_0" is accepted; any other view
     * throws a RuntimeException that names the tag it found.
     */
    public static ShoppingAddressAddBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/shopping_address_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingAddressAddBinding(bindingComponent, view);
    }
}
