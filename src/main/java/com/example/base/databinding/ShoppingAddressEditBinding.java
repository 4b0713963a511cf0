/*
 * Fills the edit-address form from a Map<String, Object> item. setItem stores the map, sets bit
 * 0x1 and schedules a rebind. executeBindings then writes the consignee, mobile and address values
 * into the three edit fields. It also joins a string resource with the pname, cname and aname
 * values into one region line. invalidateAll sets bit 0x2, and both bits lead to the same full
 * pass. The province layout is only located by id and is never written here.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;

import java.util.Map;

public class ShoppingAddressEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // province has no binding expression, so it is found by id and placed in slot 5.
        sViewsWithIds.put(R.id.province, 5);
    }
    public final TextView addressContent;
    public final EditText addressDatails;
    private final LinearLayout rootLayout;
    public final EditText name;
    public final EditText phone;
    public final LinearLayout province;
    private Map<String, Object> mItem;

    /**
     * mapBindings fills six slots. The five bound views have their layout tags cleared, and
     * province keeps its tag. invalidateAll schedules the first pass so the fields are filled even
     * before setItem is called.
     */
    public ShoppingAddressEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addressContent = (TextView) bindings[3];
        this.addressContent.setTag(null);
        this.addressDatails = (EditText) bindings[4];
        this.addressDatails.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (EditText) bindings[1];
        this.name.setTag(null);
        this.phone = (EditText) bindings[2];
        this.phone.setTag(null);
        this.province = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
                case 5 :
                    setItem((Map<String, Object>) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    /**
     * The flag is set before requestRebind so the scheduled pass picks up the new map. A null map
     * makes every key read as null and empties the fields.
     */
    public void setItem(Map<String, Object> item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Map<String, Object> getItem() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToString = null;
        java.lang.String itemAnameToString = null;
        java.lang.Object itemConsignee = null;
        java.lang.String addressContentAndroidStringShoppingAddressDqItemPnameToString = null;
        java.lang.String addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToStringItemAnameToString = null;
        java.lang.Object itemAname = null;
        java.lang.Object itemPname = null;
        java.lang.Object itemCname = null;
        java.util.Map<String, Object> item = mItem;
        java.lang.Object itemMobile = null;
        java.lang.Object itemAddress = null;
        java.lang.String itemCnameToString = null;
        java.lang.String itemPnameToString = null;

        // Either a new item (0x1) or invalidateAll (0x2) recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.mobile
                itemMobile = item.get("mobile");
                // read item.cname
                itemCname = item.get("cname");
                // read item.pname
                itemPname = item.get("pname");
                // read item.aname
                itemAname = item.get("aname");
                // read item.consignee
                itemConsignee = item.get("consignee");
                // read item.address
                itemAddress = item.get("address");
            }

            // Each part is converted only when its key is present, so a missing part stays null
            // instead of throwing.
            if (itemCname != null) {
                // read item.cname.toString()
                itemCnameToString = itemCname.toString();
            }
            if (itemPname != null) {
                // read item.pname.toString()
                itemPnameToString = itemPname.toString();
            }
            // The region text is the shopping_address_dq string followed by pname, cname and
            // aname, with each null part replaced by an empty string. For example, pname "A",
            // cname "B" and no aname give the resource text followed by "AB".
            if (itemAname != null) {
                // read item.aname.toString()
                itemAnameToString = itemAname.toString();
            }

            // read @string/shopping_address_dq + item.pname.toString()
            addressContentAndroidStringShoppingAddressDqItemPnameToString = addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq) + (itemPnameToString == null ? "" : itemPnameToString);

            // read  + item.cname.toString()
            addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToString = addressContentAndroidStringShoppingAddressDqItemPnameToString + (itemCnameToString == null ? "" : itemCnameToString);

            // read  + item.aname.toString()
            addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToStringItemAnameToString = addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToString + (itemAnameToString == null ? "" : itemAnameToString);
        }
        // mobile, consignee and address are cast rather than converted, so each must hold a
        // CharSequence or null, or the cast throws ClassCastException.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressContent, addressContentAndroidStringShoppingAddressDqItemPnameToStringItemCnameToStringItemAnameToString);
            TextViewBindingAdapter.setText(this.addressDatails, (CharSequence) itemAddress);
            TextViewBindingAdapter.setText(this.name, (CharSequence) itemConsignee);
            TextViewBindingAdapter.setText(this.phone, (CharSequence) itemMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent.
     */
    public static ShoppingAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate inflates the layout into root, attaching it only when attachToRoot
     * is true.
     */
    public static ShoppingAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (ShoppingAddressEditBinding)DataBindingUtil.inflate(inflater, com.example.jd.R.layout.shopping_address_edit, root, attachToRoot, bindingComponent);
    }
    public static ShoppingAddressEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingAddressEditBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_address_edit, null, false), bindingComponent);
    }
    public static ShoppingAddressEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged exactly "layout/shopping_address_edit_0" is accepted; any other view
     * throws a RuntimeException that shows the tag it found.
     */
    public static ShoppingAddressEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/shopping_address_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingAddressEditBinding(bindingComponent, view);
    }
}
