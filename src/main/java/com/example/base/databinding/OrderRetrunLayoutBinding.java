/*
 * Binds one return-order row layout to a Map<String, Object> item. The constructor pulls the views
 * out of the inflated tree through mapBindings. setItem stores the map and marks it dirty, and
 * executeBindings later reads the reason, order_sn, status, goods_name, original_img and addtime
 * keys and writes them into five text views and one image view. mDirtyFlags is the state the
 * methods share: bit 0x1 marks a new item and bit 0x2 marks a full refresh, and executeBindings
 * clears both under the object lock before it reads. Instances come from the static inflate and
 * bind factories, which check the root view's layout tag first.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.ViewMode.myfragments.order.OrderReturnDatailsBindingVM;
import com.example.jd.R;
import com.example.jd.utils.DataBindingImage;

import java.util.Map;

public class OrderRetrunLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 7);
    }
    public final TextView content;
    public final TextView describeTv;
    private final android.widget.ImageView originalImg;
    private final TextView addtime;
    public final TextView nameTv;
    public final LinearLayout root;
    public final RelativeLayout rootview;
    public final TextView status;
    private Map<String, Object> mItem;

    /**
     * mapBindings fills an 8-slot array. setTag(null) clears the layout tags left on the bound
     * views, and rootview keeps its tag because it is found by id. invalidateAll at the end
     * schedules a first pass, so the views are written even if setItem is never called.
     */
    public OrderRetrunLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[6];
        this.content.setTag(null);
        this.describeTv = (TextView) bindings[3];
        this.describeTv.setTag(null);
        this.originalImg = (android.widget.ImageView) bindings[2];
        this.originalImg.setTag(null);
        this.addtime = (TextView) bindings[4];
        this.addtime.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rootview = (RelativeLayout) bindings[7];
        this.status = (TextView) bindings[5];
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
                    setItem((Map<String, Object>) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    /**
     * The flag is set before requestRebind so the scheduled pass sees it. A null map is allowed
     * and makes every key read as null.
     */
    public void setItem(Map<String, Object> item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Map<String, Object> getItem() {
        return mItem;
    }

    /**
     * No observable fields are registered, so no field change ever requires a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemReason = null;
        java.lang.Object itemOrderSn = null;
        java.lang.Object itemStatus = null;
        android.text.SpannableString stringUntiSetting3ItemStatusToString = null;
        java.lang.Object itemOriginalImg = null;
        java.lang.String stringUntiSetting2ItemAddtimeToString = null;
        java.lang.Object itemAddtime = null;
        java.lang.String stringUntiSetting1ItemOrderSnToString = null;
        java.lang.String itemGoodsNameToString = null;
        java.lang.String itemStatusToString = null;
        java.lang.String itemOrderSnToString = null;
        java.lang.String itemAddtimeToString = null;
        java.lang.Object itemGoodsName = null;
        java.util.Map<String, Object> item = mItem;

        // The mask 0x3 matches either a new item (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null map every value below stays null, and the views receive null text
                // and a null image path.
                if (item != null) {
                    // read item.reason
                    itemReason = item.get("reason");
                    // read item.order_sn
                    itemOrderSn = item.get("order_sn");
                    // read item.status
                    itemStatus = item.get("status");
                    // read item.goods_name
                    itemGoodsName = item.get("goods_name");
                    // read item.original_img
                    itemOriginalImg = item.get("original_img");
                    // read item.addtime
                    itemAddtime = item.get("addtime");
                }

                // toString is called only on keys that are present, so a missing key stays null
                // instead of throwing.
                if (itemOrderSn != null) {
                    // read item.order_sn.toString()
                    itemOrderSnToString = itemOrderSn.toString();
                }
                if (itemStatus != null) {
                    // read item.status.toString()
                    itemStatusToString = itemStatus.toString();
                }
                if (itemGoodsName != null) {
                    // read item.goods_name.toString()
                    itemGoodsNameToString = itemGoodsName.toString();
                }
                if (itemAddtime != null) {
                    // read item.addtime.toString()
                    itemAddtimeToString = itemAddtime.toString();
                }
                // read StringUnti.setting1(item.order_sn.toString())
                stringUntiSetting1ItemOrderSnToString = OrderReturnDatailsBindingVM.StringUnti.setting1(itemOrderSnToString);
                // read StringUnti.setting3(item.status.toString())
                stringUntiSetting3ItemStatusToString = OrderReturnDatailsBindingVM.StringUnti.setting3(itemStatusToString);
                // read StringUnti.setting2(item.addtime.toString())
                stringUntiSetting2ItemAddtimeToString = OrderReturnDatailsBindingVM.StringUnti.setting2(itemAddtimeToString);
        }
        // reason and original_img are cast rather than converted, so reason must hold a
        // CharSequence or null and original_img a String or null, or the cast throws
        // ClassCastException.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.content, (CharSequence) itemReason);
            TextViewBindingAdapter.setText(this.describeTv, itemGoodsNameToString);
            // The image URL or path goes to DataBindingImage.loadImage, which decides how a null
            // value is shown.
            DataBindingImage.loadImage(this.originalImg, (java.lang.String) itemOriginalImg);
            TextViewBindingAdapter.setText(this.addtime, stringUntiSetting2ItemAddtimeToString);
            TextViewBindingAdapter.setText(this.nameTv, stringUntiSetting1ItemOrderSnToString);
            TextViewBindingAdapter.setText(this.status, stringUntiSetting3ItemStatusToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent.
     */
    public static OrderRetrunLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate inflates the layout into root, attaching it only when attachToRoot
     * is true, and returns the binding for that tree.
     */
    public static OrderRetrunLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (OrderRetrunLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.order_retrun_layout, root, attachToRoot, bindingComponent);
    }
    public static OrderRetrunLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and never attaches, then checks the tag and builds the binding
     * through bind.
     */
    public static OrderRetrunLayoutBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.order_retrun_layout, null, false), bindingComponent);
    }
    public static OrderRetrunLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view whose tag is exactly "layout/order_retrun_layout_0" is accepted; any other view
     * throws a RuntimeException that reports the tag it found.
     */
    public static OrderRetrunLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/order_retrun_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderRetrunLayoutBinding(bindingComponent, view);
    }
}
