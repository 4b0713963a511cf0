/*
 * Custom view that draws a looping loading arc and, on request, closes that arc into a full circle
 * and draws a check-mark inside it. The animation state (animType, start time, start angle and
 * line progress) is set by startLoadAnim, startFinishAnim and clearAnim, and is read by onDraw.
 * While loading or finishing, onDraw reschedules itself every 16 ms, so the animation runs without
 * any timer thread. The end listener fires once when the check-mark reaches full length. clearAnim
 * stops the loop.
 */
package ii.lk.org.easemobutil.pswkeyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无阻塞绘画钩子动画
 */
public class DrawHookView extends View {
    /**
     * 无动画
     */
    private static final int ANIM_NULL = 0;
    /**
     * loading动画
     */
    private static final int ANIM_LOADING = 1;
    /**
     * 绘画钩子动画
     */
    private static final int ANIM_FINISH = 2;
    /**
     * 绘画loading默认线条宽度
     */
    private static final int DEFAULT_WIDTH = 10;
    /**
     * loading弧长
     */
    private static final int LOADING_ANGLE_LENGTH = 110;
    /**
     * loading动画完成时长
     */
    private static final int LOADING_DURATION = 1000;
    private static final int FRAGS = 60;

    /**
     * 绘画画笔
     */
    private Paint paint;
    /**
     * 绘画钩子第一条线的起点x坐标
     */
    private float startPoint1_x;
    /**
     * 绘画钩子第一条线的起点y坐标
     */
    private float startPoint1_y;
    /**
     * 绘画钩子第一条线的终点x坐标
     */
    private float endPoint1_x;
    /**
     * 绘画钩子第一条线的终点y坐标
     */
    private float endPoint1_y;
    /**
     * 绘画钩子第二条线的起点x坐标
     */
    private float startPoint2_x;
    /**
     * 绘画钩子第二条线的起点y坐标
     */
    private float startPoint2_y;
    /**
     * 当前动画类型
     */
    private int animType;
    /**
     * 绘画loading动画起始时间
     */
    private long startTimestamp;
    /**
     * 绘画loading动画的起始度数
     */
    private int startAngle;
    /**
     * 是否绘画钩子动画已经完成
     */
    private boolean drawHookFinished;
    /**
     * 控制绘画钩子第一条线的绘画长度x坐标
     */
    private float line1_x = 0;
    /**
     * 控制绘画钩子第一条线的绘画长度y坐标
     */
    private float line1_y = 0;
    /**
     * 控制绘画钩子第二条线的绘画长度x坐标
     */
    private float line2_x = 0;
    /**
     * 控制绘画钩子第二条线的绘画长度y坐标
     */
    private float line2_y = 0;

    /**
     * Kept apart from the paint so onDraw can inset the radius by the line width and keep the
     * stroke inside the view.
     */
    private float strokeWidth;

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
        strokeWidth = DEFAULT_WIDTH;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * 设置绘画loading动画线条的宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 设置线条的颜色
     */
    public void setLineColor(int lineColor) {
        paint.setColor(lineColor);
    }

    /**
     * 启动加载动画
     */
    public void startLoadAnim() {
        // Repeated calls during loading keep the original start time, so the arc keeps turning
        // instead of jumping back to angle 0.
        if (animType != ANIM_LOADING) {
            startTimestamp = System.currentTimeMillis();
            startAngle = 0;
        }
        animType = ANIM_LOADING;
        postInvalidate();
    }

    /**
     * 启动结束动画、绘画钩子动画
     */
    public void startFinishAnim() {
        startTimestamp = System.currentTimeMillis();
        // When called during loading, the current startAngle is kept, so the closing arc grows
        // from where the spinner was instead of from 0.
        if (animType != ANIM_LOADING) {
            startAngle = 0;
        }
        line1_x = 0;
        line1_y = 0;
        line2_x = 0;
        line2_y = 0;
        drawHookFinished = false;
        animType = ANIM_FINISH;
        postInvalidate();
    }

    /**
     * 清除动画
     */
    public void clearAnim() {
        // onDraw returns early for ANIM_NULL before rescheduling, so this ends the 16 ms redraw
        // loop after one more frame.
        animType = ANIM_NULL;
        postInvalidate();
    }

    private OnAnimEndListener onAnimEndListener;

