/*
 * Writes each animated Float value into the progress view's n field, without calling invalidate
 * here.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class ProgressTrackListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.n = (float) animation.getAnimatedValue();
    }

    public ProgressTrackListener(CircularProgressView view) {
        this.view = view;
    }
}
