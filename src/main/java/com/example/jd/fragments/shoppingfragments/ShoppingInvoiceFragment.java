/*
 * Lets the user choose an invoice title type and a content category, and optionally enter a
 * company name, then returns those choices to the calling activity. init first wires two radio
 * groups that keep the int fields invoiceContent and selectedInvoiceTitle in step with the checked
 * buttons, and animates the height of a layout whenever the danwei button is toggled. It then
 * restores earlier choices from the host activity's intent. The confirm button packs the fields
 * and the text into result extras under the same keys that init reads, then finishes the activity,
 * so a caller can feed them back on the next open.
 */
package com.example.jd.fragments.shoppingfragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.jd.R;
import com.example.jd.fragments.BaseFragment;

/**
 * 发票
 */

public class ShoppingInvoiceFragment extends BaseFragment {


    /**
     * Layout whose height the danwei toggle animates between 0 and 150 pixels; it is assigned in
     * init before any listener that uses it can fire.
     */
    LinearLayout linearLayout;

    // 1明细 3电脑配件 19耗材 22办公用品
    private int invoiceContent = 1;
    //4个人 5单位
    private int selectedInvoiceTitle = 4;

    /**
     * Root view inflated in onCreateView; init finds every child through it, so it must be
     * assigned before init runs.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopping_invoice_fragment, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        final RadioButton radioButton = (RadioButton) mView.findViewById(R.id.danwei);

        linearLayout = (LinearLayout) mView.findViewById(R.id.geren_line);

        RadioGroup group2 = (RadioGroup) mView.findViewById(R.id.raGr2);

        // Maps the checked content button to its code; an id outside the four leaves
        // invoiceContent unchanged.
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mingxi) {
                    invoiceContent = 1;
                } else if (checkedId == R.id.diannao) {
                    invoiceContent = 3;
                } else if (checkedId == R.id.haocai) {
                    invoiceContent = 19;
                } else if (checkedId == R.id.bangong) {
                    invoiceContent = 22;
                }
            }
        });
        RadioGroup group1 = (RadioGroup) mView.findViewById(R.id.raGr1);
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.geren) {
                    selectedInvoiceTitle = 4;
                } else if (checkedId == R.id.danwei) {
                    selectedInvoiceTitle = 5;
                }
            }
        });

        // Builds the result from the current field values rather than reading the radio groups
        // again.
        mView.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Concatenating with an empty string turns the Editable into a String, which is
                // empty when nothing was typed.
                intent.putExtra("companyName", "" + ((EditText) mView.findViewById(R.id.edit)).getText());
                intent.putExtra("selectedInvoiceTitle", selectedInvoiceTitle);
                intent.putExtra("invoiceContent", invoiceContent);
                // The calling activity receives result code 100012 with these three extras, whose
                // keys match the ones init reads back.
                getActivity().setResult(100012, intent);
                getActivity().finish();
            }
        });

        // Expands the layout to 150 pixels when danwei becomes checked and collapses it to 0 when
        // it is unchecked; each animation frame replaces the layout params with full width and the
        // animated height.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    objectAnimator = ObjectAnimator.ofInt(new int[]{0, 150});
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (Integer) animation.getAnimatedValue());
                            linearLayout.setLayoutParams(params);
                        }
                    });
                    objectAnimator.start();
                } else {
                    //记得关闭动画
                    if (objectAnimator.isRunning()) {
                        objectAnimator.cancel();
                    }
                    // The running expand is cancelled first so its listener stops setting the
                    // height while this collapse runs.
                    objectAnimator = ObjectAnimator.ofInt(new int[]{150, 0});
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (Integer) animation.getAnimatedValue());
                            linearLayout.setLayoutParams(params);

                        }
                    });
                    objectAnimator.start();
                }
            }
        });

        // An absent extra reads as 0, which the lines below map to the defaults 1 and 4.
        invoiceContent = getActivity().getIntent().getIntExtra("invoiceContent", 0);
        selectedInvoiceTitle = getActivity().getIntent().getIntExtra("selectedInvoiceTitle", 0);

        ((EditText) mView.findViewById(R.id.edit)).setText(getActivity().getIntent().getStringExtra("companyName"));
        ((EditText) mView.findViewById(R.id.edit)).clearFocus();

        // Example: a first opening with no extras gives 0 and 0, which become 1 and 4. A value
        // outside the known codes, such as 7, is kept, and no button in that group is checked
        // below.
        if (invoiceContent == 0) invoiceContent = 1;
        if (selectedInvoiceTitle == 0) selectedInvoiceTitle = 4;

        // The listeners are already attached, so each setChecked here also fires them. The group
        // listener writes back the same code, and checking danwei starts the expand animation.
        if (invoiceContent == 1) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.mingxi);
            radioButton1.setChecked(true);

        } else if (invoiceContent == 3) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.diannao);
            radioButton1.setChecked(true);

        } else if (invoiceContent == 19) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.haocai);
            radioButton1.setChecked(true);

        } else if (invoiceContent == 22) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.bangong);
            radioButton1.setChecked(true);

        }

        if (selectedInvoiceTitle == 4) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.geren);
            radioButton1.setChecked(true);

        } else if (selectedInvoiceTitle == 5) {
            RadioButton radioButton1 = (RadioButton) mView.findViewById(R.id.danwei);
            radioButton1.setChecked(true);

        }

    }
    //使用值动画
    ValueAnimator objectAnimator;
}
