/*
 * Fills one order line card, the order_details_item layout rooted at a CardView, from a
 * Map<String, Object> item. executeBindings reads goods_sn, goods_name, goods_price, market_price,
 * goods_num and original_img from the map. It writes them into five TextViews and loads the image
 * into an ImageView. setItem stores the map, sets a dirty bit and requests a rebind, and
 * invalidateAll does the same for its own bit. executeBindings takes and clears those bits under
 * the lock and updates views only when either bit is set. Price and count strings pass through
 * ShoppingDatailsBindingVM.Utils and StringUntiy before display; returnS is the one id'd view left
 * unbound.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;
import com.example.jd.utils.DataBindingImage;

import java.util.Map;

import xxx.android.example.com.mainlibrary.Unity.StringUnity.StringUntiy;

public class OrderDetailsItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only return_s has an id; the other bound views are found by their binding tags and take
     * slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new item and bit 2 a full invalidation; executeBindings tests both with mask
     * 3.
     */
    private long mDirtyFlags;
    private Map<String, Object> mItem;
    private final CardView mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    public final Button returnS;
    public final ImageView spImg;
    public final TextView spName;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.return_s, 7);
    }

    public OrderDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 8 slots: the root, six data-bound views and returnS.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        // Clearing these tags removes the marker strings mapBindings used to find the views.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.returnS = (Button) bindings[7];
        this.spImg = (ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spName = (TextView) bindings[2];
        this.spName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setItem((Map) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(Map<String, Object> Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 1 alone is enough for the mask 3 in executeBindings to rebuild every view.
            this.mDirtyFlags |= 1;
        }
        // Tells observers property 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        Object itemGoodsNum;
        Object itemMarketPrice;
        String string3ItemGoodsNum;
        SpannableString strings;
        SpannableString deleteLine;
        Object itemGoodsPrice;
        Object itemGoodsName;
        Object itemGoodsSn;
        Object itemOriginalImg;
        String marketPriceText = null;
        String goodsNumText = null;
        String goodsPriceText = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are taken and cleared together under the lock, so changes made during this
            // pass set bits for the next one.
            this.mDirtyFlags = 0;
        }
        Map<String, Object> item = this.mItem;
        // Values are rebuilt when either bit is set: flags 1 gives 3&1=1 and a rebuild, and so
        // does flags 2; flags 0 skips everything.
        if ((3 & dirtyFlags) != 0) {
            if (item != null) {
                itemGoodsNum = item.get("goods_num");
                itemMarketPrice = item.get("market_price");
                itemGoodsPrice = item.get("goods_price");
                itemGoodsName = item.get("goods_name");
                itemOriginalImg = item.get("original_img");
                itemGoodsSn = item.get("goods_sn");
            } else {
                // With a null item every raw value is null, so the text views are cleared.
                itemMarketPrice = null;
                itemGoodsNum = null;
                itemGoodsPrice = null;
                itemGoodsName = null;
                itemOriginalImg = null;
                itemGoodsSn = null;
            }
            // toString is called only on non-null values, so numbers and strings from the map both
            // display; null stays null for the formatters.
            if (itemMarketPrice != null) {
                marketPriceText = itemMarketPrice.toString();
            }
            if (itemGoodsNum != null) {
                goodsNumText = itemGoodsNum.toString();
            }
            if (itemGoodsPrice != null) {
                goodsPriceText = itemGoodsPrice.toString();
            }
            // The shopping_money string is prefixed by concatenation; for a null market price,
            // Java concatenation appends the text "null" after the prefix.
            marketPriceText = this.mboundView5.getResources().getString(R.string.shopping_money) + marketPriceText;
            // Formatting the count and the price is delegated to ShoppingDatailsBindingVM.Utils;
            // the price arrives as a SpannableString.
            string3ItemGoodsNum = ShoppingDatailsBindingVM.Utils.strings3(goodsNumText);
            strings = ShoppingDatailsBindingVM.Utils.strings(goodsPriceText);
            // deleteLine turns the prefixed market price into a SpannableString for mboundView5.
            deleteLine = StringUntiy.deleteLine(marketPriceText);
        } else {
            // These nulls are never written, because the same mask guards the view updates below.
            string3ItemGoodsNum = null;
            strings = null;
            deleteLine = null;
            itemGoodsPrice = null;
            itemGoodsName = null;
            itemOriginalImg = null;
            itemGoodsSn = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // goods_sn and goods_name must be CharSequence values and original_img a String, or
            // these casts throw ClassCastException.
            TextViewBindingAdapter.setText(this.mboundView3, (CharSequence) itemGoodsSn);
            TextViewBindingAdapter.setText(this.mboundView4, strings);
            TextViewBindingAdapter.setText(this.mboundView5, deleteLine);
            TextViewBindingAdapter.setText(this.mboundView6, string3ItemGoodsNum);
            // Image loading is delegated to DataBindingImage.loadImage with the raw original_img
            // value.
            DataBindingImage.loadImage(this.spImg, (String) itemOriginalImg);
            TextViewBindingAdapter.setText(this.spName, (CharSequence) itemGoodsName);
        }
    }

    public static OrderDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates order_details_item through DataBindingUtil, attaching it to root when
        // attachToRoot is true.
        return (OrderDetailsItemBinding) DataBindingUtil.inflate(inflater, com.example.jd.R.layout.order_details_item, root, attachToRoot, bindingComponent);
    }

    public static OrderDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then validates it through bind.
        return bind(inflater.inflate(com.example.jd.R.layout.order_details_item, null, false), bindingComponent);
    }

    public static OrderDetailsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderDetailsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the "layout/order_details_item_0" tag is accepted; any other tag,
        // null included, throws.
        if ("layout/order_details_item_0".equals(view.getTag())) {
            return new OrderDetailsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
