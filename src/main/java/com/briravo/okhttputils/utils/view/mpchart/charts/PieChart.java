/*
 * Draws a donut chart from a PieData and lets the user tap or turn it. onDraw recomputes the
 * centre and radius from the view size, padding and extra offsets, then paints slices, hole, value
 * labels and centre total in that order, so later layers cover earlier ones. Touch handling and
 * sliceAt reuse centerX, centerY and radius from the last draw, and all angles are kept in 0..360
 * by normalize. animateY drives redraws through phaseY and a released drag through rotationAngle;
 * both stop when the view leaves its window.
 */
package com.briravo.okhttputils.utils.view.mpchart.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.briravo.okhttputils.utils.view.mpchart.animation.Easing;
import com.briravo.okhttputils.utils.view.mpchart.data.PieData;
import com.briravo.okhttputils.utils.view.mpchart.data.PieDataSet;
import com.briravo.okhttputils.utils.view.mpchart.data.PieEntry;

import java.text.DecimalFormat;

/**
 * Donut chart. Slices take their share of 360 degrees from the entries' values, clockwise from
 * the rotation angle (270 = top), in the data set's colours. A hole of holeRadius percent of the
 * pie radius is cut in the middle, ringed by a translucent circle of transparentCircleRadius
 * percent. Each slice is labelled with its label and percentage in the data's value text size.
 * <p>
 * A tap highlights the slice under it (moved out by the selection shift) when highlight per tap is
 * on; a drag turns the pie when rotation is on, and a released drag keeps turning, slowed by the
 * drag deceleration friction coefficient each frame.
 */
public class PieChart extends View {

    /**
     * Fills the whole disc when there is no data or the value sum is 0, before the hole is drawn
     * over it.
     */
    private static final int EMPTY_COLOR = 0xFFE0E0E0;

    private PieData data;
    private final Description description = new Description();
    private boolean highlightPerTapEnabled = true;
    private boolean rotationEnabled = true;
    /**
     * Share of angular velocity kept per decelerate frame; the setter clamps it to 0..0.999, so a
     * fling always dies out.
     */
    private float dragDecelerationFrictionCoef = 0.9f;
    /**
     * Extra insets in px, converted from dp by setExtraOffsets and subtracted from the drawing
     * area on top of the view padding.
     */
    private float extraLeft, extraTop, extraRight, extraBottom;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    /**
     * 0..255 alpha set after the translucent ring's colour, replacing that colour's own alpha.
     */
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    /**
     * Start of the first slice in degrees, kept in 0..360; 270 puts it at 12 o'clock because
     * canvas angles grow clockwise from 3 o'clock.
     */
    private float rotationAngle = 270f;
    /**
     * Animation progress 0..1 from animateY; it scales every sweep, so at 0.5 the slices together
     * cover 180 degrees.
     */
    private float phaseY = 1f;
    /**
     * Index of the highlighted entry, or -1; reset by setData and when tap highlighting is
     * switched off.
     */
    private int highlightedIndex = -1;

    /** Total of the love counts shown in the hole; null until setLoveData. */
    private Float loveTotal;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounding square of the pie, set in each onDraw and shared by every slice, which is why
     * drawSlices offsets it back after using it.
     */
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private ValueAnimator animator;

    /**
     * Geometry from the last onDraw; touch handling and sliceAt read these, so they are 0 until
     * the first draw.
     */
    private float centerX, centerY, radius;
    /**
     * Drag state: the finger angle at touch down, rotationAngle at that moment, and the finger
     * angle at the previous move.
     */
    private float touchStartAngle, rotationAtTouch, lastTouchAngle;
    private long lastTouchTime;
    /**
     * Degrees per second, measured between the last two move events; the fling starts from this
     * value after release.
     */
    private float angularVelocity;
    private boolean dragging;
    private float downX, downY;

    public PieChart(Context context) {
        this(context, null);
    }

    /**
     * Both text paints centre text horizontally on the x they are given, so labels sit centred on
     * their anchor point.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Whether a text description is shown. The chart has no description text of its own, so
     * turning it off keeps the chart clear, as the callers want.
     */
    public static class Description {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        // The old index may not name the same slice in the new entries, so any highlight is
        // cleared.
        highlightedIndex = -1;
        invalidate();
    }

