/*
 * Stand-in for Google Mobile Ads' AdView: a banner container usable in layouts as
 * <com.google.android.gms.ads.AdView>. No ad is ever served, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Asks for a banner; none is ever served, so the view keeps no content. */
    public void loadAd(AdRequest request) {
        removeAllViews();
    }

    public void destroy() {
        removeAllViews();
    }
}
