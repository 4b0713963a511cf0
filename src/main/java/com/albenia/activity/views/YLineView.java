/*
 * Draws a small trend chart whose points sit at multiples of one fifth of the view's width: a
 * solid line from the left edge to point one, solid segments to points two and three, a dashed run
 * through point four to the right edge, each point's value above it and its time label along the
 * bottom. setData stores the values and labels and measures label widths for centring. onDraw
 * always reads the first two values, draws point two when there are at least three values, and
 * point three and the dashed tail when there are at least four. Point heights come from fixed
 * pixel offsets chosen by comparing neighbouring values.
 */
package com.albenia.activity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.albenia.activity.R;

/**
 * 定制绘制虚拟线的view
 */

public class YLineView extends View {

    /**
     * Baseline y for the points: the measured height less 50, which leaves the bottom band for the
     * time labels; set in onSizeChanged.
     */
    private float height;
    /**
     * Radius of the outer ring at each point; xcircleSize is the inner dot's radius and topspace
     * is the gap between a point and the value text above it.
     */
    private float circleSize=15;
    private float xcircleSize=7;
    private float topspace=40;
    private String[] times;
    private String[] text;
    private float[] datas;
    private Paint mPaint;
    private Paint textPaint;
    private Paint timePaint;
    private Paint emptyPaint;
    /**
     * Widths of the first value text and first time label only, used to centre every label of that
     * kind, so labels of a different length are centred only roughly.
     */
    private int textwidht;
    private int timewidht;
    /**
     * Count of values, which decides how many segments onDraw draws.
     */
    private int number;

    public YLineView(Context context) {
        this(context, null);
    }

