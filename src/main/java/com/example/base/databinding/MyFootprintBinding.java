/*
 * Binds the my_footprint layout, rooted in a TabListLayout, to typed fields for a bar, two text
 * views, three plain views and a ViewPager; there are no data variables to set. Every inflate and
 * bind overload ends in the constructor, which pulls eight views from mapBindings, assigns them
 * and calls invalidateAll. dirtyFlags is shared by invalidateAll, hasPendingBindings and
 * executeBindings under the object's lock, and executeBindings only clears it.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;

import xxx.android.example.com.mainlibrary.Custom.TabListLayout;

public class MyFootprintBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Ids map to array indexes 1 to 7, which the constructor reads back; for example
     * R.id.musicList_viewpager maps to 7, giving musicListViewpager from bindings[7].
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.bar, 1);
        VIEWS_WITH_IDS.put(R.id.tv_left, 2);
        VIEWS_WITH_IDS.put(R.id.tv_right, 3);
        VIEWS_WITH_IDS.put(R.id.block2, 4);
        VIEWS_WITH_IDS.put(R.id.block3, 5);
        VIEWS_WITH_IDS.put(R.id.block, 6);
        VIEWS_WITH_IDS.put(R.id.musicList_viewpager, 7);
    }

    @NonNull
    public final LinearLayout bar;

    @NonNull
    public final View block;

    @NonNull
    public final View block2;

    @NonNull
    public final View block3;

    @NonNull
    private final TabListLayout tabLayout;

    @NonNull
    public final ViewPager musicListViewpager;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    /**
     * Starts with all bits set, so the binding is pending from creation until executeBindings
     * runs.
     */
    private long dirtyFlags = -1L;

    public MyFootprintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at index 0 plus the seven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8,
                INCLUDES, VIEWS_WITH_IDS);

        this.bar = (LinearLayout) bindings[1];
        this.block = (View) bindings[6];
        this.block2 = (View) bindings[4];
        this.block3 = (View) bindings[5];
        this.tabLayout = (TabListLayout) bindings[0];
        // The root's string tag was the marker that bind checked; clearing it lets setRootTag
        // store this binding on the view.
        this.tabLayout.setTag(null);
        this.musicListViewpager = (ViewPager) bindings[7];
        this.tvLeft = (TextView) bindings[2];
        this.tvRight = (TextView) bindings[3];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit keeps hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Passing 0 to the base constructor watches no fields, so no change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step; nothing is written to the views.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static MyFootprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFootprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding; attachToRoot decides
        // whether the new view is added to root.
        return (MyFootprintBinding) DataBindingUtil.<MyFootprintBinding>inflate(inflater, R.layout.my_footprint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyFootprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFootprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so it goes through the same tag
        // check.
        return bind(inflater.inflate(R.layout.my_footprint, null, false), bindingComponent);
    }

    @NonNull
    public static MyFootprintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFootprintBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this tag comes from another layout, so the method throws with the tag it
        // found rather than casting wrong views.
        if (!"layout/my_footprint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyFootprintBinding(bindingComponent, view);
    }
}
