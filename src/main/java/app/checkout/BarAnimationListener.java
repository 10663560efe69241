/*
 * Listener that expand attaches to its full-width animation, chaining a second animation that
 * collapses the bar.
 */
package app.checkout;

import android.view.animation.Animation;

/**
 * Shrinks the bar down to zero on animation end
 */
public class BarAnimationListener implements Animation.AnimationListener {
    public final AnimatedBar bar;
    public BarAnimationListener(AnimatedBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shrinks the bar back to zero width with a 10 ms animation.
        this.bar.animateToPercent(0, 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
