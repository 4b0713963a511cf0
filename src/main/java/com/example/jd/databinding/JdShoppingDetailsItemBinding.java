/*
 * Binds one goods row of a shopping details list to a Map. setItem stores the map and sets dirty
 * bit 0x1. executeBindings reads the goods number, name, image path, price, subsidy and count from
 * the map, then writes them into five text views and one image. Price, count and subsidy pass
 * through static helpers of ShoppingDatailsBindingVM.Utils before display, and the image path goes
 * to DataBindingImage.loadImage. The dirty bits are shared under synchronized(this), with 0x1 for
 * a new item and 0x2 for a full invalidation, both tested by one mask; the constructor requests
 * the first pass.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jd.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;
import com.example.jd.utils.DataBindingImage;
import com.albenia.activity.R;

import java.util.Map;

public class JdShoppingDetailsItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final TextView goodsSn;
    private final CardView mboundView0;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    public final ImageView spImg;
    public final TextView spName;
    private Map<String, Object> mItem;
    private long mDirtyFlags = -1L;

    public JdShoppingDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Builds seven slots: 0 is the CardView root, 1 the image and 2 to 6 the text views. Each
        // has its tag cleared once mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.goodsSn = (TextView) bindings[3];
        this.goodsSn.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.spImg = (ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spName = (TextView) bindings[2];
        this.spName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2, so the next pass runs under the 0x3 mask even with no
            // item. That pass sends null to every helper and view.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 5:
                // The raw Map cast throws ClassCastException for a non-Map value. Ids other than 5
                // leave the binding untouched and return false.
                this.setItem((Map) variable);
                return true;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    public void setItem(@Nullable Map<String, Object> Item) {
        this.mItem = Item;
        // Only the bit update is locked; the field write before it is not.
        // notifyPropertyChanged(5) and requestRebind then schedule executeBindings.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes made inside the map show only after setItem
        // or invalidateAll.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Takes and zeroes the flags in one locked step, so a setItem during this pass raises
            // a new bit and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Map<String, Object> item = this.mItem;
        Object itemGoodsNum = null;
        java.lang.Object itemSubsidy = null;
        java.lang.Object itemImagepath = null;
        java.lang.String strings4ItemSubsidyToString2 = null;
        java.lang.String strings3ItemGoodsNumToString2 = null;
        Object itemJdPrice = null;
        SpannableString stringsItemJdPriceToString = null;
        java.lang.Object itemGoodsName = null;
        java.lang.String itemGoodsNumToString = null;
        java.lang.String itemSubsidyToString = null;
        Object itemGoodsSn = null;
        java.lang.String stringsItemJdPriceToString2 = null;

        if ((dirtyFlags & 3L) != 0L) {
            // With a null map every value stays null, and the helper calls below still run with
            // null arguments.
            if (item != null) {

                itemGoodsNum = item.get("goods_num");
                itemSubsidy = item.get("subsidy");
                itemImagepath = item.get("imagepath");
                itemJdPrice = item.get("jd_price");
                itemGoodsName = item.get("goods_name");
                itemGoodsSn = item.get("goods_sn");
            }

            // Each value becomes a String only when present. A missing "goods_num", "subsidy" or
            // "jd_price" therefore reaches its helper as null rather than as the text "null".
            if (itemGoodsNum != null) {

                itemGoodsNumToString = itemGoodsNum.toString();
            }
            if (itemSubsidy != null) {

                itemSubsidyToString = itemSubsidy.toString();
            }
            if (itemJdPrice != null) {

                stringsItemJdPriceToString2 = itemJdPrice.toString();
            }

            // strings3 and strings4 return String, while strings returns SpannableString. Each
            // result is written unchanged to its text view below.
            strings3ItemGoodsNumToString2 = ShoppingDatailsBindingVM.Utils.strings3(itemGoodsNumToString);

            strings4ItemSubsidyToString2 = ShoppingDatailsBindingVM.Utils.strings4(itemSubsidyToString);

            stringsItemJdPriceToString = ShoppingDatailsBindingVM.Utils.strings(stringsItemJdPriceToString2);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // goods_sn and goods_name are cast, not converted, so each must be a CharSequence or
            // null. A numeric goods_sn throws ClassCastException here.
            TextViewBindingAdapter.setText(this.goodsSn, (CharSequence) itemGoodsSn);
            TextViewBindingAdapter.setText(this.mboundView4, stringsItemJdPriceToString);
            TextViewBindingAdapter.setText(this.mboundView5, strings3ItemGoodsNumToString2);
            TextViewBindingAdapter.setText(this.mboundView6, strings4ItemSubsidyToString2);

            // The image path is cast to String, so "imagepath" must hold a String or null. The
            // loader receives null when the key is absent.
            DataBindingImage.loadImage(this.spImg, (String) itemImagepath);

            TextViewBindingAdapter.setText(this.spName, (CharSequence) itemGoodsName);
        }

    }

    @NonNull
    public static JdShoppingDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout from the R class of com.albenia.activity, which is the R imported in
        // this file.
        return (JdShoppingDetailsItemBinding) DataBindingUtil.inflate(inflater, R.layout.jd_shopping_details_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static JdShoppingDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.jd_shopping_details_item, null, false), bindingComponent);
    }

    @NonNull
    public static JdShoppingDetailsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JdShoppingDetailsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the jd_shopping_details_item layout passes; any other view throws with
        // the tag it carries.
        if (!"layout/jd_shopping_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new JdShoppingDetailsItemBinding(bindingComponent, view);
        }
    }

    static {
        // With a null id map, mapBindings locates all seven slots from the views' binding tags.
        sViewsWithIds = null;
    }
}
