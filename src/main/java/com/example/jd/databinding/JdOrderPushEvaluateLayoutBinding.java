/*
 * Gives typed access to the views of jd_order_push_evaluate_layout, including three rating bars, a
 * text input, several image views and the publish view. It declares no variables: setVariable
 * rejects every id, and executeBindings only clears the dirty flag. All content in these views is
 * therefore set by callers through the public fields. The static inflate and bind methods create
 * the layout or wrap an already tagged view and pass it to the constructor, which fills the fields
 * from a nineteen-slot array.
 */
package com.example.jd.databinding;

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

public class JdOrderPushEvaluateLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers eighteen view ids at slots 1 to 18; slot 0 is the root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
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
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets the
     * single bit 1.
     */
    private long mDirtyFlags = -1;
    public final ImageView originalImg;
    public final TextView publishView;
    public final RelativeLayout rootview;
    public final RatingBar serviceGrade;
    public final TextView textNumber;

    static {
        sViewsWithIds.put(R.id.rootview, 1);
        sViewsWithIds.put(R.id.imgs, 2);
        sViewsWithIds.put(R.id.imgview_1, 3);
        sViewsWithIds.put(R.id.imgview_2, 4);
        sViewsWithIds.put(R.id.imgview_3, 5);
        sViewsWithIds.put(R.id.original_img, 6);
        sViewsWithIds.put(R.id.input_edit, 7);
        sViewsWithIds.put(R.id.text_number, 8);
        sViewsWithIds.put(R.id.camera_view, 9);
        sViewsWithIds.put(R.id.create, 10);
        sViewsWithIds.put(R.id.lv_photo, 11);
        sViewsWithIds.put(com.albenia.activity.R.id.content, 12);
        sViewsWithIds.put(R.id.commodity_grade_view, 13);
        sViewsWithIds.put(R.id.commodity_grade, 14);
        sViewsWithIds.put(R.id.logistics_grade_view, 15);
        sViewsWithIds.put(R.id.logistics_grade, 16);
        sViewsWithIds.put(R.id.service_grade, 17);
        sViewsWithIds.put(R.id.publish_view, 18);
    }

    public JdOrderPushEvaluateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 19 slots: the root plus the eighteen registered ids. Each field below is
        // filled by casting the view found in its slot.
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
        // Only the root has its tag reset here, since no other view in this layout is written by a
        // binding.
        this.mboundView0.setTag(null);
        this.originalImg = (ImageView) bindings[6];
        this.publishView = (TextView) bindings[18];
        this.rootview = (RelativeLayout) bindings[1];
        this.serviceGrade = (RatingBar) bindings[17];
        this.textNumber = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs and
            // resets the flag to zero.
            this.mDirtyFlags = 1;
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
        // This layout has no variables, so every id returns false, including ids that other
        // bindings accept.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change from outside ever marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        // The flag is zeroed under the same lock that invalidateAll and hasPendingBindings use, so
        // a rebind that was requested is reported as done.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static JdOrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from com.albenia.activity.R, while the view ids registered
        // above come mostly from the module's own R.
        return (JdOrderPushEvaluateLayoutBinding) DataBindingUtil.inflate(inflater, com.albenia.activity.R.layout.jd_order_push_evaluate_layout, root, attachToRoot, bindingComponent);
    }

    public static JdOrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderPushEvaluateLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then requires the layout tag through bind.
        return bind(inflater.inflate(com.albenia.activity.R.layout.jd_order_push_evaluate_layout, null, false), bindingComponent);
    }

    public static JdOrderPushEvaluateLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JdOrderPushEvaluateLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing against the constant means a null tag reaches the exception instead of
        // throwing NullPointerException.
        if ("layout/jd_order_push_evaluate_layout_0".equals(view.getTag())) {
            return new JdOrderPushEvaluateLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
