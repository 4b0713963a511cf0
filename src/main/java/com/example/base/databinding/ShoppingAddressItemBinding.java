/*
 * Shows one address entry from a map of string keys. The consignee value goes to one text view,
 * the mobile value to a second, and the pname, cname, aname and address values, joined into one
 * string, to a third. setItem stores the map, sets dirty bit 0x1L and requests a rebind.
 * executeBindings later takes and clears the flags under the object lock and, when bit 0x1L or
 * 0x2L is set, reads the map and writes all three texts. The constructor ends with invalidateAll,
 * so a first pass runs before any map is set.
 */
package com.example.base.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.example.base.R;

import java.util.Map;

public class ShoppingAddressItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have an id but no bound expression, placed at slots 4 to 7 of the bindings array;
     * slots 0 to 3 are the root layout and the three text views that receive data, whose tags the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bt_default, 4);
        sViewsWithIds.put(R.id.left_edit_lv, 5);
        sViewsWithIds.put(R.id.left_edit, 6);
        sViewsWithIds.put(R.id.right_delete, 7);
    }
    // views
    public final android.widget.Button btDefault;
    public final android.widget.LinearLayout layRoot;
    public final android.widget.TextView leftEdit;
    public final android.widget.ImageView leftEditLv;
    public final android.widget.TextView rightDelete;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private Map<String, Object> mItem;

    public ShoppingAddressItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 8 is the slot count, one for each index 0 to 7 read below; each slot is cast to the view
        // type the layout must supply.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btDefault = (android.widget.Button) bindings[4];
        this.layRoot = (android.widget.LinearLayout) bindings[0];
        this.layRoot.setTag(null);
        this.leftEdit = (android.widget.TextView) bindings[6];
        this.leftEditLv = (android.widget.ImageView) bindings[5];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rightDelete = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Queues the first pass; with no map set, item is null, so the consignee and mobile views
        // get null text and the joined address is the empty string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2L asks for a full refresh and, like the item bit 0x1L, falls inside the
                // 0x3L mask that executeBindings tests; assigning rather than OR-ing replaces any
                // bits already set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setItem or invalidateAll call until executeBindings takes and clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 5 is the only variable accepted; a value that is not a Map throws
            // ClassCastException at the cast, and any other id returns false without touching
            // state.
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
        this.mItem = Item;
        synchronized(this) {
            // Sets the item bit under the same lock that executeBindings holds when it reads and
            // clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property id 5 are told first, then a rebind is requested so
        // executeBindings runs with the new map.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setItem after this point
            // sets a fresh bit and leads to another pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String itemPnameToString = null;
        java.util.Map<java.lang.String, java.lang.Object> item = mItem;
        java.lang.String itemAddressToString = null;
        java.lang.Object itemMobile = null;
        java.lang.String itemPnameToStringItemCnameToStringItemAnameToStringItemAddressToString = null;
        java.lang.Object itemCname = null;
        java.lang.String itemCnameToString = null;
        java.lang.Object itemPname = null;
        java.lang.Object itemAname = null;
        java.lang.Object itemConsignee = null;
        java.lang.String itemAnameToString = null;
        java.lang.Object itemAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null map all six values stay null and every conversion below is skipped.
                if (item != null) {
                    // read item.get("mobile")
                    itemMobile = item.get("mobile");
                    // read item.get("cname")
                    itemCname = item.get("cname");
                    // read item.get("pname")
                    itemPname = item.get("pname");
                    // read item.get("aname")
                    itemAname = item.get("aname");
                    // read item.get("consignee")
                    itemConsignee = item.get("consignee");
                    // read item.get("address")
                    itemAddress = item.get("address");
                }


                // read item.get("cname").toString()
                if (itemCname != null) {
                    // Each present value is turned into text with toString; the four results are
                    // then joined in the order pname, cname, aname, address with null replaced by
                    // an empty string, so pname "A", no cname, aname "C" and address "D" give
                    // "ACD".
                    itemCnameToString = itemCname.toString();
                }
                // read item.get("pname").toString()
                if (itemPname != null) {
                    itemPnameToString = itemPname.toString();
                }
                // read item.get("aname").toString()
                if (itemAname != null) {
                    itemAnameToString = itemAname.toString();
                }
                // read item.get("address").toString()
                if (itemAddress != null) {
                    itemAddressToString = itemAddress.toString();
                }


                // read ((((item.get("pname").toString()) + (item.get("cname").toString())) + (item.get("aname").toString())) + (item.get("address").toString())
                itemPnameToStringItemCnameToStringItemAnameToStringItemAddressToString = ((((itemPnameToString == null ? "" : itemPnameToString) + (itemCnameToString == null ? "" : itemCnameToString)) + (itemAnameToString == null ? "" : itemAnameToString)) + (itemAddressToString == null ? "" : itemAddressToString));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Consignee and mobile are cast straight to CharSequence without toString, so each
            // must be a CharSequence or null; another type under these keys throws
            // ClassCastException here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence) itemConsignee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, (java.lang.CharSequence) itemMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemPnameToStringItemCnameToStringItemAnameToStringItemAddressToString);
        }
    }

    public static ShoppingAddressItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingAddressItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates layout shopping_address_item, optionally attached to root, and lets
        // DataBindingUtil produce the binding; the shorter overloads supply DataBindingUtil's
        // default component.
        return android.databinding.DataBindingUtil.<ShoppingAddressItemBinding>inflate(inflater, com.example.jd.R.layout.shopping_address_item, root, attachToRoot, bindingComponent);
    }
    public static ShoppingAddressItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingAddressItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, so the tag check below applies.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_address_item, null, false), bindingComponent);
    }
    public static ShoppingAddressItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingAddressItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/shopping_address_item_0; any other tag, or none,
        // throws RuntimeException naming the tag found.
        if (!"layout/shopping_address_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingAddressItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
