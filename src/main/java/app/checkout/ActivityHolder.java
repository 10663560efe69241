/*
 * Pairs an Activity with a url field that the constructor leaves null.
 */
package app.checkout;

import android.app.Activity;

public class ActivityHolder {

    public Activity activity;
    public String url;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