    public YLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setColor(Color.RED);
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(34);
        textPaint.setColor(getResources().getColor(R.color.black));
        timePaint=new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(40);
        timePaint.setColor(getResources().getColor(R.color.black));
        emptyPaint=new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setColor(Color.RED);
    }

    /**
     * Each value becomes text in Java's float form, so 1.5f shows as "1.5" and 2f as "2.0". datas
     * and times must both be non-empty, since the first entry of each is measured here; times[3]
     * is read later when there are four or more values.
     */
    public void setData(float[] datas, String[] times){
        this.times=times;
        this.datas=datas;
        number = datas.length;
        text=new String[datas.length];
        for (int i = 0; i < text.length; i++) {
            text[i]=datas[i]+"";
        }
        textwidht = getTextWidth(textPaint, text[0]);
        timewidht = getTextWidth(timePaint, times[0]);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change, so the chart follows the view's height.
        height = this.getMeasuredHeight()-50;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // text stays null until setData runs, so nothing is drawn before data arrives.
        if(this.text==null){
            return;
        }

        float startX1 = 0;
        float startY1 = height;
        // Point k sits at k times this value; with a width of 500 the points fall at 100, 200, 300
        // and 400, and the dashed tail ends at 500.
        float stopX1 = this.getMeasuredWidth() / 5;
        float space = 70;
        // Point one always sits 70 pixels above the baseline, whatever its value.
        float stopY1 = height - space;
        float datay = datas[0];
        float percent_qiantian = (datay-0.9f)/2.1f;        // 根据最大值计算占总比的百分比
        float qiantianY = height * percent_qiantian;        // 计算前天绘制点 Y 值

        //绘制前天的虚拟线
        drawqiantian(canvas, startX1, startY1+40, stopX1, stopY1);

        datay = datas[1];
        float percent_yesterday = (datay-0.9f)/2.1f;
        float yesterdayY = height * percent_yesterday;

        float jiatiao=0;//加调
        if (number>=3){
        //绘制昨天的的虚拟线
        float startX2 = stopX1;
        float startY2 = stopY1;
        float stopX2 = stopX1*2;
        // Point two's height depends only on how value two compares with value three: with height
        // 300, greater gives 300-20-70=210, smaller gives 300+20-70=250, and equal ends at stopY1,
        // 230, after the override below.
        if(datas[1]>datas[2]){
            jiatiao=-20;
        }
        if(datas[1]<datas[2]){
            jiatiao+=20;
        }
        if (datas[1]==datas[2]){
            space=0;
        }
        //实际上下面的stopY2，才是真实线条的高度哦~哦
        float stopY2 = height+jiatiao-space;
        //由于jiatiao+=20;-space暗藏玄骨，所以这里要归位以下
            jiatiao=0;
            space=70;
        if (datas[1]==datas[2]){
            stopY2=stopY1;
        }
        drawyesterday(canvas, startX2, startY2, stopX2, stopY2);

        //绘制今天的的的虚拟线
        datay = datas[2];
        float percent_today = (datay-0.9f)/2.1f;
        float todayY = height * percent_today;

        System.out.println("今天线条的 y值="+todayY);
        float startX3 = stopX2;
        float startY3 = stopY2;
        float stopX3 = stopX1*3;
        float stopY3;
        // Point three follows the same rule as point two, now comparing value three with value
        // four; when they are equal the segment stays level with point two.
        if (number>=4){
            if(datas[2]>datas[3]){
                jiatiao=-20;
            }
            if(datas[2]<datas[3]){
                jiatiao+=20;
            }
            if (datas[2]==datas[3]){
                space=0;
            }
            stopY3 = height+jiatiao-space;
        Log.e("第三跳线Y=",stopY3+"");
        System.out.println("最终 第三条线线条的 y值="+stopY3);
            //同normal连接线同一值，所以这个地方就不要了
        if (datas[2]==datas[3]){
            stopY3=startY3;
        }
            drawtoday(canvas, startY1, startX3, startY3, stopX3, stopY3);
            float startX4 = stopX3;
            float startY4 = stopY3;
            float stopX4 = stopX1*4;
            // Point four is drawn at point three's height, so the dashed tail is horizontal.
            float stopY4 = stopY3;
        Paint paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4.8f);
        Path path=new Path();
        path.moveTo(startX4, startY4);
        // Stops 12 pixels short of point four so the dash ends at the edge of the radius-12 ring
        // drawn there.
        path.lineTo(stopX4-12, stopY4);
        // Dashes of 16 pixels separated by 16-pixel gaps.
        PathEffect effects = new DashPathEffect(new float[]{16,16,16,16}, 0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
        canvas.drawCircle(stopX4, stopY4, 12, emptyPaint);
        // The time label under point four is times[3], so four time labels are needed here.
        canvas.drawText(times[3], stopX4-timewidht/2, this.getMeasuredHeight()-5, timePaint);
        float startX5 = stopX4;
        float startY5 = stopY4;
        float stopX5 = stopX1*5;
        float stopY5 = stopY4;
        // The second run is added to the same path, so this drawPath strokes both runs again,
        // leaving a 24-pixel gap across point four's ring.
        path.moveTo(startX5+12, startY5);
        path.lineTo(stopX5, stopY5);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);

    }}

    }

    /**
     * Draws the solid segment into point three and a filled dot there; the line stops circleSize
     * short of each end so that it meets the dots' edges, and point three's value is drawn in red.
     */
    private void drawtoday(Canvas canvas, float startY1, float startX3, float startY3, float stopX3, float stopY3) {
        canvas.drawLine(startX3+circleSize+1, startY3, stopX3-circleSize+2, stopY3, mPaint);
        canvas.drawCircle(stopX3,stopY3,circleSize,mPaint);
        textPaint.setColor(Color.RED);
        canvas.drawText(text[2], stopX3-textwidht/2, stopY3-topspace, textPaint);
        canvas.drawText(times[2], stopX3-timewidht/2, this.getMeasuredHeight()-5, timePaint);
        // textPaint is shared by every draw method, so its colour is set back to black for the
        // next pass.
        textPaint.setColor(getResources().getColor(R.color.black));
    }

    /**
     * Draws the segment into point two, an outline ring with a filled inner dot, and the value and
     * time labels centred on the point.
     */
    private void drawyesterday(Canvas canvas, float startX2, float startY2, float stopX2, float stopY2) {
        canvas.drawLine(startX2+circleSize+1, startY2-1, stopX2-circleSize+1, stopY2, mPaint);
        canvas.drawCircle(stopX2, stopY2, circleSize, emptyPaint);
        canvas.drawCircle(stopX2, stopY2, xcircleSize, mPaint);
        canvas.drawText(text[1], stopX2-textwidht/2, stopY2-topspace, textPaint);
        canvas.drawText(times[1], stopX2-timewidht/2, this.getMeasuredHeight()-5, timePaint);
    }

    /**
     * The first segment starts at x 0 and y startY1-50; onDraw passes height+40 as startY1, so it
     * begins at height-10, 60 pixels below point one.
     */
    private void drawqiantian(Canvas canvas, float startX1, float startY1, float stopX1, float stopY1) {
        canvas.drawLine(startX1, startY1-50, stopX1-circleSize+1, stopY1+2, mPaint);
        canvas.drawCircle(stopX1, stopY1, circleSize, emptyPaint);
        canvas.drawCircle(stopX1, stopY1, xcircleSize, mPaint);
        canvas.drawText(text[0], stopX1-textwidht/2, stopY1-topspace, textPaint);
        canvas.drawText(times[0], stopX1-timewidht/2, this.getMeasuredHeight()-5, timePaint);
    }

    /**
     * Adds the rounded-up width of each character, so the result is never less than the true
     * width; null or empty text gives 0.
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            int j = 0;
            for (j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
