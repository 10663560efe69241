/*
 * Runs one-time app setup, guarded by the shared activation flag. The first call marks the flag
 * active and creates a volume observer on a new Handler for the application context. It then
 * records the display density, the window manager and the application context in static holders.
 * Later calls pass the null check and return early.
 */
package app.startup;

import ads.interstitial.ActivationFlag;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import app.volume.VolumeObserver;
import audio.VolumeSettings;
import checks.ArgumentChecks;
import handlers.HandlerProvider;
import state.ContextHolder;
import state.VolumeState;
import utils.JsonUtils;
import java.util.Objects;

public final class AppInitializer {

    public static ActivationFlag initState = new ActivationFlag(1);

    public static void initialize(Context context) {
        ActivationFlag state = initState;
        Context appContext = context.getApplicationContext();

        ArgumentChecks.checkNotNull(appContext, "Application Context cannot be null");

        if (state.activated) {
            return;
        }

        // The flag is set before the setup work, so any later call returns early, even if this one
        // fails partway through.
        state.activated = true;

        VolumeState volumeState = VolumeState.getInstance();
        Objects.requireNonNull(volumeState.settingsFactory);
        VolumeSettings settings = new VolumeSettings(8);
        HandlerProvider handlerProvider = volumeState.handlerProvider;
        // new Handler() binds to the calling thread's Looper, so initialize must run on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        Objects.requireNonNull(handlerProvider);
        volumeState.volumeObserver = new VolumeObserver(handler, appContext, settings, volumeState);

        appContext.getApplicationContext();
        WindowManager previousWindowManager = JsonUtils.windowManager;
        JsonUtils.density = appContext.getResources().getDisplayMetrics().density;
        JsonUtils.windowManager = (WindowManager) appContext.getSystemService("window");
        ContextHolder.INSTANCE.context = appContext.getApplicationContext();
    }
}
