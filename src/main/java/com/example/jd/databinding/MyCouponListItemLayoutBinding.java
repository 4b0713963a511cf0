/*
 * Binds a coupon list row to a string-keyed map that supplies money, condition, name and use start
 * and end times. Each entry is stringified, formatted through CouponPageDataBindingVM.StringUtils
 * and set on four text views. Construction maps the view tree and schedules a first pass. setItem
 * marks bit 0x1 and requests a rebind, and executeBindings takes and clears the dirty bits under
 * the object lock before writing text. Entry comes through the static inflate and bind methods,
 * which check the root's layout tag.
 */
package com.example.jd.databinding;

import android.view.View;

import com.example.jd.R;

public class MyCouponListItemLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the four id'd views without expressions in slots 5 to 8; the root takes slot 0 and the
     * bound text views take slots 1 to 4.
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

    /**
     * Bit 0x1 marks an item change and 0x2 a full invalidate. The starting value -1 has all bits
     * set, so the object begins dirty.
     */
    private long mDirtyFlags = -1L;

    public MyCouponListItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has nine entries, one per slot listed above, and each cast below depends on
        // the view type found in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Drops the binding marker tag from the view now that it has been located.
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
        // Attaches this binding to the root view so the data binding library can find it from the
        // view.
        setRootTag(root);
        // Requests the first pass, so the rows show text even before setItem is called.
        invalidateAll();
    }

    /**
     * Sets the pending bits to 0x2 only. That bit lies inside the 0x3 mask used by
     * executeBindings, so all four text views are redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, meaning until executeBindings clears them.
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
     * Only id 5 is accepted, and it goes to setItem; other ids return false. A non-Map value
     * throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((java.util.Map<java.lang.String, Object>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, then notifies property 5 and requests a rebind. The next pass
     * sees 0x1 & 0x3 = 0x1 and refreshes the views.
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
     * Always false, so no field notification makes this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and resets them atomically with the setters. An item set
        // mid-pass keeps its bit and schedules a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemConditionToString = null;
        // A single read of the field keeps the pass on one map even if it is replaced meanwhile.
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

        // 0x3 covers both the item bit and the invalidate bit. After invalidateAll, 0x2 & 0x3 =
        // 0x2, so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null map leaves all entries null, and the helpers below still receive the null
                // strings.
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


                // Absent entries keep a null string instead of raising an exception from toString.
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
        // Same mask as above, so the text views are written only when new values were computed in
        // this pass.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringUtilsStringItemMoneyToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringUtilsString2ItemConditionToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, stringUtilsString4ItemUseStartTimeToStringItemUseEndTimeToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringUtilsString3ItemNameToString);
        }
    }

    public static MyCouponListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyCouponListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MyCouponListItemLayoutBinding>inflate(inflater, com.albenia.activity.R.layout.my_coupon_list_item_layout, root, attachToRoot, bindingComponent);
    }
    public static MyCouponListItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and routes through bind, which validates the root tag.
     */
    public static MyCouponListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.albenia.activity.R.layout.my_coupon_list_item_layout, null, false), bindingComponent);
    }
    public static MyCouponListItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyCouponListItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, makes the check fail and throws
        // before a binding is built.
        if (!"layout/my_coupon_list_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponListItemLayoutBinding(bindingComponent, view);
    }
}
