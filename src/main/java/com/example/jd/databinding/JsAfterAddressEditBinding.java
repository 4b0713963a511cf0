/*
 * Shows one address held in a string-keyed Map. setItem stores the map and raises dirty flag 0x1;
 * executeBindings later joins a resource prefix with the province_name, city_name, district_name
 * and twon_name values into the addressContent text, and puts the address value into
 * addressDatails. The two flags share one long: 0x1 marks a new item and 0x2 a full invalidation.
 * Either flag triggers the same update of both views. Every static inflate and bind method routes
 * to the constructor after the root tag is checked.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;

public class JsAfterAddressEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the province container is looked up by id, at slot 3. Slots 1 and 2 hold the two
        // views with bound text and are not listed by id.
        sViewsWithIds.put(R.id.province, 3);
    }
    // views
    public final android.widget.TextView addressContent;
    public final android.widget.EditText addressDatails;
    public final android.widget.LinearLayout province;
    // variables
    private java.util.Map<String, Object> mItem;

    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1;

    public JsAfterAddressEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the two bound views at 1 and 2, and province at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addressContent = (android.widget.TextView) bindings[1];
        this.addressContent.setTag(null);
        this.addressDatails = (android.widget.EditText) bindings[2];
        this.addressDatails.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.province = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is the full-invalidation flag. It is assigned rather than ORed, which
                // drops a pending 0x1; both flags lead to the same work under the 0x3 mask, so
                // nothing is lost.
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
            // Id 5 is the item variable and must match the id passed to notifyPropertyChanged in
            // setItem. Any other id returns false, so the caller can tell the variable was not
            // applied.
            case 5 :
                // A non-Map argument fails this cast with ClassCastException.
                setItem((java.util.Map<String, Object>) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setItem(java.util.Map<String, Object> Item) {
        // The map is stored first and the flag raised afterwards, so the pass that sees 0x1 reads
        // this map.
        this.mItem = Item;
        synchronized(this) {
            // ORs in 0x1 and keeps any pending 0x2. For example, right after construction the
            // flags are 0x2, and they become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are told about the new item before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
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
            // The flags are swapped for zero under the lock, so a setItem that arrives during the
            // pass raises a new flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one map even if setItem runs meanwhile.
        java.util.Map<String, Object> item = mItem;
        java.lang.String itemDistrictNameToString = null;
        java.lang.String itemCityNameToString = null;
        java.lang.String itemTwonNameToString = null;
        java.lang.String itemProvinceNameToString = null;
        java.lang.Object itemDistrictName = null;
        java.lang.Object itemCityName = null;
        java.lang.String resourcesString = null;
        java.lang.Object itemTwonName = null;
        java.lang.Object itemProvinceName = null;
        java.lang.String resourcesStringItemProvinceNameToStringItemCityNameToStringItemDistrictNameToStringItemTwonNameToString = null;
        java.lang.Object itemAddress = null;
        java.lang.String stringBui = null;
        java.lang.String stringBui1 = null;
        java.lang.String stringBui2 = null;

        // The mask 0x3 covers both flags, so a new item and a full invalidation do the same work.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null map every value stays null, and only the prefix survives below.
                if (item != null) {
                    // read item.get("district_name")
                    itemDistrictName = item.get("district_name");
                    // read item.get("city_name")
                    itemCityName = item.get("city_name");
                    // read item.get("twon_name")
                    itemTwonName = item.get("twon_name");
                    // read item.get("province_name")
                    itemProvinceName = item.get("province_name");
                    // read item.get("address")
                    itemAddress = item.get("address");
                }


                // Calling toString lets the map hold numbers or other objects for each name part;
                // an absent key stays null instead of becoming the text "null".
                if (itemDistrictName != null) {
                    // read item.get("district_name").toString()
                    itemDistrictNameToString = itemDistrictName.toString();
                }
                if (itemCityName != null) {
                    // read item.get("city_name").toString()
                    itemCityNameToString = itemCityName.toString();
                }
            // The prefix is read from addressContent's own resources.
            if((dirtyFlags & 0x3L) != 0) {
                    // read addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq)
                    resourcesString = addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq);
            }
                if (itemTwonName != null) {
                    // read item.get("twon_name").toString()
                    itemTwonNameToString = itemTwonName.toString();
                }
                // After these reads the parts are appended in the order province, city, district,
                // twon, and each null part adds an empty string. For example, province_name "P",
                // city_name "C", no district_name and twon_name "T" give the prefix followed by
                // "PCT", with no separators.
                if (itemProvinceName != null) {
                    // read item.get("province_name").toString()
                    itemProvinceNameToString = itemProvinceName.toString();
                }


                // read addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq) + item.get("province_name").toString()
                stringBui = resourcesString + (itemProvinceNameToString == null ? "" : itemProvinceNameToString);
                // read (addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq) + item.get("province_name").toString()) + item.get("city_name").toString()
                stringBui1 = stringBui + (itemCityNameToString == null ? "" : itemCityNameToString);


                // read ((addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq) + item.get("province_name").toString()) + item.get("city_name").toString()) + item.get("district_name").toString()
                stringBui2 = stringBui1 + (itemDistrictNameToString == null ? "" : itemDistrictNameToString);
                // read (((addressContent.getResources().getString(com.albenia.activity.R.string.shopping_address_dq) + item.get("province_name").toString()) + item.get("city_name").toString()) + item.get("district_name").toString()) + item.get("twon_name").toString()
                resourcesStringItemProvinceNameToStringItemCityNameToStringItemDistrictNameToStringItemTwonNameToString = stringBui2 + (itemTwonNameToString == null ? "" : itemTwonNameToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The joined text is never null, because it always starts with the resource prefix.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressContent, resourcesStringItemProvinceNameToStringItemCityNameToStringItemDistrictNameToStringItemTwonNameToString);
            // The address value is cast rather than passed through toString. It must be null or a
            // CharSequence such as a String; any other type throws ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressDatails, (java.lang.CharSequence) itemAddress);
        }
    }
    public static JsAfterAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (JsAfterAddressEditBinding)DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.js_after_address_edit, root, attachToRoot, bindingComponent);
    }
    public static JsAfterAddressEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterAddressEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_after_address_edit, null, false), bindingComponent);
    }
    public static JsAfterAddressEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JsAfterAddressEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, before
        // the constructor casts its children.
        if (!"layout/js_after_address_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsAfterAddressEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
