/*
 * Binds the shopping_item_item row layout to a Map item and fills five views from it: goods_sn
 * text, an image from original_img, the goods name, the quantity, and a price span built from
 * goods_price and subsidy_price. setItem or setVariable(5, ...) stores the map, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets bit 0x2. executeBindings later takes and clears
 * mDirtyFlags under the object lock and then pushes all five values. deleteItem, spIncrease,
 * spReduce and rootview are exposed without bound data, so callers attach their own behaviour.
 */
package com.example.base.databinding;

import android.text.SpannableString;
import android.view.View;

import com.example.jd.R;

import xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy;

public class ShoppingItemItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 9 are the views found by id. Slots 0 to 5 are the root and the five data-bound
     * views, which the constructor finds through their marker tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 6);
        sViewsWithIds.put(com.albenia.activity.R.id.sp_increase, 7);
        sViewsWithIds.put(com.albenia.activity.R.id.sp_reduce, 8);
        sViewsWithIds.put(com.example.base.R.id.delete_item, 9);
    }
    // views
    public final android.widget.ImageView deleteItem;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView4;
    public final android.widget.LinearLayout rootview;
    public final android.widget.ImageView spImg;
    public final android.widget.ImageView spIncrease;
    public final android.widget.TextView spName;
    public final android.widget.TextView spNumber;
    public final android.widget.TextView spOriginal;
    public final android.widget.ImageView spReduce;
    // variables
    private java.util.Map<String, Object> mItem;

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * means a new item, and zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public ShoppingItemItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indices 0 through 9, matching the highest index used in the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.deleteItem = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each data-bound view's marker tag is cleared after lookup. The id-only views
        // (deleteItem, rootview, spIncrease, spReduce) keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rootview = (android.widget.LinearLayout) bindings[6];
        this.spImg = (android.widget.ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spIncrease = (android.widget.ImageView) bindings[7];
        this.spName = (android.widget.TextView) bindings[3];
        this.spName.setTag(null);
        this.spNumber = (android.widget.TextView) bindings[2];
        this.spNumber.setTag(null);
        this.spOriginal = (android.widget.TextView) bindings[5];
        this.spOriginal.setTag(null);
        this.spReduce = (android.widget.ImageView) bindings[8];
        setRootTag(root);
        // Ensures the first bind runs even with no item, which sets all five bound views from null
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending item bit. This is harmless because executeBindings tests
                // both bits together.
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
                // Accepts only variable id 5; a value that is not a Map throws ClassCastException
                // here. Any other id returns false.
                setItem((java.util.Map<String, Object>) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * The map's contents are read only inside executeBindings. Later edits to the same map appear
     * only after another setItem or invalidateAll schedules a bind.
     */
    public void setItem(java.util.Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public java.util.Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the map never trigger a rebind on
        // their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags under the lock, so a setItem that arrives mid-bind stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemSubsidyPriceToString = null;
        java.lang.String ItemGoodsNumToString = null;
        java.lang.Object ItemGoodsSn = null;
        SpannableString stringUntiyDeleteLine2ItemGoodsPriceToStringItemSubsidyPriceToString = null;
        java.lang.Object ItemGoodsNum = null;
        java.lang.String ItemGoodsPriceToString = null;
        java.util.Map<String, Object> Item = mItem;
        java.lang.Object ItemGoodsPrice = null;
        java.lang.Object ItemGoodsName = null;
        java.lang.Object ItemSubsidyPrice = null;
        java.lang.Object ItemOriginalImg = null;
        java.util.Map<String,Object> ItemMap2 = null;

        // Runs when either bit is set, for example 0x3 after setItem on a fresh binding.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item
                    ItemMap2 = Item;
                }


                if (ItemMap2 != null) {
                    // read Item["goods_num"]
                    ItemGoodsNum = ItemMap2.get("goods_num");
                    // read Item["goods_price"]
                    ItemGoodsPrice = ItemMap2.get("goods_price");
                    // read Item["goods_name"]
                    ItemGoodsName = ItemMap2.get("goods_name");
                    // read Item["subsidy_price"]
                    ItemSubsidyPrice = ItemMap2.get("subsidy_price");
                    // read Item["original_img"]
                    ItemOriginalImg = ItemMap2.get("original_img");
                    // read Item["goods_sn"]
                    ItemGoodsSn = ItemMap2.get("goods_sn");
                }


                // These values are converted with toString, so any type is accepted; an Integer 3
                // under goods_num shows as "3". A missing key leaves the string null.
                if (ItemGoodsNum != null) {
                    // read Item["goods_num"].toString()
                    ItemGoodsNumToString = ItemGoodsNum.toString();
                }
                if (ItemGoodsPrice != null) {
                    // read Item["goods_price"].toString()
                    ItemGoodsPriceToString = ItemGoodsPrice.toString();
                }
                if (ItemSubsidyPrice != null) {
                    // read Item["subsidy_price"].toString()
                    ItemSubsidyPriceToString = ItemSubsidyPrice.toString();
                }

                // read StringUntiy.deleteLine2(Item["goods_price"].toString(), Item["subsidy_price"].toString())
                stringUntiyDeleteLine2ItemGoodsPriceToStringItemSubsidyPriceToString = StringUntiy.deleteLine2(ItemGoodsPriceToString, ItemSubsidyPriceToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // goods_sn and goods_name are cast, not converted, so they must already be
            // CharSequence values or null. A number stored under either key throws
            // ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, (java.lang.CharSequence)ItemGoodsSn);
            // original_img must be a String or null. Loading the image is left to
            // DataBindingImage.loadImage.
            com.example.jd.utils.DataBindingImage.loadImage(this.spImg, (java.lang.String)ItemOriginalImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spName, (java.lang.CharSequence)ItemGoodsName);
            // The quantity uses the converted string, so a numeric goods_num works here, unlike
            // the cast fields.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spNumber, ItemGoodsNumToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spOriginal, stringUntiyDeleteLine2ItemGoodsPriceToStringItemSubsidyPriceToString);
        }
    }

    public static ShoppingItemItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShoppingItemItemBinding>inflate(inflater, com.example.jd.R.layout.shopping_item_item, root, attachToRoot, bindingComponent);
    }
    public static ShoppingItemItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and then binds, so no parent layout params are applied to the root.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_item_item, null, false), bindingComponent);
    }
    public static ShoppingItemItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingItemItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries this layout's binding tag, so a view
        // from another layout is never wrapped.
        if (!"layout/shopping_item_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingItemItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
