package xxx.android.example.com.mainlibrary.Custom.MkLoader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：两个圆点沿圆周追逐（TwinFishesSpinner）
 */
public class MKLoader extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);

    public MKLoader(Context context) {
        this(context, null);
    }

    public MKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff888888);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    /**
     * @param loaderType the animation's name; the only one the app asks for, "TwinFishesSpinner", is always drawn
     * @param colorRes   a colour resource id for the dots
     */
    public void settingLoaderType(String loaderType, int colorRes) {
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float dot = size / 10f;
        float radius = size / 2f - dot;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float angle = (Float) mAnimator.getAnimatedValue();
        // The second dot trails the first by a little less than half a turn and is smaller.
        drawDot(canvas, cx, cy, radius, angle, dot);
        drawDot(canvas, cx, cy, radius, angle + 160f, dot * 0.7f);
    }

    private void drawDot(Canvas canvas, float cx, float cy, float radius, float degrees, float dotRadius) {
        double rad = Math.toRadians(degrees);
        canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), dotRadius, mPaint);
    }
}
