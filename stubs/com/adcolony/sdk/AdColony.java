/*
 * Stand-in for AdColony's AdColony entry point (banner API): there is no ad service here, so a
 * banner request is never filled; the listener is told so on the main looper.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private AdColony() {
    }

    /** Nothing to set up without an ad service; the configuration is accepted. */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    /** Requests a banner for the zone; the listener hears that it was not filled. */
    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener,
                                        AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
