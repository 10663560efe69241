/*
 * Each frame stores the animated value in u, sets m to baseValue minus u plus offset, then
 * invalidates to redraw.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class ProgressOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressView view;
    public final float baseValue;
    public final float offset;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.u = (float) animation.getAnimatedValue();

        // For baseValue 300, offset 20 and animated value 100, m becomes 220.
        view.m = baseValue - view.u + offset;
        view.invalidate();
    }

    public ProgressOffsetListener(CircularProgressView view, float baseValue, float offset) {
        this.view = view;
        this.baseValue = baseValue;
        this.offset = offset;
    }
}
