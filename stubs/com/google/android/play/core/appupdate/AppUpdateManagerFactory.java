/*
 * Stand-in for Play in-app update's AppUpdateManagerFactory: makes the AppUpdateManager stand-in.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
