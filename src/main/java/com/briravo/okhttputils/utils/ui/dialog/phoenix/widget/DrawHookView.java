/*
 * A custom View that draws a spinning stroked arc and then a closing circle with a check mark,
 * using its own redraw loop. startLoadAnim, startFinishAnim and clearAnim set animType and the
 * start time. onDraw computes progress from elapsed wall-clock time and re-posts itself every 16
 * ms while a mode other than ANIM_NULL is active. The check strokes grow by a fixed step each
 * frame. Once both strokes are complete, the optional end listener fires once.
 */
package com.briravo.okhttputils.utils.ui.dialog.phoenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawHookView extends View {

    private static final int ANIM_NULL = 0;//无动画
    private static final int ANIM_LOADING = 1; //正在转动的菊花
    private static final int ANIM_FINISH = 2; //画勾
    //菊花效果
    private static final int FRAGS = 60; 	//每秒刷新的帧数
    /**
     * The spinner makes one full turn per 1000 ms; the closing arc uses the same angular speed.
     */
    private static final int LOADING_DURATION = 1000;
    private static final int DEFAULT_WIDTH = 10;

    // 菊花动画的长度
    private static final int LOADING_ANGLE_LENGTH = 110;

    // 画勾初始化坐标点
    private float startPoint1_x;
    private float startPoint1_y;

    private float endPoint1_x;
    private float endPoint1_y;

    private float startPoint2_x;
    private float startPoint2_y;

    /**
     * Lengths of the first check stroke drawn so far along x and y; startFinishAnim resets them to
     * zero.
     */
    private float line1_x = 0;
    private float line1_y = 0;

    /**
     * Same for the second stroke, whose y grows twice as fast as its x.
     */
    private float line2_x = 0;
    private float line2_y = 0;

    /**
     * One of the three ANIM_ constants; its default of 0 is ANIM_NULL, so nothing is drawn until a
     * start method runs.
     */
    private int animType;
    /**
     * Carried over from the spinner into the finish mode so the closing arc grows from where the
     * spinner stopped.
     */
    private int startAngle;
    private long startTimestamp;
    private Paint paint;
    private float strokeWidth;

    /**
     * Guards the end listener so it fires only once per finish animation.
     */
    private boolean drawHoolFinished;

    private OnAnimEndListener onAnimEndListener;

    public DrawHookView(Context context) {
        super(context);
        init();
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(0xff7dd32c);
        strokeWidth = DEFAULT_WIDTH; // 宽度
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    // 设置线条宽度
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        paint.setStrokeWidth(width);
    }

    // 设置线条颜色
    public void setLineColor(int color) {
        paint.setColor(color);
    }

    // 开始转菊花
    public void startLoadAnim() {
        // Timing restarts only when the view is not already spinning, so repeated calls do not
        // make the arc jump.
        if (animType != ANIM_LOADING) {
            startTimestamp = System.currentTimeMillis();
            startAngle = 0;

        }
        animType = ANIM_LOADING;
        postInvalidate(); // onDraw
    }

    // 开始画勾
    public void startFinishAnim() {
        // The clock restarts but startAngle is kept when coming from the spinner, so the arc
        // closes from its current position.
        startTimestamp = System.currentTimeMillis();
        if (animType != ANIM_LOADING) {
            startAngle = 0;
        }
        line1_x = 0;
        line1_y = 0;
        line2_x = 0;
        line2_y = 0;
        drawHoolFinished = false;

        animType = ANIM_FINISH;
        postInvalidate(); // onDraw
    }

    // 清除
    public void clearAnim() {
        animType = ANIM_NULL;
        postInvalidate(); // onDraw
    }

    public void setOnAnimEndListener(
            OnAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centreX = this.getWidth() / 2;
        int centreY = this.getHeight() / 2;
        int r;
        // The radius is the smaller half-dimension minus the stroke width so the stroke fits: for
        // 200x120 it is 60 - 10 = 50.
        if (centreY < centreX) {
            r = (int) (centreY - strokeWidth);// 半径
        } else {
            r = (int) (centreX - strokeWidth);
        }


        long deltaTimespan = System.currentTimeMillis() - startTimestamp;
        RectF oval = new RectF(centreX - r - 1, centreY - r - 1, centreX
                + r + 1, centreY + r + 1);
        switch (animType) {
            case ANIM_NULL: {
                return;
            }
            case ANIM_LOADING: {
                // Keeps only the fractional part of the turns elapsed: 2350 ms gives 2.35 - 2 =
                // 0.35, so startAngle is 126.
                float percent = deltaTimespan / (float) LOADING_DURATION;
                // 从0到1
                if (percent >= 1) {
                    percent = percent
                            - (deltaTimespan / (long) LOADING_DURATION);
                }
                startAngle = (int) (360 * percent);
                // 规定360度转完
                float endAngle = startAngle + LOADING_ANGLE_LENGTH;
                // An arc that passes 360 is drawn in two pieces: a start of 300 draws 300 to 360
                // and then 0 to 50.
                if (endAngle > 360) {
                    canvas.drawArc(oval, (float) startAngle, (float) (360 - startAngle),
                            false, paint);
                    canvas.drawArc(oval, 0, endAngle - 360, false, paint); 	//规定绘制区块
                } else {
                    canvas.drawArc(oval, (float) startAngle, LOADING_ANGLE_LENGTH,
                            false, paint);
                }
                break;
            }
            case ANIM_FINISH: {
                // The remaining 250 degrees at 0.36 degrees per ms take about 694 ms, and during
                // that time the sweep grows from 110 to 360.
                float angleDistance = 360 - LOADING_ANGLE_LENGTH;
                float speed = 360f / LOADING_DURATION;
                float duration = angleDistance / speed;
                float scale = deltaTimespan / duration;
                // 没转满的计算
                if (scale <= 1) {

                    canvas.drawArc(oval, startAngle, LOADING_ANGLE_LENGTH
                            + angleDistance * scale, false, paint);

                } else {
                    canvas.drawArc(oval, 0, 360, false, paint);

                    // 画勾第一条线的速度
                    double lineSpeedRate = 8;
                    // The step per frame is 2πr × 0.001 × 8, which is about 2.51 px when r is 50.
                    double hookLineSpeed = 2 * Math.PI * r * (speed / 360) * lineSpeedRate;

                    Path path = new Path();

                    // r / 2 is integer division; the first stroke runs down and right at 45
                    // degrees to (centreX, centreY + r / 2).
                    startPoint1_x = centreX - r / 2;
                    startPoint1_y = centreY;

                    endPoint1_x = centreX;
                    endPoint1_y = centreY + r / 2;

                    // The stroke grows until both components reach r / 2: with r = 50 that takes
                    // ten steps, ending at about 25.1.
                    if (line1_x < r / 2 && line1_y < r / 2) {
                        line1_x += hookLineSpeed;
                        line1_y += hookLineSpeed;

                    }

                    path.moveTo(startPoint1_x, startPoint1_y);
                    path.lineTo(startPoint1_x + line1_x, startPoint1_y + line1_y);


                    // The second stroke starts at the first stroke's end only after both
                    // components pass r / 2, and it rises up and to the right.
                    if (line1_x > r / 2 && line1_y > r / 2) {

                        startPoint2_x = endPoint1_x;
                        startPoint2_y = endPoint1_y;

                        // 画勾第二条线的速度
                        double lineSpeedRate2 = 2;

                        // The stroke grows until x reaches r / 2 or y reaches r; the frame after
                        // that fires the listener.
                        if (line2_x < r / 2 && line2_y < r) {
                            line2_x += hookLineSpeed;
                            line2_y += hookLineSpeed * lineSpeedRate2;

                        } else if (!drawHoolFinished) {
                            drawHoolFinished = true;
                            if (onAnimEndListener != null) {
                                onAnimEndListener.onAnimEnd();
                            }
                        }
                        path.lineTo(startPoint2_x + line2_x, startPoint2_y
                                - line2_y);

                    }
                    canvas.drawPath(path, paint);

                }
                break;
            }
        }

        // 1000 / 60 is integer division, giving a 16 ms frame delay; in ANIM_NULL mode the method
        // returns before this call, which ends the loop.
        postInvalidateDelayed(1000 / FRAGS);
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

}
