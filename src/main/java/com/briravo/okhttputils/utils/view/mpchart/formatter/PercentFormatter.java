package com.briravo.okhttputils.utils.view.mpchart.formatter;

import java.text.DecimalFormat;

/**
 * Formats a slice's share of the pie as a percentage with one decimal, e.g. 25.0 %.
 */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    /**
     * @param percent the share of the slice, 0..100
     */
    public String getFormattedValue(float percent) {
        return format.format(percent) + " %";
    }
}
