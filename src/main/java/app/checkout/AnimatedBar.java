package app.checkout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Adds a thin bar to the parent at zero width. Its width is then animated in pixels, measured
 * against the screen width.
 */
public final class AnimatedBar {
    public Context context;
    public View bar;
    public String colorHex;
    public ViewGroup parent;
    public float screenWidthDp;
    public int heightPx;

    /**
     * Creates a bar to be added to the given ViewGroup
     * @param context a context for resources
     * @param parent a ViewGroup to add the bar to
     * @param colorHex color of the bar as hex string
     */
    public AnimatedBar(Context context, ViewGroup parent, String colorHex) {
        this.colorHex = colorHex;
        this.context = context;
        this.parent = parent;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp. For example, 1080 px at density 3.0 gives 360 dp; targets are
        // converted back to px later.
        screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        heightPx = dpToPx(4);

        bar = new View(this.context);
        // The bar starts at zero width, so it stays invisible until animated. Its height is fixed
        // at 4 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, heightPx);
        bar.setLayoutParams(params);
        int topColor;
        int bottomColor;
        // A null or empty hex falls back to the theme accent, then to a fixed color. A malformed
        // non-empty string makes Color.parseColor throw.
        if (!TextUtils.isEmpty(this.colorHex)) {
            topColor = Color.parseColor(this.colorHex);
        } else {
            TypedValue tintColor = new TypedValue();
            if (this.context.getTheme().resolveAttribute(android.R.attr.colorAccent, tintColor, true))
                topColor = tintColor.data;
            else {
                // Accent is not defined, fallback to default
                topColor = Color.parseColor("#4aa3df");
            }
        }
        float[] hsv = new float[3];
        Color.colorToHSV(topColor, hsv);
        // The bottom of the gradient has the same hue at 80% brightness. For example, a value of
        // 1.0 becomes 0.8.
        hsv[2] *= 0.80f; // value component
        bottomColor = Color.HSVToColor(hsv);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { topColor, bottomColor });
        shape.setCornerRadius(0);
        bar.setBackgroundDrawable(shape);
        this.parent.addView(bar);
    }

    /**
     * No matter how much the bar is filled up, expands width to 100%
     */
    public void expand() {
        // Always targets the full screen width. BarAnimationListener shrinks the bar back to zero
        // once this ends.
        int newWidthPx = dpToPx((int)screenWidthDp);
        WidthAnimation wa = new WidthAnimation(bar, newWidthPx);
        wa.setDuration(200);
        bar.startAnimation(wa);
        wa.setAnimationListener(new BarAnimationListener(this));
    }

    /**
     * Animates bar width to the given percent
     * @param percent target percent
     * @param speed 10 = fast, 100 = slow
     */
    public final void animateToPercent(int percent, int speed) {
        // For example, 360 dp at 50 percent gives 180 dp before conversion. The int cast truncates
        // fractional dp.
        int newWidthPx = dpToPx((int)(screenWidthDp * percent / 100.0f));
        WidthAnimation wa = new WidthAnimation(bar, newWidthPx);
        // speed is used directly as the duration in milliseconds, so larger values are slower.
        wa.setDuration(speed);
        bar.startAnimation(wa);
        wa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * Converts whole dp to px with the current density, truncated to int.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
