// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by any registry here): only the members this app calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * A Fresco drawee that zooms: pinch scales between 1x and 3x about the fingers, a double tap
 * toggles 1x/2x, and a zoomed picture can be dragged.
 */
public class PhotoDraweeView extends GenericDraweeView {
    private static final float MAX_SCALE = 3f;
    private float scale = 1f, focusX, focusY, panX, panY;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                float limitX = getWidth() * (scale - 1), limitY = getHeight() * (scale - 1);
                panX = Math.max(-limitX, Math.min(limitX, panX - dx));
                panY = Math.max(-limitY, Math.min(limitY, panY - dy));
                invalidate();
                return true;
            }
        });
    }

    /**
     * Called with the size of a newly set picture. The drawee hierarchy already fits it to the view
     * (fitCenter), so only the zoom starts again from 1x.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        zoomTo(1f, 0, 0);
    }

    private void zoomTo(float newScale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        focusX = x;
        focusY = y;
        if (scale == 1f) panX = panY = 0;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(panX, panY);
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
