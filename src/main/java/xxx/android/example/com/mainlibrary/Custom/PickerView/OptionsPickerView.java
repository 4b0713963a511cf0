package xxx.android.example.com.mainlibrary.Custom.PickerView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import xxx.android.example.com.mainlibrary.Custom.PickerView.model.IPickerViewData;
import xxx.android.example.com.mainlibrary.Custom.PickerView.utils.PickerViewAnimateUtil;

/**
 * 三级联动条件选择器（如省市区）。从底部弹出三列滚轮，第二列跟随第一列、第三列跟随前两列；
 * 点“确定”把三列选中的下标交给 OnOptionsSelectListener。
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mBuilder;
    private List mOptions1Items = Collections.emptyList();
    private List<List> mOptions2Items = Collections.emptyList();
    private List<List<List>> mOptions3Items = Collections.emptyList();
    private Dialog mDialog;
    private View mContent;
    private final NumberPicker[] mWheels = new NumberPicker[3];

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    /**
     * @param options1Items the first column
     * @param options2Items for each first-column item, its second column
     * @param options3Items for each first- and second-column item, its third column
     */
    public void setPicker(List options1Items, List<List> options2Items, List<List<List>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        if (mDialog != null) {
            fill(0, mOptions1Items);
            onFirstChanged();
        }
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
            fill(0, mOptions1Items);
            onFirstChanged();
        }
        mDialog.show();
        mContent.startAnimation(AnimationUtils.loadAnimation(mBuilder.context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    private Dialog createDialog() {
        Context context = mBuilder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final Dialog dialog = new Dialog(context);
        TextView cancel = barButton(context, "取消", padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(mBuilder.titleText);
        title.setTextColor(Color.BLACK);
        TextView submit = barButton(context, "确定", padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mBuilder.listener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(mBuilder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(mBuilder.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mBuilder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onFirstChanged();
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onSecondChanged();
            }
        });
        root.addView(wheels);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mBuilder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mContent = root;
        return dialog;
    }

    private static TextView barButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void onFirstChanged() {
        fill(1, get(mOptions2Items, mWheels[0].getValue()));
        onSecondChanged();
    }

    private void onSecondChanged() {
        List<List> thirds = get(mOptions3Items, mWheels[0].getValue());
        fill(2, get(thirds, mWheels[1].getValue()));
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /**
     * Shows the items in one column and selects its first item. An empty column shows one blank row.
     */
    private void fill(int column, List items) {
        NumberPicker wheel = mWheels[column];
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = textOf(items.get(i));
        }
        // The old labels must go before the range shrinks, or NumberPicker reads past them.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /**
     * An item's label: IPickerViewData text, the "name" of a JSON object, or its string form.
     */
    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof JSONObject) {
            return ((JSONObject) item).optString("name");
        }
        return String.valueOf(item);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * @param contentTextSize the wheel text size in sp
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
