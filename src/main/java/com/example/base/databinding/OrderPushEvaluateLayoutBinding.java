/*
 * Holds typed references to the views of order_push_evaluate_layout: rating bars, an edit field,
 * image views, a horizontal scroll view and text views. Callers use these fields to wire up
 * behaviour themselves. The constructor fills 19 slots through mapBindings using the static id
 * table and casts each slot into its field. There are no binding variables: setVariable accepts no
 * id, and executeBindings only reads and resets the dirty flags. The static inflate overloads all
 * pass through bind, which checks the root's layout tag, or through DataBindingUtil.inflate.
 */
package com.example.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jd.R;

public class OrderPushEvaluateLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout cameraView;
    public final RatingBar commodityGrade;
    public final RelativeLayout commodityGradeView;
    public final LinearLayout content;
    public final ImageView create;
    public final LinearLayout imgs;
    public final ImageView imgview1;
    public final ImageView imgview2;
    public final ImageView imgview3;
    public final EditText inputEdit;
    public final RatingBar logisticsGrade;
    public final RelativeLayout logisticsGradeView;
    public final HorizontalScrollView lvPhoto;
    public final ImageView originalImg;
    public final TextView publishView;
    public final RelativeLayout rootview;
    public final RatingBar serviceGrade;
    public final TextView textNumber;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The slot-0 layout has no id entry and is kept privately.
     */
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Ids map to slots 1..18; slot 0 is the layout the constructor clears the tag on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 1);
        sViewsWithIds.put(com.example.base.R.id.imgs, 2);
        sViewsWithIds.put(com.example.base.R.id.imgview_1, 3);
        sViewsWithIds.put(com.example.base.R.id.imgview_2, 4);
        sViewsWithIds.put(com.example.base.R.id.imgview_3, 5);
        sViewsWithIds.put(com.example.base.R.id.original_img, 6);
        sViewsWithIds.put(com.example.base.R.id.input_edit, 7);
        sViewsWithIds.put(com.example.base.R.id.text_number, 8);
        sViewsWithIds.put(com.example.base.R.id.camera_view, 9);
        sViewsWithIds.put(com.example.base.R.id.create, 10);
        sViewsWithIds.put(com.example.base.R.id.lv_photo, 11);
        sViewsWithIds.put(com.albenia.activity.R.id.content, 12);
        sViewsWithIds.put(com.example.base.R.id.commodity_grade_view, 13);
        sViewsWithIds.put(com.example.base.R.id.commodity_grade, 14);
        sViewsWithIds.put(com.example.base.R.id.logistics_grade_view, 15);
        sViewsWithIds.put(com.example.base.R.id.logistics_grade, 16);
        sViewsWithIds.put(com.example.base.R.id.service_grade, 17);
        sViewsWithIds.put(com.example.base.R.id.publish_view, 18);
    }

    public OrderPushEvaluateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 slots: slot 0 plus the 18 indexed ids.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.cameraView = (LinearLayout) bindings[9];
        this.commodityGrade = (RatingBar) bindings[14];
        this.commodityGradeView = (RelativeLayout) bindings[13];
        this.content = (LinearLayout) bindings[12];
        this.create = (ImageView) bindings[10];
        this.imgs = (LinearLayout) bindings[2];
        this.imgview1 = (ImageView) bindings[3];
        this.imgview2 = (ImageView) bindings[4];
        this.imgview3 = (ImageView) bindings[5];
        this.inputEdit = (EditText) bindings[7];
        this.logisticsGrade = (RatingBar) bindings[16];
        this.logisticsGradeView = (RelativeLayout) bindings[15];
        this.lvPhoto = (HorizontalScrollView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag below.
        this.mboundView0.setTag(null);
        this.originalImg = (ImageView) bindings[6];
        this.publishView = (TextView) bindings[18];
        this.rootview = (RelativeLayout) bindings[1];
        this.serviceGrade = (RatingBar) bindings[17];
        this.textNumber = (TextView) bindings[8];
        setRootTag(root);
        // Sets the only dirty bit and schedules a pass; the pass writes nothing to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding uses.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until the first executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The switch has no cases, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, which is all a pass does here.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static OrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout; the cast relies on that.
        return (OrderPushEvaluateLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.order_push_evaluate_layout, root, attachToRoot, bindingComponent);
    }

    public static OrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates through bind.
        return bind(inflater.inflate(R.layout.order_push_evaluate_layout, null, false), bindingComponent);
    }

    public static OrderPushEvaluateLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderPushEvaluateLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not the expected one, null included, throws a RuntimeException that
        // shows the actual tag.
        if (!"layout/order_push_evaluate_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderPushEvaluateLayoutBinding(bindingComponent, view);
    }
}