    /**
     * Shows the user's love counts (红心, 蓝心, 绿心, 休眠蓝心) as one total in the hole. The slices
     * themselves come from setData.
     */
    public void setLoveData(float red, float blue, float green, float bluesleep) {
        // Only the sum is kept, e.g. 2 + 3 + 0 + 1 shows as 6 on the next draw; drawCenterText
        // skips it when there is no hole.
        loveTotal = red + blue + green + bluesleep;
        invalidate();
    }

    /**
     * Grows the slices from the rotation angle to their full size.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // A running animation is cancelled first so two animators never both write phaseY.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        // The easing maps linear time to phaseY; with EaseInQuad, half the duration gives phaseY
        // 0.25.
        animator.setInterpolator(easing.getFunction());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Set to 0 before start so a draw before the first update frame shows no slices rather
        // than the full pie.
        phaseY = 0f;
        animator.start();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
        // Only disabling drops the current highlight; enabling leaves the state as it is.
        if (!enabled) {
            highlightedIndex = -1;
            invalidate();
        }
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * @param coef 0..1: the share of the turning speed kept each frame after a drag is released;
     *             0 stops at once
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        // Clamped below 1 so the speed always decays; with 0.9, ten frames leave 0.9^10 ≈ 35% of
        // it.
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /**
     * Extra space around the pie, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Stored in pixels so onDraw can subtract them directly.
        extraLeft = dp(left);
        extraTop = dp(top);
        extraRight = dp(right);
        extraBottom = dp(bottom);
        invalidate();
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
        invalidate();
    }

    /**
     * @param percent radius of the hole in percent of the pie radius
     */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
        invalidate();
    }

    /**
     * @param percent radius of the translucent circle in percent of the pie radius
     */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
        invalidate();
    }

    /**
     * @param angle where the first slice starts, in degrees clockwise from 3 o'clock
     */
    public void setRotationAngle(float angle) {
        // Normalised, so 450 is stored as 90 and -90 as 270.
        this.rotationAngle = normalize(angle);
        invalidate();
    }

    private float dp(float value) {
        // Uses the display density, e.g. 18 dp at density 2 is 36 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static float normalize(float angle) {
        // Java's % keeps the sign, so -30 stays -30 here and the next line lifts it to 330.
        angle %= 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    private float selectionShiftPx() {
        // Zero without data; onDraw shrinks the radius by this so a highlighted slice moved
        // outward still fits in the view.
        return data == null ? 0f : dp(data.getDataSet().getSelectionShift());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + extraLeft;
        float top = getPaddingTop() + extraTop;
        float right = getWidth() - getPaddingRight() - extraRight;
        float bottom = getHeight() - getPaddingBottom() - extraBottom;
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        // A 400 x 300 px box with an 18 dp shift at density 2 gives radius 150 - 36 = 114 px.
        radius = Math.min(right - left, bottom - top) / 2f - selectionShiftPx();
        // A view too small leaves nothing to draw, not even the hole, and drawSlices never divides
        // by a zero radius.
        if (radius <= 0) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // A set whose values are all 0 sums to 0 and is drawn like no data.
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = set == null ? 0f : set.getValueSum();
        if (total <= 0f) {
            // nothing to share out: an empty grey ring
            slicePaint.setColor(EMPTY_COLOR);
            canvas.drawCircle(centerX, centerY, radius, slicePaint);
        } else {
            drawSlices(canvas, set, total);
        }
        // The hole goes over the slices but under the labels and the centre text.
        drawHole(canvas);
        if (total > 0f) {
            drawValues(canvas, set, total);
        }
        drawCenterText(canvas);
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float total) {
        // Only slices with a nonzero value count; a single such slice gets no gap, so at full
        // phase it draws as a closed disc.
        int visible = 0;
        for (PieEntry entry : set.getEntries()) {
            if (entry.getValue() != 0f) {
                visible++;
            }
        }
        // Gap as an angle at the rim, arc length over radius in radians: 4 dp at density 2 on a
        // 100 px radius is 0.08 rad ≈ 4.6 degrees.
        float gapAngle = visible > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            // Absolute values, matching getValueSum, so a negative entry still gets its share of
            // the circle.
            float sweep = Math.abs(set.getEntries().get(i).getValue()) / total * 360f * phaseY;
            if (sweep > 0f) {
                float shiftX = 0f, shiftY = 0f;
                // A highlighted slice moves out along its middle angle, e.g. a slice centred at 0
                // degrees moves right by the full shift.
                if (i == highlightedIndex) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    shiftX = (float) Math.cos(mid) * selectionShiftPx();
                    shiftY = (float) Math.sin(mid) * selectionShiftPx();
                }
                // The gap is cut from each sweep, and the start moves half a gap forward, so
                // neighbouring slices end up one full gap apart.
                float drawSweep = Math.max(0f, sweep - gapAngle);
                slicePaint.setColor(set.getColor(i));
                path.reset();
                // A sweep of 360 becomes a plain circle rather than a wedge closed back to the
                // centre.
                if (drawSweep >= 360f) {
                    path.addCircle(centerX + shiftX, centerY + shiftY, radius, Path.Direction.CW);
                } else {
                    path.moveTo(centerX + shiftX, centerY + shiftY);
                    // The shared oval is offset for this slice only and moved back, since later
                    // slices in this loop use it.
                    oval.offset(shiftX, shiftY);
                    path.arcTo(oval, angle + gapAngle / 2f, drawSweep);
                    oval.offset(-shiftX, -shiftY);
                    path.close();
                }
                canvas.drawPath(path, slicePaint);
            }
            // Advances by the full sweep, gap included, so slice positions do not depend on the
            // slice space.
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas) {
        // With no hole, the translucent ring is skipped too.
        if (holeRadiusPercent <= 0f) {
            return;
        }
        // The ring shows only where it reaches past the hole, e.g. 55% over 50% on a 100 px radius
        // leaves a 5 px band; otherwise it is skipped.
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadiusPercent / 100f, holePaint);
        }
        holePaint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, radius * holeRadiusPercent / 100f, holePaint);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        // A text size of 0 turns labels off.
        if (data.getValueTextSize() <= 0f) {
            return;
        }
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        float holeRadius = radius * holeRadiusPercent / 100f;
        // Labels sit halfway across the ring: radius 100 and a 50% hole give 75.
        float labelRadius = holeRadius + (radius - holeRadius) / 2f;
        float lineHeight = valuePaint.getFontSpacing();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) Math.cos(mid) * labelRadius;
                float y = centerY + (float) Math.sin(mid) * labelRadius;
                // The percentage comes from the full value sum, so it stays fixed during animateY
                // while the sweep grows.
                String percent = data.getValueFormatter().getFormattedValue(Math.abs(entry.getValue()) / total * 100f);
                // A label and its percentage use two baselines, y and y plus one line; a lone
                // percentage sits half a line below the anchor.
                if (entry.getLabel() != null && entry.getLabel().length() > 0) {
                    canvas.drawText(entry.getLabel(), x, y, valuePaint);
                    canvas.drawText(percent, x, y + lineHeight, valuePaint);
                } else {
                    canvas.drawText(percent, x, y + lineHeight / 2f, valuePaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas) {
        // Nothing is drawn before setLoveData, and there is no room without a hole.
        if (loveTotal == null || holeRadiusPercent <= 0f) {
            return;
        }
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextSize(dp(22));
        // Up to two decimals, with trailing zeros dropped, e.g. 12.5 or 12.
        canvas.drawText(new DecimalFormat("0.##").format(loveTotal), centerX, centerY, centerPaint);
        centerPaint.setColor(0xFF999999);
        centerPaint.setTextSize(dp(12));
        // The caption baseline sits 1.2 lines of the small font below the total.
        canvas.drawText("爱心总数", centerX, centerY + centerPaint.getFontSpacing() * 1.2f, centerPaint);
    }

    private float angleOf(float x, float y) {
        // atan2 on screen coordinates, where y grows downward, gives angles clockwise from 3
        // o'clock, matching rotationAngle; a point straight below the centre gives 90.
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    /**
     * Index of the slice under (x, y), or -1 outside the ring.
     */
    private int sliceAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        PieDataSet set = data.getDataSet();
        float total = set.getValueSum();
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        // Touches beyond the radius or inside the hole hit no slice.
        if (total <= 0f || distance > radius || distance < radius * holeRadiusPercent / 100f) {
            return -1;
        }
        // Measured from the first slice's start: rotation 270 and a touch at 0 degrees give 90.
        float touchAngle = normalize(angleOf(x, y) - rotationAngle);
        float start = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            // Walks the proportional sweeps without the gap; a touch exactly on a boundary belongs
            // to the later slice.
            float sweep = Math.abs(set.getEntries().get(i).getValue()) / total * 360f;
            if (touchAngle >= start && touchAngle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    /**
     * Fling after release: each frame keeps dragDecelerationFrictionCoef of the velocity, turns
     * the pie by velocity times frame time, and reposts itself while the speed is at least 1
     * degree per second.
     */
    private final Runnable decelerate = new Runnable() {
        private long last;

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // The first frame of a fling, or a frame whose previous run came before the latest
            // touch, assumes 16 ms; later frames use the real time since the previous run.
            float seconds = last == 0 || last <= lastTouchTime ? 0.016f : (now - last) / 1000f;
            last = now;
            angularVelocity *= dragDecelerationFrictionCoef;
            rotationAngle = normalize(rotationAngle + angularVelocity * seconds);
            invalidate();
            if (Math.abs(angularVelocity) >= 1f) {
                postOnAnimation(this);
            } else {
                // Reset so the next fling starts with the fixed first step.
                last = 0;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both features off, touches go to the plain View handling.
        if (!highlightPerTapEnabled && !rotationEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling.
                removeCallbacks(decelerate);
                downX = x;
                downY = y;
                dragging = false;
                touchStartAngle = lastTouchAngle = angleOf(x, y);
                rotationAtTouch = rotationAngle;
                lastTouchTime = System.currentTimeMillis();
                // Zeroed so a tap after a fling posts no new fling on release.
                angularVelocity = 0f;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A drag starts only once the finger passes the system touch slop; below that, the
                // gesture still counts as a tap on release.
                if (rotationEnabled && (dragging || Math.hypot(x - downX, y - downY) > slop)) {
                    dragging = true;
                    // Keeps a scrolling parent from taking over the gesture while the pie turns.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float touchAngle = angleOf(x, y);
                    long now = System.currentTimeMillis();
                    float delta = touchAngle - lastTouchAngle;
                    // Unwraps the jump across 0/360: moving from 350 to 10 gives 10 - 350 = -340,
                    // corrected to 20.
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    // Skips events in the same millisecond, which would divide by zero.
                    if (now > lastTouchTime) {
                        angularVelocity = delta / ((now - lastTouchTime) / 1000f);
                    }
                    lastTouchAngle = touchAngle;
                    lastTouchTime = now;
                    // Rotation follows the total finger angle since touch down, not the summed
                    // deltas.
                    setRotationAngle(rotationAtTouch + touchAngle - touchStartAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A coefficient of 0 means no fling, and a release below 1 degree per second
                    // stops at once.
                    if (dragDecelerationFrictionCoef > 0f && Math.abs(angularVelocity) >= 1f) {
                        postOnAnimation(decelerate);
                    }
                } else if (highlightPerTapEnabled) {
                    int index = sliceAt(x, y);
                    // Tapping the highlighted slice again clears it, tapping another slice moves
                    // the highlight there, and a miss gives -1, which clears it.
                    highlightedIndex = index == highlightedIndex ? -1 : index;
                    invalidate();
                    // Lets click listeners and accessibility see the tap.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fling and the grow animation so neither keeps posting frames for a detached
        // view.
        removeCallbacks(decelerate);
        if (animator != null) {
            animator.cancel();
        }
    }
}
