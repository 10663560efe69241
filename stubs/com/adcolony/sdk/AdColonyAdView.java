/*
 * Stand-in for AdColony's AdColonyAdView: the view of a filled banner. No banner is ever filled
 * here, so none is made.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context) {
        super(context);
    }
}
