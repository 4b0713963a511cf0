package com.briravo.okhttputils.utils.view.mpchart.data;

import com.briravo.okhttputils.utils.view.mpchart.formatter.PercentFormatter;

/**
 * Data of a PieChart: one data set plus how its value labels are drawn. The text size is in dp;
 * a size of 0 draws no labels.
 */
public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter = new PercentFormatter();
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float sizeDp) {
        this.valueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
