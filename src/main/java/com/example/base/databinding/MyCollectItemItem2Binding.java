/*
 * Binds the my_collect_item_item2 layout, a CardView holding an image and two text views, to typed
 * fields, and keeps a Map item for it. The inflate and bind methods all reach the constructor,
 * which takes four views from mapBindings, stores the three mapped children and the root, and
 * calls invalidateAll. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags
 * under the object's lock; executeBindings only resets the flags. setVariable stores the item
 * through setItem.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.activity.R;

import java.util.Map;

public class MyCollectItemItem2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * mapBindings finds views by these ids, so each id has to be the one used in the inflated
     * layout; the ids come from two resource classes, and each value gives the array index read in
     * the constructor.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.sp_img, 1);
        VIEWS_WITH_IDS.put(R.id.sp_name, 2);
        VIEWS_WITH_IDS.put(com.example.base.R.id.type, 3);
    }

    @NonNull
    private final CardView card;

    @NonNull
    public final ImageView spImg;

    @NonNull
    public final TextView spName;

    @NonNull
    public final TextView type;

    private Map<String, Object> mItem;

    /**
     * All bits start set, so the binding reads as pending until invalidateAll sets a single bit.
     */
    private long dirtyFlags = -1L;

    public MyCollectItemItem2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 covers the root at index 0 plus the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4,
                INCLUDES, VIEWS_WITH_IDS);

        this.card = (CardView) bindings[0];
        // The root's tag held the layout marker that bind checked; it is cleared so that
        // setRootTag can store this binding on the view.
        this.card.setTag(null);
        this.spImg = (ImageView) bindings[1];
        this.spName = (TextView) bindings[2];
        this.type = (TextView) bindings[3];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending for hasPendingBindings; requestRebind
            // then schedules executeBindings.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only id 5 is handled, and every other id returns false; a non-Map value throws
            // ClassCastException at this cast, while null is accepted.
            case 5:
                setItem((Map<String, Object>)variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the reference only; dirtyFlags is left as it is.
     */
    public void setItem(@Nullable Map<String, Object> Item) {
        this.mItem = Item;
    }

    @Nullable
    public Map<String, Object> getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so hasPendingBindings returns false until
        // the next invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static MyCollectItemItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCollectItemItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        return (MyCollectItemItem2Binding) DataBindingUtil.<MyCollectItemItem2Binding>inflate(inflater, com.example.jd.R.layout.my_collect_item_item2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyCollectItemItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCollectItemItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the result through bind.
        return bind(inflater.inflate(com.example.jd.R.layout.my_collect_item_item2, null, false), bindingComponent);
    }

    @NonNull
    public static MyCollectItemItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCollectItemItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root lacks this tag came from another layout, and binding it would give
        // wrong casts, so it throws instead.
        if (!"layout/my_collect_item_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCollectItemItem2Binding(bindingComponent, view);
    }
}
