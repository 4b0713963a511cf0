/*
 * Links a loading-indicator drawing to the View that hosts it. Subclasses draw frames and build
 * animators sized from that View's current width and height.
 */
package xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器的基类：子类在 draw 里画出一帧，在 createAnimation 里给目标 View 建立动画
 */
public abstract class BaseIndicatorController {
    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * Reads the target's live size, so setTarget must come first; with no target set this throws
     * NullPointerException.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
