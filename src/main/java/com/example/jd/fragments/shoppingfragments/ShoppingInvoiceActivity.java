/*
 * Invoice form in which checking the danwei radio button animates the height of the geren_line
 * layout from 0 to 100 pixels. Unchecking cancels a still-running animation and animates the
 * height from 100 back to 0. Both directions store their animator in objectAnimator, so the last
 * one started is the one that can be cancelled.
 */
package com.example.jd.fragments.shoppingfragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.example.jd.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class ShoppingInvoiceActivity extends AutoLayoutActivity {
    LinearLayout linearLayout;
    ValueAnimator objectAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_invoice_fragment);
        RadioButton radioButton = (RadioButton) findViewById(R.id.danwei);
        linearLayout = (LinearLayout) findViewById(R.id.geren_line);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // ofInt yields Integer values, so the listener casts them to int and sets
                    // fresh MATCH_PARENT-wide params on each frame.
                    objectAnimator = ObjectAnimator.ofInt(0, 100);
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) animation.getAnimatedValue());
                            linearLayout.setLayoutParams(layoutParams);
                        }
                    });
                    objectAnimator.start();
                } else {
                    // Cancelling first stops the opening animation from writing heights while the
                    // closing one runs.
                    if (objectAnimator.isRunning()) {
                        objectAnimator.cancel();
                    }
                    // ofFloat yields Float values, which the listener truncates, so 37.8 becomes a
                    // height of 37, while keeping the existing layout params.
                    objectAnimator = ObjectAnimator.ofFloat(100, 0);
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                            Float claue = (Float) animation.getAnimatedValue();
                            layoutParams.height = claue.intValue();
                            linearLayout.setLayoutParams(layoutParams);
                        }
                    });
                    objectAnimator.start();
                }
            }
        });
    }
}
