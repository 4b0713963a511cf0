/*
 * Shows one goods entry from a map of string keys on a card: an image from original_img, the goods
 * name, the goods_sn value, a formatted price, a formatted market price and a formatted quantity.
 * setItem stores the map, sets dirty bit 0x1L, notifies property id 5 and requests a rebind.
 * executeBindings takes and clears the flags under the object lock and, when bit 0x1L or 0x2L is
 * set, reads six keys, converts three to strings, passes them through helper methods and writes
 * all six views. The constructor finds the views and calls invalidateAll so a first pass runs
 * before any map is set.
 */
package com.example.base.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;
import com.example.jd.utils.DataBindingImage;

import java.util.Map;

import xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy;

public class ShoppingDetailsItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No id table: every view here comes from slots 0 to 6, the card root, image, name and four
     * text views, each of which has its tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView spImg;
    public final android.widget.TextView spName;
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    // variables
    private Map<String, Object> mItem;

    public ShoppingDetailsItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count for indices 0 to 6; each slot is cast to the view type the layout
        // must supply.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.spImg = (android.widget.ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spName = (android.widget.TextView) bindings[2];
        // Tags are cleared on every mapped view, including the public spImg and spName, which
        // executeBindings also writes.
        this.spName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2L, like the item bit 0x1L, falls inside the 0x3L mask, so either triggers
                // the full pass; assigning replaces earlier bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from setItem or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 5 is the only accepted variable; other ids return false, and a non-Map value
            // throws ClassCastException at the cast.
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
            // Set under the lock executeBindings holds while it reads and clears the flags, so the
            // bit is either taken by that pass or left for the next one.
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
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setItem after this point sets a new
            // bit and triggers another pass.
            mDirtyFlags = 0;
        }

        java.util.Map<java.lang.String, java.lang.Object> item = mItem;
        java.lang.String itemGoodsNumToString = null;
        java.lang.String itemGoodsPriceToString = null;
        android.text.SpannableString utilsStringsItemGoodsPriceToString = null;
        java.lang.Object itemOriginalImg = null;
        java.lang.Object itemGoodsName = null;
        java.lang.Object itemMarketPrice = null;
        java.lang.Object itemGoodsSn = null;
        android.text.SpannableString stringUntiyDeleteLineMboundView5AndroidStringShoppingMoneyItemMarketPriceToString = null;
        java.lang.Object itemGoodsNum = null;
        java.lang.Object itemGoodsPrice = null;
        java.lang.String mboundView5AndroidStringShoppingMoneyItemMarketPriceToString = null;
        java.lang.String utilsStrings3ItemGoodsNumToString = null;
        java.lang.String itemMarketPriceToString = null;

        // Mask 0x3L joins the item bit from setItem and the full-refresh bit from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null map all six values stay null.
                if (item != null) {
                    // read item.get("market_price")
                    itemMarketPrice = item.get("market_price");
                    // read item.get("goods_num")
                    itemGoodsNum = item.get("goods_num");
                    // read item.get("goods_price")
                    itemGoodsPrice = item.get("goods_price");
                    // read item.get("goods_name")
                    itemGoodsName = item.get("goods_name");
                    // read item.get("original_img")
                    itemOriginalImg = item.get("original_img");
                    // read item.get("goods_sn")
                    itemGoodsSn = item.get("goods_sn");
                }


                // read item.get("market_price").toString()
                if (itemMarketPrice != null) {
                    // Only market_price, goods_num and goods_price go through toString; goods_sn,
                    // goods_name and original_img are passed on as read and cast at the setters.
                    itemMarketPriceToString = itemMarketPrice.toString();
                }
                // read item.get("goods_num").toString()
                if (itemGoodsNum != null) {
                    itemGoodsNumToString = itemGoodsNum.toString();
                }
                // read item.get("goods_price").toString()
                if (itemGoodsPrice != null) {
                    // The market price string is then appended to the shopping_money resource text
                    // read through mboundView5 and handed to StringUntiy.deleteLine; because Java
                    // concatenation renders null as "null", a missing market price yields that
                    // resource text followed by "null". goods_num goes through Utils.strings3 and
                    // goods_price through Utils.strings, each receiving null when its key is
                    // absent.
                    itemGoodsPriceToString = itemGoodsPrice.toString();
                }


                // read (mboundView5.getResources().getString(R.string.shopping_money)) + (item.get("market_price").toString())
                mboundView5AndroidStringShoppingMoneyItemMarketPriceToString = (mboundView5.getResources().getString(R.string.shopping_money)) + (itemMarketPriceToString);
                // read Utils.strings3(item.get("goods_num").toString())
                utilsStrings3ItemGoodsNumToString = ShoppingDatailsBindingVM.Utils.strings3(itemGoodsNumToString);
                // read Utils.strings(item.get("goods_price").toString())
                utilsStringsItemGoodsPriceToString = ShoppingDatailsBindingVM.Utils.strings(itemGoodsPriceToString);
                // read StringUntiy.deleteLine(shopping_money + item.get("market_price").toString())
                stringUntiyDeleteLineMboundView5AndroidStringShoppingMoneyItemMarketPriceToString = StringUntiy.deleteLine(mboundView5AndroidStringShoppingMoneyItemMarketPriceToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // goods_sn and, below, goods_name are cast to CharSequence, so each must be a
            // CharSequence or null or the cast throws ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, (java.lang.CharSequence) itemGoodsSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, utilsStringsItemGoodsPriceToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringUntiyDeleteLineMboundView5AndroidStringShoppingMoneyItemMarketPriceToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, utilsStrings3ItemGoodsNumToString);
            // original_img is cast to String, so it must be a String or null; loading it into
            // spImg is left to DataBindingImage.loadImage.
            DataBindingImage.loadImage(this.spImg, (java.lang.String) itemOriginalImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spName, (java.lang.CharSequence) itemGoodsName);
        }
    }

    public static ShoppingDetailsItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates layout shopping_details_item through DataBindingUtil, optionally attached to
        // root; the shorter overloads supply the default component.
        return android.databinding.DataBindingUtil.<ShoppingDetailsItemBinding>inflate(inflater, com.example.jd.R.layout.shopping_details_item, root, attachToRoot, bindingComponent);
    }
    public static ShoppingDetailsItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(com.example.jd.R.layout.shopping_details_item, null, false), bindingComponent);
    }
    public static ShoppingDetailsItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShoppingDetailsItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must be tagged layout/shopping_details_item_0; any other tag, or none,
        // throws RuntimeException with the tag found.
        if (!"layout/shopping_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShoppingDetailsItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
