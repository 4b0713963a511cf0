/*
 * Binds one address-list row to a Map of names and values. The constructor maps the row's views
 * into fields. setItem stores the map and raises a dirty bit. executeBindings later reads the map
 * and writes a name, a mobile number and a joined full address into three text views. The dirty
 * bits in mDirtyFlags are shared state guarded by synchronized(this): 0x1 marks a new item and 0x2
 * marks a full invalidation, and executeBindings takes and clears them in one step. The static
 * bind methods end in the constructor, which calls invalidateAll so that a first binding pass is
 * requested.
 */
package com.example.jd.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.example.jd.R;

import java.util.Map;

public class JdShoppingAddressItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 4 to 9 of the array that mapBindings builds. Slots 0 to 3 are
     * kept for the root and the three bound text views, which have no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bt_default, 4);
        sViewsWithIds.put(R.id.check, 5);
        sViewsWithIds.put(R.id.right_delete, 6);
        sViewsWithIds.put(R.id.edit_icon, 7);
        sViewsWithIds.put(R.id.left_edit, 8);
        sViewsWithIds.put(R.id.left_edit_lv, 9);
    }
    // views
    public final android.widget.Button btDefault;
    @NonNull
    public final android.widget.RadioButton check;
    @NonNull
    public final android.widget.ImageView editIcon;
    @NonNull
    public final android.widget.LinearLayout layRoot;
    @NonNull
    public final android.widget.TextView leftEdit;
    @NonNull
    public final android.widget.ImageView leftEditLv;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView rightDelete;
    // variables
    @Nullable
    private Map<String, Object> mItem;

    public JdShoppingAddressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Builds a 10-slot array whose indexes must match both sViewsWithIds and the casts below.
        // If a slot holds a view of another type, its cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btDefault = (android.widget.Button) bindings[4];
        this.check = (android.widget.RadioButton) bindings[5];
        this.editIcon = (android.widget.ImageView) bindings[7];
        this.layRoot = (android.widget.LinearLayout) bindings[0];
        // Only the views in slots 0 to 3 have their tags cleared after mapping; the views found by
        // id keep their tags.
        this.layRoot.setTag(null);
        this.leftEdit = (android.widget.TextView) bindings[8];
        this.leftEditLv = (android.widget.ImageView) bindings[9];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rightDelete = (android.widget.TextView) bindings[6];
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings passes the 0x3 mask even if setItem is never
        // called. That pass writes null into the name and mobile views and "" into the address
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them. A pending 0x1 is absorbed
                // into 0x2, which covers the same work because executeBindings tests both bits
                // with one mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 5 is accepted, and the cast to raw Map throws ClassCastException for a
        // non-Map value. For any other id nothing changes and false is returned.
        boolean variableSet = true;
            switch (variableId) {
            case 5 :
                setItem((Map<String, Object>) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable Map<String, Object> Item) {
        // The field is written outside the lock; only the dirty bit is set under it.
        // notifyPropertyChanged(5) then informs observers, and requestRebind schedules
        // executeBindings. A null item is allowed and blanks the row on the next pass.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the map show only after setItem
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setItem that arrives during this pass
        // sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String itemAddressName = null;
        java.lang.String itemProvinceNameItemCityName = null;
        java.lang.String itemProvinceNameItemCityNameItemCountyName = null;
        java.lang.Object itemMobile = null;
        java.lang.String itemCityName = null;
        java.lang.String itemProvinceNameItemCityNameItemCountyNameItemTwonName = null;
        java.lang.String itemProvinceNameItemCityNameItemCountyNameItemTwonNameItemAddressName = null;
        java.lang.Object itemCountyName = null;
        java.lang.Object itemName = null;
        java.lang.String itemCountyName1 = null;
        java.lang.String itemProvinceName = null;
        java.lang.Object itemTwonName = null;
        java.lang.Object itemProvinceName1 = null;
        java.lang.Object itemCityName1 = null;
        java.lang.Object itemAddress = null;
        Map<String, Object> item = mItem;
        java.lang.String itemTwonName1 = null;

        // Mask 0x3 runs the reads when either the item changed or everything was invalidated. The
        // item reference was read once above, so the whole pass works on one map.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null map every value stays null, and the steps below turn each null into
                // an empty part.
                if (item != null) {
                    // read item.get("city_name")
                    itemCityName1 = item.get("city_name");
                    // read item.get("mobile")
                    itemMobile = item.get("mobile");
                    // read item.get("county_name")
                    itemCountyName = item.get("county_name");
                    // read item.get("twon_name")
                    itemTwonName = item.get("twon_name");
                    // read item.get("province_name")
                    itemProvinceName1 = item.get("province_name");
                    // read item.get("address")
                    itemAddress = item.get("address");
                    // read item.get("name")
                    itemName = item.get("name");
                }
                if (itemCityName1 != null) {
                    // read item.get("city_name").toString()
                    itemCityName = itemCityName1.toString();
                }
                if (itemCountyName != null) {
                    // read item.get("county_name").toString()
                    itemCountyName1 = itemCountyName.toString();
                }
                if (itemTwonName != null) {
                    // read item.get("twon_name").toString()
                    itemTwonName1 = itemTwonName.toString();
                }
                if (itemProvinceName1 != null) {
                    // read item.get("province_name").toString()
                    itemProvinceName = itemProvinceName1.toString();
                }
                // Each part goes through toString only when present, and a missing part becomes ""
                // in the join below, with no separator between parts. For example, province "P",
                // city "C", county absent, twon "T" and address "A" give "PCTA"; a null item gives
                // "".
                if (itemAddress != null) {
                    // read item.get("address").toString()
                    itemAddressName = itemAddress.toString();
                }


                // read (item.get("province_name").toString()) + (item.get("city_name").toString())
                itemProvinceNameItemCityName = (itemProvinceName == null ? "" : itemProvinceName) + (itemCityName == null ? "" : itemCityName);


                // read ((item.get("province_name").toString()) + (item.get("city_name").toString())) + (item.get("county_name").toString())
                itemProvinceNameItemCityNameItemCountyName = (itemProvinceNameItemCityName) + (itemCountyName1 == null ? "" : itemCountyName1);


                // read (((item.get("province_name").toString()) + (item.get("city_name").toString())) + (item.get("county_name").toString())) + (item.get("twon_name").toString())
                itemProvinceNameItemCityNameItemCountyNameItemTwonName = (itemProvinceNameItemCityNameItemCountyName) + (itemTwonName1 == null ? "" : itemTwonName1);


                // read ((((item.get("province_name").toString()) + (item.get("city_name").toString())) + (item.get("county_name").toString())) + (item.get("twon_name").toString())) + (item.get("address").toString())
                itemProvinceNameItemCityNameItemCountyNameItemTwonNameItemAddressName = (itemProvinceNameItemCityNameItemCountyNameItemTwonName) + (itemAddressName == null ? "" : itemAddressName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name and mobile values are cast, not converted, so each must be a CharSequence
            // or null. Any other type, such as a number, throws ClassCastException here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (CharSequence) itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, (CharSequence) itemMobile);
            // Always receives a String and never null, because the join starts from two strings
            // that are possibly empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemProvinceNameItemCityNameItemCountyNameItemTwonNameItemAddressName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static JdShoppingAddressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, then defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JdShoppingAddressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout from the R class of com.albenia.activity and returns
        // the binding registered for it. The cast assumes that binding is this type.
        return (JdShoppingAddressItemBinding)android.databinding.DataBindingUtil.<JdShoppingAddressItemBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_address_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static JdShoppingAddressItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JdShoppingAddressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent's layout params are applied,
        // then binds the new root.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_address_item, null, false), bindingComponent);
    }
    @NonNull
    public static JdShoppingAddressItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JdShoppingAddressItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a view from another layout
        // fails early with the tag shown in the message.
        if (!"layout/jd_shopping_address_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingAddressItemBinding(bindingComponent, view);
    }
}
