/*
 * Animation that changes a view's layout width from its width at construction to a target,
 * recomputing it on each frame.
 */
package app.checkout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An expanding/contracting width animation for animated bar
 */
public class WidthAnimation extends Animation {
    public int startWidth;
    public int targetWidth;
    public View view;

    public WidthAnimation(View view, int targetWidth){
        this.view = view;
        this.targetWidth = targetWidth;
        // The start width is read only once, when the animation is built.
        this.startWidth = view.getWidth();
    }
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the endpoints: from 100 to 300 px at interpolated time 0.5 gives 100 +
        // 200 * 0.5 = 200.
        int newWidth = startWidth + (int)((targetWidth - startWidth) * interpolatedTime);
        this.view.getLayoutParams().width = newWidth;
        this.view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
