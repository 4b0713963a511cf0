/*
 * Builds a vertical LinearLayout of four horizontal rows, each holding three equal-width TextView
 * keys taken from KEYS, and reports clicks through OnClickKeyboardListener. The gaps between keys
 * are margins that let this layout's grey background show through as grid lines. The blank key
 * gets no click listener, so it never reports.
 */
package com.briravo.okhttputils.utils.ui.dialog.phoenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Digit pad for the pay password: four rows of three keys.
 * Positions 0-8 are the digits 1-9, 9 is a blank key, 10 is the digit 0 and 11 deletes.
 * A key click reports its position and its text ("删除" for delete).
 */
public class Keyboard extends LinearLayout {

    /**
     * Indexed by position = row * 3 + col; for example row 3, col 1 gives 10, the digit 0.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private static final int POSITION_BLANK = 9;
    private static final int POSITION_DELETE = 11;

    private OnClickKeyboardListener listener;

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This colour shows through the margin gaps and forms the grid lines.
        setBackgroundColor(0xFFD8D8D8);
        // At least 1 px keeps the lines visible on low densities; for example at density 1.5, half
        // a dp is 0.75, truncated to 0, raised to 1.
        int gap = Math.max(1, dp(0.5f));
        int keyHeight = dp(54);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            // Every row gets a top gap, the first included, so a line also shows above the top
            // row.
            rowParams.topMargin = gap;
            addView(line, rowParams);
            for (int col = 0; col < 3; col++) {
                line.addView(createKey(row * 3 + col), keyParams(col, gap));
            }
        }
    }

    private LayoutParams keyParams(int col, int gap) {
        // Width 0 with weight 1 splits each row into three equal keys.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        // Only the second and third keys get a left gap, so each row has two vertical lines and
        // none at its edges.
        if (col > 0) {
            params.leftMargin = gap;
        }
        return params;
    }

    private TextView createKey(final int position) {
        final TextView key = new TextView(getContext());
        key.setText(KEYS[position]);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == POSITION_DELETE ? 16 : 24);
        if (position == POSITION_BLANK || position == POSITION_DELETE) {
            key.setBackgroundColor(0xFFE8E8E8);
        } else {
            key.setBackgroundColor(Color.WHITE);
        }
        if (position != POSITION_BLANK) {
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after construction still
                    // receives every later key.
                    if (listener != null) {
                        listener.onKeyClick(position, KEYS[position]);
                    }
                }
            });
        }
        return key;
    }

    private int dp(float value) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }
}
