/*
 * Binds a coupon list row to a string-keyed map. The map's use_start_time, use_end_time, money,
 * condition and name entries are turned into strings, formatted by
 * CouponPageDataBindingVM.StringUtils and written into four text views. The constructor picks the
 * views out of the inflated tree, then marks everything dirty. setItem sets a dirty bit and asks
 * for a rebind; executeBindings later reads and clears the bits under this object's lock before
 * pushing text. A second map can be set through setGoodsList, but the binding pass reads only the
 * item map, and the static inflate and bind methods are the ways in.
 */
package com.example.jd.databinding;

import android.view.View;

import com.example.jd.R;

public class MyCouponListItemLayout2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the four id'd views that have no binding expression their slots 5 to 8 in the array
     * built by mapBindings; slots 0 to 4 go to the root and the four bound text views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_lay, 5);
        sViewsWithIds.put(R.id.title_lay, 6);
        sViewsWithIds.put(R.id.radio, 7);
        sViewsWithIds.put(R.id.text_mo, 8);
    }
    // views
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    public final android.widget.CheckBox radio;
    public final android.widget.LinearLayout root;
    public final android.support.v7.widget.CardView rootLay;
    public final android.widget.TextView textMo;
    public final android.widget.TextView time;
    public final android.widget.TextView title;
    public final android.widget.LinearLayout titleLay;
    // variables
    private java.util.Map<java.lang.String, Object> mItem;
    private java.util.Map<java.lang.String, Object> mGoodsList;

    /**
     * Bit 0x1 means the item changed and 0x4 means a full invalidate. Starting at -1 sets every
     * bit, so a pass run before invalidateAll still counts as dirty.
     */
    private long mDirtyFlags = -1L;

    public MyCouponListItemLayout2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root (0), the four bound views (1 to 4) and the four id'd views (5
        // to 8); each cast below must match the view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag that let mapBindings find this view, so it no longer carries a binding
        // marker.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.radio = (android.widget.CheckBox) bindings[7];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rootLay = (android.support.v7.widget.CardView) bindings[5];
        this.textMo = (android.widget.TextView) bindings[8];
        this.time = (android.widget.TextView) bindings[4];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.titleLay = (android.widget.LinearLayout) bindings[6];
        // Stores this binding on the root view so the data binding library can look it up from the
        // view later.
        setRootTag(root);
        // Schedules the first pass, so the text views get filled even if setItem is never called.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4 alone. That bit falls inside the 0x5 mask in
     * executeBindings, so every text view is recomputed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set, which means until executeBindings has taken
     * and cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 goes to setItem and id 4 to setGoodsList, and any other id returns false so the caller
     * knows it was not taken. A value that is not a Map fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((java.util.Map<java.lang.String, Object>) variable);
        }
        else if (4 == variableId) {
            setGoodsList((java.util.Map<java.lang.String, Object>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the map, then sets bit 0x1 under the lock before requesting the rebind. A pass that
     * runs afterwards therefore always sees the bit, for example flags 0x1 & 0x5 = 0x1, which is
     * not zero.
     */
    public void setItem(java.util.Map<java.lang.String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<java.lang.String, Object> getItem() {
        return mItem;
    }
    /**
     * Only keeps the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads this field.
     */
    public void setGoodsList(java.util.Map<java.lang.String, Object> GoodsList) {
        this.mGoodsList = GoodsList;
    }
    public java.util.Map<java.lang.String, Object> getGoodsList() {
        return mGoodsList;
    }

    /**
     * Returns false for every field change, so no field notification ever marks this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the same lock the setters use. A setItem arriving
        // during this pass re-marks bit 0x1 and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemConditionToString = null;
        // Reads the field once into a local, so the whole pass works from one map even if setItem
        // swaps it meanwhile.
        java.util.Map<java.lang.String, Object> item = mItem;
        java.lang.String itemNameToString = null;
        java.lang.String stringUtilsString3ItemNameToString = null;
        java.lang.String stringUtilsString4ItemUseStartTimeToStringItemUseEndTimeToString = null;
        java.lang.Object itemUseStartTime = null;
        android.text.SpannableString stringUtilsStringItemMoneyToString = null;
        java.lang.Object itemUseEndTime = null;
        java.lang.String itemUseEndTimeToString = null;
        java.lang.Object itemMoney = null;
        java.lang.String itemMoneyToString = null;
        java.lang.Object itemCondition = null;
        java.lang.String stringUtilsString2ItemConditionToString = null;
        java.lang.String itemUseStartTimeToString = null;
        java.lang.Object itemName = null;

        // Recomputes only when the item bit 0x1 or the invalidate bit 0x4 is set. For example
        // flags 0x4 & 0x5 = 0x4, so the pass runs.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null map every entry stays null. The StringUtils helpers below are still
                // called, with null arguments, and their results are written as they are.
                if (item != null) {
                    // read Item.use_start_time
                    itemUseStartTime = item.get("use_start_time");
                    // read Item.use_end_time
                    itemUseEndTime = item.get("use_end_time");
                    // read Item.money
                    itemMoney = item.get("money");
                    // read Item.condition
                    itemCondition = item.get("condition");
                    // read Item.name
                    itemName = item.get("name");
                }


                // Missing entries skip toString and leave the string null rather than throwing.
                if (itemUseStartTime != null) {
                    // read Item.use_start_time.toString()
                    itemUseStartTimeToString = itemUseStartTime.toString();
                }
                if (itemUseEndTime != null) {
                    // read Item.use_end_time.toString()
                    itemUseEndTimeToString = itemUseEndTime.toString();
                }
                if (itemMoney != null) {
                    // read Item.money.toString()
                    itemMoneyToString = itemMoney.toString();
                }
                if (itemCondition != null) {
                    // read Item.condition.toString()
                    itemConditionToString = itemCondition.toString();
                }
                if (itemName != null) {
                    // read Item.name.toString()
                    itemNameToString = itemName.toString();
                }


                // read CouponPageDataBindingVM.StringUtils.string4(Item.use_start_time.toString(),Item.use_end_time.toString())
                stringUtilsString4ItemUseStartTimeToStringItemUseEndTimeToString = com.example.jd.ViewMode.shoppingfragments.CouponPageDataBindingVM.StringUtils.string4(itemUseStartTimeToString, itemUseEndTimeToString);
                // read CouponPageDataBindingVM.StringUtils.string(Item.money.toString())
                stringUtilsStringItemMoneyToString = com.example.jd.ViewMode.shoppingfragments.CouponPageDataBindingVM.StringUtils.string(itemMoneyToString);
                // read CouponPageDataBindingVM.StringUtils.string2(Item.condition.toString())
                stringUtilsString2ItemConditionToString = com.example.jd.ViewMode.shoppingfragments.CouponPageDataBindingVM.StringUtils.string2(itemConditionToString);
                // read CouponPageDataBindingVM.StringUtils.string3(Item.name.toString())
                stringUtilsString3ItemNameToString = com.example.jd.ViewMode.shoppingfragments.CouponPageDataBindingVM.StringUtils.string3(itemNameToString);
        }
        // Uses the same mask as the compute block, so the views are written only in a pass where
        // their values were recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringUtilsStringItemMoneyToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringUtilsString2ItemConditionToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, stringUtilsString4ItemUseStartTimeToStringItemUseEndTimeToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringUtilsString3ItemNameToString);
        }
    }

    /**
     * Passes the default component from DataBindingUtil and inflates the row layout under the
     * given parent.
     */
    public static MyCouponListItemLayout2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyCouponListItemLayout2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MyCouponListItemLayout2Binding>inflate(inflater, com.albenia.activity.R.layout.my_coupon_list_item_layout2, root, attachToRoot, bindingComponent);
    }
    public static MyCouponListItemLayout2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, then goes through bind so the root tag is checked.
     */
    public static MyCouponListItemLayout2Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.my_coupon_list_item_layout2, null, false), bindingComponent);
    }
    public static MyCouponListItemLayout2Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyCouponListItemLayout2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout root must carry exactly this tag. A missing (null) or different tag fails the
        // equals check and throws before any views are cast.
        if (!"layout/my_coupon_list_item_layout2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponListItemLayout2Binding(bindingComponent, view);
    }
}
