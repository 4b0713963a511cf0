/*
 * Binds the jd_order_item_layout views to two maps, item and goodsList, and copies selected values
 * from them into text and image views. Setting either map records a dirty bit (1 for item, 2 for
 * goodsList, while invalidateAll sets 4), fires a property-change notice and schedules a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose inputs
 * changed. Keys from item fill nameTv and orderId, and keys from goodsList fill describeTv and the
 * image. The slot-5 text shows goodsList's wareqd, or item's wareqd when goodsList has none.
 */
package com.example.jd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.OrderPageDataBindingVM;
import com.example.jd.utils.DataBindingImage;

import java.util.Map;

public class JdOrderItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the eleven id-only views at slots 6 to 16; slots 1 to 5 are the views written by
     * executeBindings, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button chakan;
    public final TextView describeTv;
    public final HorizontalScrollView horizontalScrollView;
    public final LinearLayout images;
    public final LinearLayout itemContent;
    public final TextView itemS;
    private Map<String, Object> mGoodsList;
    private Map<String, Object> mItem;
    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets it
     * to 4.
     */
    private long mDirtyFlags = -1;
    private final ImageView mboundView3;
    private final TextView mboundView5;
    public final TextView nameTv;
    public final TextView number;
    public final TextView numberTv;
    public final TextView orderId;
    public final TextView pyStatus;
    public final LinearLayout root;
    public final RelativeLayout rootview;
    public final Button status;
    public final TextView yunf;

    static {
        sViewsWithIds.put(R.id.rootview, 6);
        sViewsWithIds.put(R.id.horizontalScrollView, 7);
        sViewsWithIds.put(R.id.images, 8);
        sViewsWithIds.put(R.id.item_content, 9);
        sViewsWithIds.put(R.id.yunf, 10);
        sViewsWithIds.put(R.id.item_s, 11);
        sViewsWithIds.put(com.example.base.R.id.number, 12);
        sViewsWithIds.put(com.albenia.activity.R.id.number_tv, 13);
        sViewsWithIds.put(R.id.py_status, 14);
        sViewsWithIds.put(R.id.status, 15);
        sViewsWithIds.put(R.id.chakan, 16);
    }

    public JdOrderItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 17 slots: the root at 0, the views the bindings write to at 1 to 5, and
        // the id-only views at 6 to 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.chakan = (Button) bindings[16];
        this.describeTv = (TextView) bindings[4];
        // The root and each view at slots 1 to 5 have their tag reset to null once captured.
        this.describeTv.setTag(null);
        this.horizontalScrollView = (HorizontalScrollView) bindings[7];
        this.images = (LinearLayout) bindings[8];
        this.itemContent = (LinearLayout) bindings[9];
        this.itemS = (TextView) bindings[11];
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.number = (TextView) bindings[12];
        this.numberTv = (TextView) bindings[13];
        this.orderId = (TextView) bindings[2];
        this.orderId.setTag(null);
        this.pyStatus = (TextView) bindings[14];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rootview = (RelativeLayout) bindings[6];
        this.status = (Button) bindings[15];
        this.yunf = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is included in every mask tested in executeBindings (5, 6 and 7), so the first
            // pass refreshes all five bound views.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0 ? true : false;
        }
        return z;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 routes to goodsList and id 5 to item; a value that is not a Map throws
            // ClassCastException, and any other id returns false.
            case 4:
                setGoodsList((Map) variable);
                break;
            case 5:
                setItem((Map) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Map<String, Object> Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 1 is tested by masks 5 and 7, so a new item refreshes nameTv, orderId and the
            // wareqd text but leaves describeTv and the image alone.
            this.mDirtyFlags |= 1;
        }
        // Sends the same id that setVariable maps to item to any property-change listeners, then
        // asks for a rebind so executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public Map<String, Object> getItem() {
        return this.mItem;
    }

    public void setGoodsList(Map<String, Object> GoodsList) {
        this.mGoodsList = GoodsList;
        synchronized (this) {
            // Bit 2 is tested by masks 6 and 7, so a new goodsList refreshes describeTv, the image
            // and the wareqd text but not nameTv or orderId.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public Map<String, Object> getGoodsList() {
        return this.mGoodsList;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        Map<String, Object> goodsList;
        boolean goodsListWareqdObjWareqdJavaLangObjectNull = false;
        String stringUtilsOrderItemOrderSnToString = null;
        String wareqdText = null;
        String goodsListWareqdToString = null;
        String goodsListGoodsNameToString = null;
        Object goodsListImagepath = null;
        Object goodsListGoodsName = null;
        Object goodsListWareqd = null;
        Object itemWareqd = null;
        String itemWareqdStr = null;
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Map<String, Object> item = this.mItem;
        goodsList = this.mGoodsList;
        Object itemOrderSnObj = null;
        String itemOrderSn = null;
        Object itemStoreNameStr = null;
        // Mask 5 is item's bit or the invalidate bit. A null item or a missing order_sn leaves
        // itemOrderSn null, which is still passed to StringUtils.order.
        if ((dirtyFlags & 5) != 0) {
            if (item != null) {
                itemOrderSnObj = item.get("order_sn");
                itemStoreNameStr = item.get("store_name");
            }
            if (itemOrderSnObj != null) {
                itemOrderSn = itemOrderSnObj.toString();
            }
            stringUtilsOrderItemOrderSnToString = OrderPageDataBindingVM.StringUtils.order(itemOrderSn);
        }
        if ((dirtyFlags & 7) != 0) {
            // Mask 6 limits the image path and goods_name lookups to a goodsList change or a full
            // invalidate, while the wareqd lookup below runs when either map changes.
            if ((dirtyFlags & 6) != 0) {
                if (goodsList != null) {
                    goodsListImagepath = goodsList.get("imagepath");
                    goodsListGoodsName = goodsList.get("goods_name");
                }
                if (goodsListGoodsName != null) {
                    goodsListGoodsNameToString = goodsListGoodsName.toString();
                }
            }
            if (goodsList != null) {
                goodsListWareqd = goodsList.get("wareqd");
            }
            if (goodsListWareqd != null) {
                goodsListWareqdToString = goodsListWareqd.toString();
            }
            // Bits 8 and 16 exist only within this pass: 16 when goodsList has no wareqd, which
            // makes the next block fetch item's wareqd, and 8 otherwise. For example, setItem
            // alone gives flags 1, and if goodsList still holds wareqd "2" the flags become 9 and
            // the text shows "2".
            if ((dirtyFlags & 7) != 0) {
                if (goodsListWareqdToString == null) {
                    goodsListWareqdObjWareqdJavaLangObjectNull = true;
                }
                if (goodsListWareqdObjWareqdJavaLangObjectNull) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        }
        // Runs only when bit 16 was set; a null item or a missing key leaves itemWareqdStr null,
        // so the text is cleared.
        if ((dirtyFlags & 16) != 0) {
            if (item != null) {
                itemWareqd = item.get("wareqd");
            }
            if (itemWareqd != null) {
                itemWareqdStr = itemWareqd.toString();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            if (goodsListWareqdObjWareqdJavaLangObjectNull) {
                wareqdText = itemWareqdStr;
            } else {
                wareqdText = goodsListWareqdToString;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.describeTv, goodsListGoodsNameToString);
            // The imagepath value must be a String or null; any other type throws
            // ClassCastException here.
            DataBindingImage.loadImage(this.mboundView3, (String) goodsListImagepath);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, wareqdText);
        }
        if ((dirtyFlags & 5) != 0) {
            // The store_name value must be a CharSequence or null, or the cast throws; orderId
            // shows the result of StringUtils.order, not the raw order_sn.
            TextViewBindingAdapter.setText(this.nameTv, (CharSequence) itemStoreNameStr);
            TextViewBindingAdapter.setText(this.orderId, stringUtilsOrderItemOrderSnToString);
        }
    }

    public static JdOrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource here comes from com.albenia.activity.R, not from the module's own R.
        return (JdOrderItemLayoutBinding) DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.jd_order_item_layout, root, attachToRoot, bindingComponent);
    }

    public static JdOrderItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the result to bind, which requires the root tag
        // layout/jd_order_item_layout_0.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_order_item_layout, null, false), bindingComponent);
    }

    public static JdOrderItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag throws a RuntimeException that names the tag found.
        if ("layout/jd_order_item_layout_0".equals(view.getTag())) {
            return new JdOrderItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
