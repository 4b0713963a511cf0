package com.example.jd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The shop's bottom tab bar: a RadioGroup whose RadioButtons may sit inside other layouts (e.g.
 * next to the cart badge). Checking any of them unchecks the others and reports the change like
 * a plain RadioGroup.
 */
public class MainRadioGroup extends RadioGroup {

    public MainRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                watchNested((ViewGroup) child);
            }
        }
    }

    private void watchNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            check(button.getId());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                watchNested((ViewGroup) child);
            }
        }
    }
}
