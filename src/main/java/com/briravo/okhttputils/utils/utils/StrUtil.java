/*
 * Two text helpers: one formats a number with two decimals unless it is whole, and the other
 * shrinks a TextView's font until its text fits the screen width.
 */
package com.briravo.okhttputils.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StrUtil {
    public static String getTwoBitRemaining(double math) {
        // Whole values drop the fraction: 5.0 gives "5", while 2.5 goes through the #0.00 pattern
        // and gives "2.50".
        return math % 1.0 == 0 ? +(int) math + "" : new DecimalFormat("#0.00").format(math);
    }

    public static void ViewSelfAdaption(Activity act, TextView view, float fontSize) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

        // The text must fit within the display width minus 200 pixels.
        int phoneWidth = wm.getDefaultDisplay().getWidth() - 200;

        float midu = act.getResources().getDisplayMetrics().scaledDensity;

        view.setTextSize(fontSize);
        while (true) {
            TextPaint newPaint = new TextPaint();
            // Converts sp to pixels so that measureText compares like with like: a scaledDensity
            // of 3 and a size of 16 give 48. Each pass lowers the size by 1 and measures again.
            float midusize = midu * fontSize;
            newPaint.setTextSize(midusize);
            float viewWidth = newPaint.measureText(view.getText().toString());
            if (viewWidth > phoneWidth) {
                fontSize = fontSize - 1;
                view.setTextSize(fontSize);
            } else {
                break;
            }
        }
    }
}
