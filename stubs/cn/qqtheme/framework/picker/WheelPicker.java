// Stand-in for the qqtheme AndroidPicker library (cn.qqtheme.framework, not served by any registry here): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

/**
 * A dialog holding wheels (NumberPicker), a title, and 取消/确定 buttons; 确定 hands the wheels'
 * values to the subclass. Each show() builds the dialog afresh from the current settings.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private CharSequence title;
    private boolean canceledOnTouchOutside = true;
    private boolean cycleDisable = true;
    private int textSizeSp;
    private int topPadding;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) dialog.setTitle(text);
    }

    /** false lets a wheel run on from its last item to its first. */
    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    public void setTextSize(int sp) {
        textSizeSp = sp;
    }

    public void setTopPadding(int px) {
        topPadding = px;
    }

    /** Ratio 0 is a divider across the whole wheel, the only kind NumberPicker draws. */
    public void setDividerRatio(float ratio) {
    }

    public void show() {
        View center = makeCenterView();
        center.setPadding(0, topPadding, 0, 0);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(center)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    /** A wheel over min..max showing the given labels (or the numbers when labels is null). */
    protected NumberPicker wheel(int min, int max, String[] labels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setRange(wheel, min, max, labels);
        if (textSizeSp > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    activity.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    protected void setRange(NumberPicker wheel, int min, int max, String[] labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }
}
