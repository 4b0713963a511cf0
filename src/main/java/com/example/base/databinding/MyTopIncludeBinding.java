/*
 * Binds the my_top_include layout, whose root is a MyBackgroundView, to typed fields for its six
 * id'd child views. It serves both on its own through inflate or bind and as the coll binding
 * nested in MyLayoutBinding. There, MyLayoutBinding calls setColl during its own executeBindings
 * and then runs this binding's pending work. A single string variable, coll, is stored and
 * returned as given. invalidateAll sets the dirty bits, executeBindings clears them and
 * hasPendingBindings reports whether any remain.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.views.CircleImageView;
import com.example.base.views.MyBackgroundView;
import com.albenia.activity.R;

public class MyTopIncludeBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The six id'd children take slots 1 to 6; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView approveImg;
    public final ImageView backView;
    public final CircleImageView headImg;
    public final ImageView messageImg;
    public final MyBackgroundView myBgView;
    public final TextView nameTv;
    public final RelativeLayout rootview2;
    private String mColl;
    /**
     * Apart from the initial -1, only value 2, a full invalidation, is ever stored.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.message_img, 2);
        sViewsWithIds.put(R.id.rootview2, 3);
        sViewsWithIds.put(R.id.head_img, 4);
        sViewsWithIds.put(R.id.approve_img, 5);
        sViewsWithIds.put(R.id.name_tv, 6);
    }

    public MyTopIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields, so onFieldChange has no cases to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 7 slots: the root plus the six id'd views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.approveImg = (ImageView) bindings[5];
        this.backView = (ImageView) bindings[1];
        this.headImg = (CircleImageView) bindings[4];
        this.messageImg = (ImageView) bindings[2];
        this.myBgView = (MyBackgroundView) bindings[0];
        // Clearing the tag removes the marker string used to locate the root during mapBindings.
        this.myBgView.setTag(null);
        this.nameTv = (TextView) bindings[6];
        this.rootview2 = (RelativeLayout) bindings[3];
        setRootTag(root);
        // The initial -1 is replaced by 2 here, and a rebind is requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The read is made under the same lock that guards every write to mDirtyFlags.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 2 is the variable id for coll, distinct from the id 5 that the enclosing layout uses
            // for item.
            case 2:
                setColl((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setColl(String Coll) {
        // Stores the value only and sets no dirty bit; MyLayoutBinding calls this inside its
        // executeBindings and then runs executeBindingsOn on this binding.
        this.mColl = Coll;
    }

    public String getColl() {
        return this.mColl;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change is ever handled.
        return false;
    }

    protected void executeBindings() {
        // Clears every pending bit; hasPendingBindings then returns false until invalidateAll runs
        // again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static MyTopIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyTopIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Uses the layout resource from com.example.base.R, while the view ids come from the
        // imported com.albenia.activity.R.
        return (MyTopIncludeBinding) DataBindingUtil.inflate(inflater, com.example.base.R.layout.my_top_include, root, attachToRoot, bindingComponent);
    }

    public static MyTopIncludeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyTopIncludeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the result through bind.
        return bind(inflater.inflate(com.example.base.R.layout.my_top_include, null, false), bindingComponent);
    }

    public static MyTopIncludeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyTopIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the "layout/my_top_include_0" tag is accepted; any other tag, null
        // included, throws.
        if ("layout/my_top_include_0".equals(view.getTag())) {
            return new MyTopIncludeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
