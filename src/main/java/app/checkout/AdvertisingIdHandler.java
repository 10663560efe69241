/*
 * Stores each advertising ID it receives in preferences under "advertising_id", replacing any
 * earlier value; apply writes asynchronously.
 */
package app.checkout;

import android.content.Context;

public final class AdvertisingIdHandler implements StringListener {
    public final Context context;

    @Override
    public void onResult(String advertisingId) {
        PrefsStore.editor(context)
                .putString("advertising_id", advertisingId)
                .apply();
    }

    public AdvertisingIdHandler(Context context) {
        this.context = context;
    }
}
