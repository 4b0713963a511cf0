package com.briravo.okhttputils.utils.view.mpchart.data;

import com.briravo.okhttputils.utils.view.mpchart.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie with their colours and spacing. Colours are used in entry order and repeat
 * when there are fewer colours than entries. Sizes are in dp.
 */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private boolean drawIcons = true;
    private MPPointF iconsOffset = new MPPointF(0, 0);

    public PieDataSet(List<PieEntry> entries) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /**
     * Sum of the entries' values; the slices share 360 degrees in proportion to it.
     */
    public float getValueSum() {
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * Space between slices, 0 to 20 dp.
     */
    public void setSliceSpace(float spaceDp) {
        this.sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * How far a highlighted slice moves out of the pie, in dp.
     */
    public void setSelectionShift(float shiftDp) {
        this.selectionShift = shiftDp;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /**
     * Icons belong to entries; the entries of this copy carry none, so these two only keep the
     * setting.
     */
    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void setIconsOffset(MPPointF offset) {
        this.iconsOffset = offset;
    }
}
