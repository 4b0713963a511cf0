/*
 * Binds the order_item_layout to two string-keyed maps: an order map and a goods map. Each setter
 * stores its map, ORs in its own dirty bit (1 for the order, 2 for the goods), notifies listeners
 * and requests a rebind. invalidateAll sets bit 4. executeBindings takes and clears the bits, then
 * uses mask 0x5 to refresh the store name and formatted order number, and mask 0x6 to refresh the
 * goods name, image and serial. The static inflate and bind overloads all lead to the constructor,
 * and bind requires the root's layout tag.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.ViewMode.myfragments.order.OrderPageDataBindingVM;
import com.example.jd.R;
import com.example.jd.utils.DataBindingImage;

import java.util.Map;

public class OrderItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView describeTv;
    public final TextView itemS;
    public final TextView nameTv;
    public final TextView number;
    public final TextView numberTv;
    public final TextView orderId;
    public final LinearLayout root;
    public final RelativeLayout rootview;
    public final Button status;
    public final TextView yunf;
    /**
     * Order map; the keys read are "order_sn" and "store_name".
     */
    private Map<String, Object> mItem;
    /**
     * Goods map; the keys read are "goods_name", "original_img" and "goods_sn".
     */
    private Map<String, Object> mGoodsList;
    private long mDirtyFlags = -1L;
    /**
     * The image and text views in slots 3 and 5 have no id entry and are reachable only through
     * these private fields.
     */
    private final ImageView mboundView3;
    private final TextView mboundView5;

    static {
        sIncludes = null;
        // Ids map to slots 6..11; slots 0..5 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 6);
        sViewsWithIds.put(com.example.base.R.id.yunf, 7);
        sViewsWithIds.put(com.albenia.activity.R.id.number_tv, 8);
        sViewsWithIds.put(com.example.base.R.id.number, 9);
        sViewsWithIds.put(com.example.base.R.id.item_s, 10);
        sViewsWithIds.put(com.example.base.R.id.status, 11);
    }

    public OrderItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots, covering the highest index, 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.describeTv = (TextView) bindings[4];
        this.describeTv.setTag(null);
        this.itemS = (TextView) bindings[10];
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.number = (TextView) bindings[9];
        this.numberTv = (TextView) bindings[8];
        this.orderId = (TextView) bindings[2];
        this.orderId.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rootview = (RelativeLayout) bindings[6];
        this.status = (Button) bindings[11];
        this.yunf = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside both masks: 4 & 0x5 = 4 and 4 & 0x6 = 4, so a full invalidate
            // refreshes every view group.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Id 5 routes to setItem and id 3 to setGoodsList; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 5:
                // The cast is unchecked; a non-Map value fails later, when a key is read.
                setItem((Map<String, Object>) variable);
                return true;
            case 3:
                setGoodsList((Map<String, Object>) variable);
                return true;
        }
        return false;
    }

    public void setItem(Map<String, Object> item) {
        this.mItem = item;
        synchronized (this) {
            // ORing keeps pending bits; setGoodsList followed by setItem leaves 2 | 1 = 3, so both
            // groups refresh in one pass.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        // Several setter calls made before the pass runs are handled by one executeBindings that
        // sees all of their bits.
        super.requestRebind();
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    public void setGoodsList(Map<String, Object> goodsList) {
        this.mGoodsList = goodsList;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public Map<String, Object> getGoodsList() {
        return this.mGoodsList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot then reset under the lock, so a setter racing with this pass marks its bit
            // for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Local copies keep each pass on one map reference even if a setter replaces the field
        // meanwhile.
        java.util.Map<String, Object> item = mItem;
        java.lang.Object itemOrderSn = null;
        java.lang.String itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSnToString = null;
        java.lang.Object goodsListGoodsName = null;
        java.lang.Object goodsListOriginalImg = null;
        java.lang.Object itemStoreName = null;
        java.util.Map<String, Object> goodsList = mGoodsList;
        java.lang.Object goodsListGoodsSn = null;
        java.lang.String itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSn = null;

        // Runs for the order bit (1) or full invalidate (4); a lone setGoodsList (2) gives 2 & 0x5
        // = 0 and skips this block.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null map both values stay null, so the text views below receive null.
            if (item != null) {
                // read item.orderSn
                itemOrderSn = item.get("order_sn");
                // read item.storeName
                itemStoreName = item.get("store_name");
            }
            // A missing order_sn leaves the string null, and StringUtils.order is then called with
            // null.
            if (itemOrderSn != null) {
                // read item.orderSn.toString()
                itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSnToString = itemOrderSn.toString();
            }
            // read StringUtils.order(item.orderSn.toString())
            itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSn = OrderPageDataBindingVM.StringUtils.order(itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSnToString);
        }
        // Runs for the goods bit (2) or full invalidate (4).
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null map, all three goods values stay null.
                if (goodsList != null) {
                    // read goodsList.goodsName
                    goodsListGoodsName = goodsList.get("goods_name");
                    // read goodsList.originalImg
                    goodsListOriginalImg = goodsList.get("original_img");
                    // read goodsList.goodsSn
                    goodsListGoodsSn = goodsList.get("goods_sn");
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The casts assume string values; a value such as a number under "goods_name" or
            // "goods_sn" throws a ClassCastException here.
            TextViewBindingAdapter.setText(this.describeTv, (java.lang.CharSequence) goodsListGoodsName);
            // The "original_img" value must be a String (or null) and is handed to
            // DataBindingImage.loadImage for this image view.
            DataBindingImage.loadImage(this.mboundView3, (java.lang.String) goodsListOriginalImg);
            TextViewBindingAdapter.setText(this.mboundView5, (java.lang.CharSequence) goodsListGoodsSn);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameTv, (java.lang.CharSequence) itemStoreName);
            // orderId shows the StringUtils.order result rather than the raw order_sn.
            TextViewBindingAdapter.setText(this.orderId, itemOrderSnOrderPageDataBindingVMOrderOrderOrderSnOrderPageDataBindingVMOrderOrderOrderSn);
        }
    }

    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.order_item_layout, root, attachToRoot, bindingComponent);
    }

    public static OrderItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.order_item_layout, null, false), bindingComponent);
    }

    public static OrderItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than the expected one, null included, throws with the actual tag in the
        // message.
        if (!"layout/order_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderItemLayoutBinding(bindingComponent, view);
    }
}
