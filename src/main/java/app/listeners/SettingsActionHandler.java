/*
 * Implements the Google Mobile Ads initialization-complete listener and stores a mode number;
 * CASE_ZERO and CASE_ONE are ready-made shared instances for modes 0 and 1.
 */
package app.listeners;

public final class SettingsActionHandler implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final int mode;

    public SettingsActionHandler(int mode) {
        this.mode = mode;
    }

    // Neither mode reacts to the callback.
    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus param) {
    }

    public static final SettingsActionHandler CASE_ZERO = new SettingsActionHandler(0);
    public static final SettingsActionHandler CASE_ONE = new SettingsActionHandler(1);
}
