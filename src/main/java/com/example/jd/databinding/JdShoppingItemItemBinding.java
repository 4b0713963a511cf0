/*
 * Binds one product row to a Map item. executeBindings reads seven keys from the item and writes
 * them into seven views. Some values are set as they are, some are converted with toString, some
 * go through StringUntiy helpers, and the "imagepath" value goes to DataBindingImage.loadImage.
 * The remaining views, such as the checkbox, the reduce and increase buttons and the delete icon,
 * are only exposed as fields for callers. Bit 0x1 of mDirtyFlags comes from setItem and bit 0x2
 * from invalidateAll. executeBindings clears both under the object lock and redraws every bound
 * view when either bit was set.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

public class JdShoppingItemItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 14 for views without expressions; slots 0 to 7 are the bound views, found by
     * their tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radio_item, 8);
        sViewsWithIds.put(R.id.rootview, 9);
        sViewsWithIds.put(com.albenia.activity.R.id.sp_reduce, 10);
        sViewsWithIds.put(com.albenia.activity.R.id.sp_increase, 11);
        sViewsWithIds.put(R.id.delete_item, 12);
        sViewsWithIds.put(R.id.sp_name_bg, 13);
        sViewsWithIds.put(R.id.xiala, 14);
    }

    public final ImageView deleteItem;
    public final TextView guige;
    private final LinearLayout mboundView0;
    private java.util.Map<String, Object> mItem;
    public final TextView number;
    public final CheckBox radioItem;
    public final LinearLayout rootview;
    public final ImageView spImg;
    public final TextView spIncrease;
    public final TextView spName;
    public final LinearLayout spNameBg;
    public final TextView spNumber;
    public final TextView spOriginal;
    public final TextView spReduce;
    public final TextView subsidyPrice;
    public final TextView xiala;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;

    public JdShoppingItemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots: 0 through 14, the highest slot registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.deleteItem = (ImageView) bindings[12];
        this.guige = (TextView) bindings[4];
        // Each bound view gets its lookup tag cleared once mapBindings has found it.
        this.guige.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.number = (TextView) bindings[5];
        this.number.setTag(null);
        this.radioItem = (CheckBox) bindings[8];
        this.rootview = (LinearLayout) bindings[9];
        this.spImg = (ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spIncrease = (TextView) bindings[11];
        this.spName = (TextView) bindings[3];
        this.spName.setTag(null);
        this.spNameBg = (LinearLayout) bindings[13];
        this.spNumber = (TextView) bindings[2];
        this.spNumber.setTag(null);
        this.spOriginal = (TextView) bindings[6];
        this.spOriginal.setTag(null);
        this.spReduce = (TextView) bindings[10];
        this.subsidyPrice = (TextView) bindings[7];
        this.subsidyPrice.setTag(null);
        this.xiala = (TextView) bindings[14];
        setRootTag(root);
        // Forces a first pass, so the row is drawn from a null item even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing drops a pending 0x1, which is harmless because 0x2
                // also triggers a full re-read.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 5 :
                // Only variable id 5 is handled; a non-Map value throws ClassCastException on the
                // cast, and other ids return false without changing anything.
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the views do; the redraw waits for the scheduled
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the constructor, so no field change ever
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step keeps a concurrent setItem from
            // being lost: its bit lands after the clear and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object ItemGetInvalid1 = null;
        java.util.Map<String, Object> Item = mItem;
        java.lang.Object ItemGetStringInvalid = null;
        java.lang.Object ItemGetInvalid = null;
        java.lang.Object ItemGetInvalid2 = null;
        java.lang.Object ItemGetInvalid3 = null;
        java.lang.Object ItemGetInvalid4 = null;
        java.lang.Object ItemGetInvalid5 = null;
        java.lang.String StringUntiyDeleteLine5ItemGoodsNumToString = null;
        java.lang.String ItemSubsidyToString = null;
        android.text.SpannableString StringUntiyDeleteLine4ItemJdPriceToStringItemPriceToStringGetStringUntiyDeleteLine4ItemJdPriceToStringItemPriceToString = null;
        java.lang.String ItemImagepathToString = null;
        android.text.SpannableString StringUntiyDeleteLine3ItemSubsidyToString = null;
        java.lang.String ItemGoodsNumToString = null;
        java.lang.String ItemPriceToString = null;
        java.lang.String ItemJdPriceToString = null;

        // Any of the two flag bits causes all seven keys to be read again; there is no per-key
        // tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value below stays null, and each view is set from null or
                // from a helper called with null.
                if (Item != null) {
                    // read Item.get("goods_num")
                    ItemGetStringInvalid = Item.get("goods_num");
                    // read Item.get("subsidy")
                    ItemGetInvalid = Item.get("subsidy");
                    // read Item.get("wareqd")
                    ItemGetInvalid2 = Item.get("wareqd");
                    // read Item.get("imagepath")
                    ItemGetInvalid3 = Item.get("imagepath");
                    // read Item.get("price")
                    ItemGetInvalid4 = Item.get("price");
                    // read Item.get("jd_price")
                    ItemGetInvalid5 = Item.get("jd_price");
                    // read Item.get("goods_name")
                    ItemGetInvalid1 = Item.get("goods_name");
                }
                // toString is applied only to non-null values; for example goods_num stored as
                // Integer 3 becomes "3", while a missing key leaves null.
                if (ItemGetStringInvalid != null) {
                    ItemGoodsNumToString = ItemGetStringInvalid.toString();
                }
                if (ItemGetInvalid != null) {
                    ItemSubsidyToString = ItemGetInvalid.toString();
                }
                if (ItemGetInvalid3 != null) {
                    ItemImagepathToString = ItemGetInvalid3.toString();
                }
                if (ItemGetInvalid4 != null) {
                    ItemPriceToString = ItemGetInvalid4.toString();
                }
                if (ItemGetInvalid5 != null) {
                    ItemJdPriceToString = ItemGetInvalid5.toString();
                }

                // These helpers run whether or not the item or its values exist, so they can
                // receive null arguments.
                StringUntiyDeleteLine5ItemGoodsNumToString = xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy.deleteLine5(ItemGoodsNumToString);
                StringUntiyDeleteLine3ItemSubsidyToString = xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy.deleteLine3(ItemSubsidyToString);
                // jd_price is passed first and price second; for example 99.0 and 120 as Doubles
                // and Integers arrive as "99.0" and "120".
                StringUntiyDeleteLine4ItemJdPriceToStringItemPriceToStringGetStringUntiyDeleteLine4ItemJdPriceToStringItemPriceToString = xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy.deleteLine4(ItemJdPriceToString, ItemPriceToString);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The "wareqd" value must be a CharSequence or null, or this cast throws
            // ClassCastException; "goods_name" below has the same rule.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guige, (java.lang.CharSequence) ItemGetInvalid2);
            // number gets the deleteLine5 result, while spNumber gets the plain "goods_num"
            // string, so the same value appears in two forms.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.number, StringUntiyDeleteLine5ItemGoodsNumToString);
            // Receives null when "imagepath" is missing, since toString was skipped for it.
            com.example.jd.utils.DataBindingImage.loadImage(this.spImg, ItemImagepathToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spName, (java.lang.CharSequence) ItemGetInvalid1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spNumber, ItemGoodsNumToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spOriginal, StringUntiyDeleteLine4ItemJdPriceToStringItemPriceToStringGetStringUntiyDeleteLine4ItemJdPriceToStringItemPriceToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subsidyPrice, StringUntiyDeleteLine3ItemSubsidyToString);
        }
    }
    public static JdShoppingItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This overload lets DataBindingUtil check the layout and attach to root as asked.
        return (JdShoppingItemItemBinding)DataBindingUtil.<JdShoppingItemItemBinding>inflate(inflater, com.albenia.activity.R.layout.jd_shopping_item_item, root, attachToRoot, bindingComponent);
    }
    public static JdShoppingItemItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and then sent through bind, so the root tag check
        // below applies.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_shopping_item_item, null, false), bindingComponent);
    }
    public static JdShoppingItemItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JdShoppingItemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root from this layout carries this tag; a view from another layout, or one whose
        // tag was cleared by an earlier binding, is rejected.
        if (!"layout/jd_shopping_item_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdShoppingItemItemBinding(bindingComponent, view);
    }
}
