/*
 * Binds one row of an order-return layout to a string-keyed map. setItem, or setVariable with id
 * 5, stores the map, marks it dirty and schedules a rebind. executeBindings later reads the
 * "reason", "order_sn", "status", "goods_name", "original_img" and "addtime" entries into the text
 * views and the image. The order number, status and time pass through
 * OrderReturnDatailsBindingVM.StringUnti helpers before display, while the reason and goods name
 * are shown directly. mDirtyFlags, guarded by synchronizing on this, is the state the setter and
 * the binding pass share, and instances come from the static inflate and bind factories, which
 * require the layout's root tag.
 */
package com.example.jd.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.OrderReturnDatailsBindingVM;
import com.example.jd.utils.DataBindingImage;

public class JdOrderRetrunLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Only rootview is found by id, at slot 7,
     * while slots 0 to 6 hold views located by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 7);
    }
    // views
    public final android.widget.TextView content;
    public final android.widget.TextView describeTv;
    /**
     * Private, so only executeBindings writes to it; it receives the "original_img" entry through
     * DataBindingImage.loadImage.
     */
    private final android.widget.ImageView originalImage;
    private final android.widget.TextView addtimeView;
    public final android.widget.TextView nameTv;
    public final android.widget.LinearLayout root;
    public final android.widget.RelativeLayout rootview;
    public final android.widget.TextView status;
    // variables
    private java.util.Map<java.lang.String, java.lang.Object> mItem;

    public JdOrderRetrunLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the size of the bindings array, one slot per view: slot 0 is the root LinearLayout,
        // 1 to 6 are the bound children and 7 is rootview.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[6];
        // Clears each bound view's tag once it has been captured; rootview below keeps its tag
        // because it was found by id.
        this.content.setTag(null);
        this.describeTv = (android.widget.TextView) bindings[3];
        this.describeTv.setTag(null);
        this.originalImage = (android.widget.ImageView) bindings[2];
        this.originalImage.setTag(null);
        this.addtimeView = (android.widget.TextView) bindings[4];
        this.addtimeView.setTag(null);
        this.nameTv = (android.widget.TextView) bindings[1];
        this.nameTv.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rootview = (android.widget.RelativeLayout) bindings[7];
        this.status = (android.widget.TextView) bindings[5];
        this.status.setTag(null);
        // Links the root view to this binding. invalidateAll then replaces the all-ones initial
        // value of mDirtyFlags with 0x2 and schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending Item flag is replaced by the
                // invalidate-all flag; both lie inside the 0x3 mask that executeBindings tests, so
                // every view is rebound either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each setItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and leaves the state untouched, and a
        // non-Map value for id 5 fails the cast with ClassCastException.
        switch (variableId) {
            // item
            case 5 :
                setItem((java.util.Map<java.lang.String, java.lang.Object>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(java.util.Map<java.lang.String, java.lang.Object> Item) {
        // The field is written before the flag is set, so the pass the flag triggers reads the new
        // map; a null map is allowed and sets every bound view from null on the next pass.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // requestRebind schedules the pass rather than running it, so several setItem calls before
        // it runs collapse into one binding with the last map.
        super.requestRebind();
    }
    public java.util.Map<java.lang.String, java.lang.Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the map after setItem are not
        // shown until setItem or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setItem that arrives
        // during this pass sets the flag again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemReason = null;
        java.lang.Object ItemGet_order_snJavaLangObjectNull = null;
        java.lang.Object ItemGet_statusJavaLangObjectNull = null;
        java.lang.String Item_get_order_sn = null;
        java.util.Map<java.lang.String, java.lang.Object> item = mItem;
        java.lang.String Item_get_order_snToString = null;
        android.text.SpannableString orderReturnDatailsBindingVmSetting3Item_status = null;
        java.lang.Object ItemGet_original_imgJavaLangObjectNull = null;
        java.lang.String OrderReturnDatailsBindingVmSetting2Item_addtime = null;
        java.lang.Object ItemGet_goods_nameJavaLangObjectNull = null;
        java.lang.String Item_statusToString = null;
        java.lang.String Item_goods_nameToString = null;
        java.lang.String Item_addtimeToString = null;
        java.lang.Object ItemGet_addtimeJavaLangObjectNull = null;

        // 0x3 covers flag 0, a new Item, and flag 1, invalidate all; either one rebuilds every
        // view from the current map.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null map all six reads are skipped and every local stays null.
                if (item != null) {
                    // read Item.reason
                    itemReason = item.get("reason");
                    // read Item.get("order_sn")
                    ItemGet_order_snJavaLangObjectNull = item.get("order_sn");
                    // read Item.get("status")
                    ItemGet_statusJavaLangObjectNull = item.get("status");
                    // read Item.get("goods_name")
                    ItemGet_goods_nameJavaLangObjectNull = item.get("goods_name");
                    // read Item.get("original_img")
                    ItemGet_original_imgJavaLangObjectNull = item.get("original_img");
                    // read Item.get("addtime")
                    ItemGet_addtimeJavaLangObjectNull = item.get("addtime");
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Each value is converted with toString only when present, so a missing key leaves
                // its string null; for example, a map without "status" passes null to setting3.
                if (ItemGet_order_snJavaLangObjectNull != null) {
                    // read Item.get("order_sn")toString()
                    Item_get_order_snToString = ItemGet_order_snJavaLangObjectNull.toString();
                }
                if (ItemGet_statusJavaLangObjectNull != null) {
                    // read Item.get("status")toString()
                    Item_statusToString = ItemGet_statusJavaLangObjectNull.toString();
                }
                if (ItemGet_goods_nameJavaLangObjectNull != null) {
                    // read Item.get("goods_name")toString()
                    Item_goods_nameToString = ItemGet_goods_nameJavaLangObjectNull.toString();
                }
                if (ItemGet_addtimeJavaLangObjectNull != null) {
                    // read Item.get("addtime")toString()
                    Item_addtimeToString = ItemGet_addtimeJavaLangObjectNull.toString();
                }
            }
            // order_sn, status and addtime are formatted by the StringUnti helpers, which receive
            // null when the key was absent or the map was null.
            if((dirtyFlags & 0x3L) != 0) {



                // read OrderReturnDatailsBindingVm.Setting1(Item.get("order_sn")toString())
                Item_get_order_sn = OrderReturnDatailsBindingVM.StringUnti.setting1(Item_get_order_snToString);
                // read OrderReturnDatailsBindingVm.Setting3(Item.get("status")toString())
                orderReturnDatailsBindingVmSetting3Item_status = OrderReturnDatailsBindingVM.StringUnti.setting3(Item_statusToString);
                // read OrderReturnDatailsBindingVm.Setting2(Item.get("addtime")toString())
                OrderReturnDatailsBindingVmSetting2Item_addtime = OrderReturnDatailsBindingVM.StringUnti.setting2(Item_addtimeToString);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // reason is cast to CharSequence and original_img to String, so those map values must
            // be of those types or null or the cast throws ClassCastException; goods_name goes
            // through toString and accepts any type.
            TextViewBindingAdapter.setText(this.content, (java.lang.CharSequence) itemReason);
            TextViewBindingAdapter.setText(this.describeTv, Item_goods_nameToString);
            DataBindingImage.loadImage(this.originalImage, (java.lang.String) ItemGet_original_imgJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.addtimeView, OrderReturnDatailsBindingVmSetting2Item_addtime);
            TextViewBindingAdapter.setText(this.nameTv, Item_get_order_sn);
            TextViewBindingAdapter.setText(this.status, orderReturnDatailsBindingVmSetting3Item_status);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    Nullingflag
    */
    public static JdOrderRetrunLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdOrderRetrunLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates jd_order_retrun_layout and builds the binding
        // itself.
        return android.databinding.DataBindingUtil.<JdOrderRetrunLayoutBinding>inflate(inflater, com.example.jd.R.layout.jd_order_retrun_layout, root, attachToRoot, bindingComponent);
    }
    public static JdOrderRetrunLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdOrderRetrunLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached, with a null root and attachToRoot
        // false, and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.example.jd.R.layout.jd_order_retrun_layout, null, false), bindingComponent);
    }
    public static JdOrderRetrunLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static JdOrderRetrunLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/jd_order_retrun_layout_0"; any other view, including
        // an untagged one, makes bind throw a RuntimeException naming the tag it found.
        if (!"layout/jd_order_retrun_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JdOrderRetrunLayoutBinding(bindingComponent, view);
    }

}
