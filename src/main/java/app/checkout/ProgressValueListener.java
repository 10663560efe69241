/*
 * Stores each animated value in the view's m field and invalidates, so the view redraws every
 * frame; values must be Floats.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class ProgressValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.m = (float) animation.getAnimatedValue();
        view.invalidate();
    }

    public ProgressValueListener(CircularProgressView view) {
        this.view = view;
    }
}
