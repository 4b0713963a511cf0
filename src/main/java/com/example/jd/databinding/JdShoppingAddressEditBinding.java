/*
 * Fills an address-edit form from a string-keyed map. setItem, or setVariable with id 5, stores
 * the map, sets a dirty flag and schedules a rebind. executeBindings then copies name, mobile,
 * phone, zip and address into the EditTexts and builds the region line from a string resource
 * followed by the province, city, county and town names. The province, select, switc and top views
 * are found by id and are only exposed, never written here. mDirtyFlags, guarded by synchronizing
 * on this, links the setter to the binding pass, and instances come from the inflate and bind
 * factories, which check the root tag.
 */
package com.example.jd.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.example.jd.R;

public class JdShoppingAddressEditBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four unbound views are found by id, at slots 7 to 10; slots 0 to 6 hold the root
     * and the six bound views, which are located by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select, 7);
        sViewsWithIds.put(R.id.province, 8);
        sViewsWithIds.put(com.briravo.R.id.top, 9);
        sViewsWithIds.put(R.id.switc, 10);
    }
    // views
    public final android.widget.TextView addressContent;
    public final android.widget.EditText addressDatails;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText name;
    public final android.widget.EditText phone;
    public final android.widget.EditText phone2;
    public final android.widget.LinearLayout province;
    public final android.widget.LinearLayout select;
    public final android.widget.Switch switc;
    public final android.widget.TextView top;
    public final android.widget.EditText youzheng;
    // variables
    private java.util.Map<java.lang.String, java.lang.Object> mItem;

    public JdShoppingAddressEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots in total. Each bound view's tag is cleared after capture, while the id-mapped
        // views are left as they are.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.addressContent = (android.widget.TextView) bindings[5];
        this.addressContent.setTag(null);
        this.addressDatails = (android.widget.EditText) bindings[6];
        this.addressDatails.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (android.widget.EditText) bindings[1];
        this.name.setTag(null);
        this.phone = (android.widget.EditText) bindings[2];
        this.phone.setTag(null);
        this.phone2 = (android.widget.EditText) bindings[3];
        this.phone2.setTag(null);
        this.province = (android.widget.LinearLayout) bindings[8];
        this.select = (android.widget.LinearLayout) bindings[7];
        this.switc = (android.widget.Switch) bindings[10];
        this.top = (android.widget.TextView) bindings[9];
        this.youzheng = (android.widget.EditText) bindings[4];
        this.youzheng.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x2 and schedules the first pass.
        // With no map set yet, that pass shows only the resource prefix in addressContent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending Item flag becomes the invalidate-all
                // flag; both lie in the 0x3 mask, so the whole form is rebound either way.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is recognised; other ids return false, and a non-Map value for id 5 fails the
        // cast with ClassCastException.
        switch (variableId) {
            // item
            case 5 :
                setItem((java.util.Map<java.lang.String, java.lang.Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(java.util.Map<java.lang.String, java.lang.Object> Item) {
        // The map is stored before the flag is set, so the pass the flag triggers sees it. A null
        // map sets every EditText from null and reduces addressContent to the resource prefix.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // The pass runs later, so several setItem calls before it runs collapse into one rebind
        // with the last map.
        super.requestRebind();
    }
    public java.util.Map<java.lang.String, java.lang.Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Map contents are not observed, so editing the map after setItem changes nothing on
        // screen until setItem or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a setItem made during this pass sets
        // the flag again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, java.lang.Object> item = mItem;
        java.lang.Object itemPhone = null;
        java.lang.String itemCityNameToString = null;
        java.lang.Object itemCityName = null;
        java.lang.String addressContentProvinceName = null;
        java.lang.Object itemMobile = null;
        java.lang.Object itemCountyName = null;
        java.lang.Object itemTwonName = null;
        java.lang.String itemTwonNameToString = null;
        java.lang.Object itemZip = null;
        java.lang.Object itemProvinceName = null;
        java.lang.String addressContentProvinceNameCityName = null;
        java.lang.Object itemAddress = null;
        java.lang.Object itemName = null;
        java.lang.String addressContentProvinceNameCityNameCountyName = null;
        java.lang.String addressContentProvinceNameCityNameCountyNameTwonName = null;
        java.lang.String itemCountyNameToString = null;
        java.lang.String itemProvinceNameToString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null map skips all nine reads, leaving each local null.
                if (item != null) {
                    // read Item.phone
                    itemPhone = item.get("phone");
                    // read Item.city_name
                    itemCityName = item.get("city_name");
                    // read Item.mobile
                    itemMobile = item.get("mobile");
                    // read Item.county_name
                    itemCountyName = item.get("county_name");
                    // read Item.twon_name
                    itemTwonName = item.get("twon_name");
                    // read Item.zip
                    itemZip = item.get("zip");
                    // read Item.province_name
                    itemProvinceName = item.get("province_name");
                    // read Item.address
                    itemAddress = item.get("address");
                    // read Item.name
                    itemName = item.get("name");
                }
            // Only the four region names are converted with toString, so they may be of any type;
            // the five values passed straight to setText are cast instead.
            if((dirtyFlags & 0x3L) != 0) {
                if (itemCityName != null) {
                    // read Item.city_name.toString()
                    itemCityNameToString = itemCityName.toString();
                }
                if (itemCountyName != null) {
                    // read Item.county_name.toString()
                    itemCountyNameToString = itemCountyName.toString();
                }
                if (itemTwonName != null) {
                    // read Item.twon_name.toString()
                    itemTwonNameToString = itemTwonName.toString();
                }
                if (itemProvinceName != null) {
                    // read Item.province_name.toString()
                    itemProvinceNameToString = itemProvinceName.toString();
                }
            }
            // Each step appends one name, and a missing name contributes "" rather than the text
            // "null". For example, province "P", no city, county "Q" and town "T" gives the
            // resource prefix followed by "PQT".
            if((dirtyFlags & 0x3L) != 0) {

                // read address_content.getResources().getString(R.string.shopping_address_dq) + province + city + county + town
                addressContentProvinceName = (addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq)) + (itemProvinceNameToString == null ? "" : itemProvinceNameToString);
                addressContentProvinceNameCityName = (addressContentProvinceName) + (itemCityNameToString == null ? "" : itemCityNameToString);
                addressContentProvinceNameCityNameCountyName = (addressContentProvinceNameCityName) + (itemCountyNameToString == null ? "" : itemCountyNameToString);
                addressContentProvinceNameCityNameCountyNameTwonName = (addressContentProvinceNameCityNameCountyName) + (itemTwonNameToString == null ? "" : itemTwonNameToString);
            }

        }
        // 0x3 covers both a new map and invalidate all; either one rewrites all six views.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressContent, addressContentProvinceNameCityNameCountyNameTwonName);
            // address, name, mobile, phone and zip are cast to CharSequence, so those map values
            // must be CharSequences or null, or the cast throws ClassCastException. Note that
            // mobile goes to the phone field and phone goes to phone2.
            TextViewBindingAdapter.setText(this.addressDatails, (java.lang.CharSequence) itemAddress);
            TextViewBindingAdapter.setText(this.name, (java.lang.CharSequence) itemName);
            TextViewBindingAdapter.setText(this.phone, (java.lang.CharSequence) itemMobile);
            TextViewBindingAdapter.setText(this.phone2, (java.lang.CharSequence) itemPhone);
            TextViewBindingAdapter.setText(this.youzheng, (java.lang.CharSequence) itemZip);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    Nullingflag
    */
    public static JdShoppingAddressEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates jd_shopping_address_edit from
        // com.albenia.activity.R and builds the binding.
        return android.databinding.DataBindingUtil.<JdShoppingAddressEditBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_address_edit, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingAddressEditBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressEditBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation goes through bind, so the root tag is checked.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_address_edit, null, false), bindingComponent);
    }
    public static JdShoppingAddressEditBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingAddressEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged "layout/jd_shopping_address_edit_0", including an untagged one, makes
        // bind throw a RuntimeException naming the tag it found.
        if (!"layout/jd_shopping_address_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingAddressEditBinding(bindingComponent, view);
    }

}
