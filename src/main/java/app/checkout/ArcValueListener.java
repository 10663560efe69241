/*
 * Stores each animated value in the progress view's n field; the animator must produce Float
 * values, or the cast throws ClassCastException.
 */
package app.checkout;

import android.animation.ValueAnimator;

import com.razorpay.CircularProgressView;

public class ArcValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.n = (float) animation.getAnimatedValue();
    }

    public ArcValueListener(CircularProgressView view) {
        this.view = view;
    }
}
