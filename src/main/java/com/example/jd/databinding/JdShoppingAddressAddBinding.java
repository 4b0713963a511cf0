/*
 * Binds the shopping-address-add layout only to look up its views. The constructor collects eleven
 * views by id, plus the root, into fields, and callers read and write those EditTexts, the Switch
 * and the layouts directly. No data variable exists, so setVariable rejects every id and
 * executeBindings only clears the dirty flag. Instances come from the inflate and bind factories,
 * which require the layout's root tag.
 */
package com.example.jd.databinding;

import android.view.View;

import com.example.base.R;

public class JdShoppingAddressAddBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view here is found by id, and each id maps to its slot in the bindings array, 1
     * to 11, with slot 0 the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(com.albenia.activity.R.id.phone, 2);
        sViewsWithIds.put(com.example.jd.R.id.select, 3);
        sViewsWithIds.put(com.example.jd.R.id.phone2, 4);
        sViewsWithIds.put(com.example.jd.R.id.youzheng, 5);
        sViewsWithIds.put(com.example.jd.R.id.region, 6);
        sViewsWithIds.put(com.example.jd.R.id.address_content, 7);
        sViewsWithIds.put(com.example.jd.R.id.address_datails, 8);
        sViewsWithIds.put(com.briravo.R.id.top, 9);
        sViewsWithIds.put(com.example.jd.R.id.switc, 10);
        sViewsWithIds.put(com.example.jd.R.id.tv_bottom, 11);
    }
    // views
    public final android.widget.TextView addressContent;
    public final android.widget.EditText addressDatails;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.EditText name;
    public final android.widget.EditText phone;
    public final android.widget.EditText phone2;
    public final android.widget.LinearLayout region;
    public final android.widget.LinearLayout select;
    public final android.widget.Switch switc;
    public final android.widget.TextView top;
    public final android.widget.TextView tvBottom;
    public final android.widget.EditText youzheng;

    public JdShoppingAddressAddBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root RelativeLayout at 0 and the eleven id-mapped views. Only the root's
        // tag is cleared, since the children were found by id rather than by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addressContent = (android.widget.TextView) bindings[7];
        this.addressDatails = (android.widget.EditText) bindings[8];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (android.widget.EditText) bindings[1];
        this.phone = (android.widget.EditText) bindings[2];
        this.phone2 = (android.widget.EditText) bindings[4];
        this.region = (android.widget.LinearLayout) bindings[6];
        this.select = (android.widget.LinearLayout) bindings[3];
        this.switc = (android.widget.Switch) bindings[10];
        this.top = (android.widget.TextView) bindings[9];
        this.tvBottom = (android.widget.TextView) bindings[11];
        this.youzheng = (android.widget.EditText) bindings[5];
        // After the root is linked to this binding, invalidateAll sets flag 0x1 and schedules one
        // pass, which has nothing to bind.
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
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so any id returns false and nothing is stored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass. With no bound expressions no view is written here,
        // so text typed into the fields is never overwritten by a rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    Nullingflag
    */
    public static JdShoppingAddressAddBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressAddBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates jd_shopping_address_add from com.albenia.activity.R into the parent through
        // DataBindingUtil.
        return android.databinding.DataBindingUtil.<JdShoppingAddressAddBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_address_add, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingAddressAddBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressAddBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout detached, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_address_add, null, false), bindingComponent);
    }
    public static JdShoppingAddressAddBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressAddBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged "layout/jd_shopping_address_add_0", including an untagged one, makes
        // bind throw a RuntimeException.
        if (!"layout/jd_shopping_address_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingAddressAddBinding(bindingComponent, view);
    }

}
