/*
 * Supplies easing curves as enum constants, each wrapping an EasingFunction; PieChart.animateY
 * hands getFunction() to a ValueAnimator as its interpolator.
 */
package com.briravo.okhttputils.utils.view.mpchart.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    public enum EasingOption {
        /** Starts slowly and speeds up: t². */
        EaseInQuad(new EasingFunction() {
            @Override
            public float getInterpolation(float elapsed) {
                // elapsed runs from 0 to 1; at 0.5 this returns 0.25, so the first half of the
                // time covers a quarter of the motion.
                return elapsed * elapsed;
            }
        });

        private final EasingFunction function;

        EasingOption(EasingFunction function) {
            this.function = function;
        }

        public EasingFunction getFunction() {
            return function;
        }
    }
}
