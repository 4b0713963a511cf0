/*
 * Shows the user's four heart counts as text and as a ring-shaped pie chart. init reads the
 * EarningsData2 passed in the launching intent under "data" and writes each count into its
 * TextView. It then parses the same strings to floats, styles the header, sets up the chart with
 * setPiechart and fills it with setData. Tapping the header's right text or up_view opens another
 * screen.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.EarningsData2;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.view.mpchart.animation.Easing;
import com.briravo.okhttputils.utils.view.mpchart.charts.PieChart;
import com.briravo.okhttputils.utils.view.mpchart.data.PieData;
import com.briravo.okhttputils.utils.view.mpchart.data.PieDataSet;
import com.briravo.okhttputils.utils.view.mpchart.data.PieEntry;
import com.briravo.okhttputils.utils.view.mpchart.formatter.PercentFormatter;
import com.briravo.okhttputils.utils.view.mpchart.utils.MPPointF;

import java.util.ArrayList;

/**
 *
 * 我的爱心
 *
 */
public class MyLoveActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    /**
     * Slice labels. Indexes 0 to 3 must stay in step with the entry order in setData and with the
     * colour list there.
     */
    private String[] mParties = new String[]{
            "红心", "蓝心", "绿心", "休眠蓝心"
    };

    private PieChart piechart_view;
    /**
     * Set once in init. If the "data" extra is missing, the first getter call throws a
     * NullPointerException.
     */
    private EarningsData2 data;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_love;
    }

    @Override
    protected void init() {
        setTitle("我的爱心");
        showRightTextView();
        data = (EarningsData2) getIntent().getSerializableExtra("data");
        setText(R.id.blue_number,data.getBlue());
        setText(R.id.rad_nubmer,data.getRed());
        setText(R.id.bluesleep_number,data.getBluesleep());
        setText(R.id.green_number,data.getGreen());
        // Each count string must parse as a float, or Float.parseFloat throws
        // NumberFormatException and the screen fails to start.
        float red = Float.parseFloat(data.getRed());
        float blue = Float.parseFloat(data.getBlue());
        float green = Float.parseFloat(data.getGreen());
        float bluesleep = Float.parseFloat(data.getBluesleep());
        top_view.setBackgroundColor(getResources().getColor(R.color.style));
        title_tv.setTextColor(getResources().getColor(R.color.white));
        top_right_tv.setTextColor(getResources().getColor(R.color.white));
        piechart_view = (PieChart) getView(R.id.piechart_view);
        setOnClickListener(this, R.id.top_right_tv,R.id.up_view);
        // Settings come first, then data, then the animation, so the one-second animation plays
        // over an already filled chart.
        setPiechart();
        setData(red,blue,green,bluesleep);
        piechart_view.animateY(1000, Easing.EasingOption.EaseInQuad);
    }

    private void setPiechart(){
        //设置点击是否高亮
        piechart_view.setHighlightPerTapEnabled(false);
        //设置是否可以旋转
        piechart_view.setRotationEnabled(false);
        //是否显示图表里的描述
        piechart_view.getDescription().setEnabled(false);
        // The offsets are left, top, right and bottom, so there is more space above the ring than
        // at its sides or below it.
        piechart_view.setExtraOffsets(5, 10, 5, 5);
        piechart_view.setDragDecelerationFrictionCoef(0.95f);

        piechart_view.setHoleColor(Color.WHITE);
        piechart_view.setTransparentCircleColor(Color.WHITE);
        piechart_view.setTransparentCircleAlpha(110);

        piechart_view.setHoleRadius(58f);
        // The hole is 58 and the translucent circle 61, so a 3-unit band shows around the hole at
        // alpha 110 of 255.
        piechart_view.setTransparentCircleRadius(61f);
        // 起始位置
        piechart_view.setRotationAngle(270);
    }
    private void setData(float red,float blue,float green,float bluesleep) {


        // The four raw values go to this chart's own setLoveData before the pie data set is built.
        piechart_view.setLoveData(red,blue,green,bluesleep);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(red, mParties[0]));
        entries.add(new PieEntry(blue, mParties[1]));
        entries.add(new PieEntry(green, mParties[2]));
        entries.add(new PieEntry(bluesleep, mParties[3]));

        // This local shadows the EarningsData2 field, so inside this method "data" means the pie
        // data set.
        PieDataSet data = new PieDataSet(entries);
        data.setDrawIcons(false);
        data.setSliceSpace(1f);
        data.setIconsOffset(new MPPointF(0, 40));
        data.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.rad));
        colors.add(getResources().getColor(R.color.blue));
        colors.add(getResources().getColor(R.color.green));
        // Colours map to entries by position: red heart, blue heart, green heart, then grey for
        // the dormant blue heart.
        colors.add(getResources().getColor(R.color.grey));
        data.setColors(colors);

        PieData pieData = new PieData(data);
        pieData.setValueFormatter(new PercentFormatter());
        // With a value text size of zero, the percent labels on the slices are not visibly drawn.
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(Color.WHITE);
        piechart_view.setData(pieData);
    }

    @Override
    public void OnClickListener(View v) {
        // The two ids are checked separately, and each view has one id, so a tap opens at most one
        // screen.
        if(v.getId() == R.id.up_view){
            startActivity(new Intent(this, UpGreenActivity.class));
        }
        if(v.getId() == R.id.top_right_tv){
            startActivity(new Intent(this, LoveDetailActivity.class));
        }
    }
}
