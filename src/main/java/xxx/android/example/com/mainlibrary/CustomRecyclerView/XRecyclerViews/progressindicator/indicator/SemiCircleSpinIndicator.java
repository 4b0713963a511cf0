/*
 * Semicircle loading spinner that draws a fixed 120-degree arc and animates the target view with
 * an endlessly repeating rotation.
 */
package xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a semicircle spinning indicator
 */

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The arc starts at -60 degrees and sweeps 120, so it is centred on the three o'clock
        // direction. With useCenter false it is drawn as an open arc rather than a wedge.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Keyframes 0, 180 and 360 make one full turn every 600 ms, and since 360 matches 0 each
        // repeat starts without a jump.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is already running when it is added to the returned list.
        rotationAnim.start();
        animators.add(rotationAnim);
        return animators;
    }
}