    /**
     * 设置绘画完成监听
     */
    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    /**
     * 绘画完成监听器
     */
    public interface OnAnimEndListener {
        /**
         * 绘画完成回调
         */
        void onAnimEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These are half sizes, used as the centre. For a 200×200 view with stroke 10, the centre
        // is (100,100) and the radius is 100−10 = 90.
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        int radius = (int) (height > width ? height - strokeWidth : width - strokeWidth);
        //从开始动画到现在过去了多少时间
        long duration = System.currentTimeMillis() - startTimestamp;
        // The 1 px margin on each side makes a 182×182 square from 9 to 191 in the example above.
        RectF oval = new RectF(width - radius - 1, width - radius - 1, width + radius + 1, width + radius + 1);//包围圆形的矩形
        float angleSpeed = 0.36f;//角速度 0.36deg/ms
        float angleDistance = 250f;//绘画一圈还需旋转的角度 250deg
        float drawCircleDuration = (angleDistance / angleSpeed); // 旋转250度需要的时间 694.44ms
        switch (animType) {
            case ANIM_NULL:
                return;
            case ANIM_LOADING:
                //绘画一段弧
                float alpha = (float) duration / LOADING_DURATION;
                if (alpha>=1){
                    // The integer division drops whole seconds, leaving the fraction. For example,
                    // 2350 ms gives 2.35 − 2 = 0.35, so startAngle is 126 and endAngle is 236.
                    alpha = alpha - duration / LOADING_DURATION;
                }
                startAngle = (int) (360f * alpha);
                float endAngle = startAngle + LOADING_ANGLE_LENGTH;
                //分割画弧 否则在程序刚启动的时候有两段弧，影响效果
                if (endAngle > 360) {
                    // With startAngle 300, the arc is drawn as 300°→360° (60°) plus 0°→50° (50°),
                    // which still totals the 110° arc length.
                    canvas.drawArc(oval, startAngle, 360 - startAngle, false, paint);
                    canvas.drawArc(oval, 0, endAngle - 360, false, paint);
                } else {
                    canvas.drawArc(oval, startAngle, LOADING_ANGLE_LENGTH, false, paint);
                }
                break;
            case ANIM_FINISH:
                // The circle is complete once about 694 ms have passed; until then the else branch
                // grows the arc.
                if (duration / drawCircleDuration > 1) {
                    //圆形
                    canvas.drawArc(oval, 0, 360f, false, paint);
                    //计算钩子第一条线长度 s = vt
                    double distance = Math.PI * 2 * radius * (angleSpeed / 360f) * 8;
                    Path path = new Path();
                    // In the 200×200 example, the first stroke runs from (55,100) towards
                    // (100,145), and the second rises from that end point.
                    startPoint1_x = height - radius / 2;
                    startPoint1_y = width;
                    endPoint1_x = height;
                    endPoint1_y = width + radius / 2;
                    // Growth happens once per drawn frame, not per elapsed time. With radius 90,
                    // distance = 2π·90·0.008 ≈ 4.52 px, so after 10 frames line1 is 45.2, which
                    // passes radius/2 = 45 and starts the second line.
                    if (line1_x < radius / 2 && line1_y < radius / 2) {
                        line1_x += distance;
                        line1_y += distance;
                    }
                    path.moveTo(startPoint1_x, startPoint1_y);
                    path.lineTo(startPoint1_x + line1_x, startPoint1_y + line1_y);
                    //绘画钩子第一条线完成
                    if (line1_x > radius / 2 && line1_y > radius / 2) {
                        //计算钩子第二条线的长度 s = vt
                        startPoint2_x = endPoint1_x;
                        startPoint2_y = endPoint1_y;
                        // The second line rises at twice its horizontal rate, so both limits
                        // (radius/2 across, radius up) are reached on the same frame.
                        // drawHookFinished makes the listener fire only once.
                        if (line2_x < radius / 2 && line2_y < radius) {
                            line2_x += distance;
                            line2_y += distance * 2;
                        } else if (!drawHookFinished) {
                            drawHookFinished = true;
                            if (onAnimEndListener != null) {
                                onAnimEndListener.onAnimEnd();
                            }
                        }
                        path.lineTo(startPoint2_x + line2_x, startPoint2_y - line2_y);
                    }
                    canvas.drawPath(path, paint);

                } else {//绘画弧线
                    // The sweep grows from 110° at the start to 110 + 250 = 360° after about 694
                    // ms, so the arc meets itself just as the full circle takes over.
                    float drawAngle = angleDistance * (duration / drawCircleDuration);
                    canvas.drawArc(oval, startAngle, LOADING_ANGLE_LENGTH + drawAngle, false, paint);
                }
                break;
        }
        //循环绘制动画
        postInvalidateDelayed(16L);
    }
}
