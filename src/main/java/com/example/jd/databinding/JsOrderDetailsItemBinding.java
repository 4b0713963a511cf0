/*
 * Binds one order-details row, a card with an image, a name, three text lines and a return button,
 * to a Map item. setItem stores the map and sets the item bit. executeBindings takes and clears
 * the flags and reads six keys from the map. It turns the quantity, price and subsidy values into
 * strings and formats them through the ShoppingDatailsBindingVM.Utils helpers. It then writes text
 * and an image into the views. No fields are observed, so setItem and invalidateAll are the only
 * triggers.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;

import java.util.Map;

public class JsOrderDetailsItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the return button is looked up by id, in slot 6;
        // slots 0 to 5 are the views whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.return_s, 6);
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    public final android.widget.Button returnS;
    public final android.widget.ImageView spImg;
    public final android.widget.TextView spName;
    // variables
    private Map<String, Object> mItem;

    /**
     * 0x1 means the item was replaced and 0x2 means a full invalidate; both fall inside the 0x3
     * mask checked in executeBindings.
     */
    private long mDirtyFlags = -1;
    public JsOrderDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the card root, image, name, three texts and the return button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.returnS = (android.widget.Button) bindings[6];
        this.spImg = (android.widget.ImageView) bindings[1];
        this.spImg.setTag(null);
        this.spName = (android.widget.TextView) bindings[2];
        this.spName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 is enough to force every view to be rewritten, because 0x2 &
                // 0x3 is non-zero.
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
    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
            // Variable id 5 is the only one accepted; any other id returns false.
            case 5 :
                setItem((Map<String, Object>) variable);
                return true;
        }
        return false;
    }

    public void setItem(Map<String, Object> Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit; a second setItem before the rebind just sets it again, and the last
            // map wins.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset together under the lock, so bits set during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemGoodsNum = null;
        java.lang.String itemGoodsNumToString = null;
        java.lang.Object itemWareqd = null;
        java.lang.Object itemImagepath = null;
        java.lang.Object itemJdPrice = null;
        java.lang.String itemJdPriceToString = null;
        java.lang.Object itemGoodsName = null;
        java.lang.Object itemSubsidyCoin = null;
        java.lang.String itemSubsidyCoinToString = null;
        SpannableString stringsStringsItemGoodsNumToStringItemJdPriceToStringItemSubsidyCoinToString = null;
        Map<String, Object> item = mItem;
        java.lang.String stringsStringsItemGoodsNumToString = null;

        // Either bit triggers a full re-read: 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2. Every view is then
        // rewritten; there is no tracking per key.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all six values stay null, and the helpers below are called with
                // null strings.
                if (item != null) {
                    // read item.goods_num
                    itemGoodsNum = item.get("goods_num");
                    // read item.wareqd
                    itemWareqd = item.get("wareqd");
                    // read item.imagepath
                    itemImagepath = item.get("imagepath");
                    // read item.jd_price
                    itemJdPrice = item.get("jd_price");
                    // read item.goods_name
                    itemGoodsName = item.get("goods_name");
                    // read item.subsidy_coin
                    itemSubsidyCoin = item.get("subsidy_coin");
                }


                // toString is taken only on non-null values. For example, an Integer 2 under
                // goods_num becomes "2", while a missing key stays null.
                if (itemGoodsNum != null) {
                    // read item.goods_num.toString()
                    itemGoodsNumToString = itemGoodsNum.toString();
                }
                if (itemJdPrice != null) {
                    // read item.jd_price.toString()
                    itemJdPriceToString = itemJdPrice.toString();
                }
                if (itemSubsidyCoin != null) {
                    // read item.subsidy_coin.toString()
                    itemSubsidyCoinToString = itemSubsidyCoin.toString();
                }


                // read Utils.strings3(item.goods_num.toString())
                stringsStringsItemGoodsNumToString = ShoppingDatailsBindingVM.Utils.strings3(itemGoodsNumToString);
                // read Utils.strings(item.jd_price.toString(), item.subsidy_coin.toString())
                stringsStringsItemGoodsNumToStringItemJdPriceToStringItemSubsidyCoinToString = ShoppingDatailsBindingVM.Utils.strings(itemJdPriceToString, itemSubsidyCoinToString);
        }
        // Slot 3 shows the raw wareqd value, slot 4 the spannable built from price and subsidy,
        // slot 5 the quantity string, and spName the goods name.
        if ((dirtyFlags & 0x3L) != 0) {

            // The cast throws ClassCastException if wareqd holds a value that is not a
            // CharSequence; null passes through.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, (java.lang.CharSequence) itemWareqd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringsStringsItemGoodsNumToStringItemJdPriceToStringItemSubsidyCoinToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringsStringsItemGoodsNumToString);
            // The image path is cast to String and handed to DataBindingImage.loadImage along with
            // the ImageView.
            com.example.jd.utils.DataBindingImage.loadImage(this.spImg, (java.lang.String) itemImagepath);
            // goods_name is cast the same way, so a non-text value throws here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.spName, (java.lang.CharSequence) itemGoodsName);
        }
    }

    public static JsOrderDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JsOrderDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it.
        return (JsOrderDetailsItemBinding) DataBindingUtil.inflate(inflater,
                com.albenia.activity.R.layout.js_order_details_item, root, attachToRoot, bindingComponent);
    }

    public static JsOrderDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JsOrderDetailsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting root directly.
        return bind(inflater.inflate(com.albenia.activity.R.layout.js_order_details_item, null, false), bindingComponent);
    }

    public static JsOrderDetailsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JsOrderDetailsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view is rejected with a
        // RuntimeException.
        if (!"layout/js_order_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JsOrderDetailsItemBinding(bindingComponent, view);
    }
}
