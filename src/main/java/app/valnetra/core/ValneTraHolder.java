/*
 * Picks a ValneTraBase once, at class load. It tries to load a named implementation class by
 * reflection and build it with EMPTY_TAG; otherwise it uses a plain ValneTraBase, so impl is never
 * null. getStorage always returns the shared EMPTY_STORAGE, whatever impl is.
 */
package app.valnetra.core;

import ads.interstitial.InterstitialStorage;

import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ValneTraHolder {
    public static final ValneTraBase impl;

    public static InterstitialStorage getStorage() {
        Objects.requireNonNull(impl);
        return ValneTraBase.EMPTY_STORAGE;
    }

    static {
        ValneTraBase valneTraImpl = null;
        Level logLevel = Level.WARNING;
        Throwable cause = null;
        Class<?> clazz = null;

        try {
            clazz = Class.forName("io.valnetra.impl.SecretValneTraImpl$ValneTraImpl");
        } catch (ClassNotFoundException e) {
            // A missing class is logged only at FINE; any other failure keeps WARNING.
            logLevel = Level.FINE;
            cause = e;
        } catch (Throwable t) {
            cause = t;
        }

        if (clazz != null) {
            try {
                // Fails if the class is not a ValneTraBase subclass or lacks a public constructor
                // taking AdTaskCallback; the error is kept for logging and the fallback below is
                // used.
                Constructor<? extends ValneTraBase> constructor = clazz.asSubclass(ValneTraBase.class).getConstructor(AdTaskCallback.class);
                valneTraImpl = constructor.newInstance(ValneTraBase.EMPTY_TAG);
            } catch (Throwable t) {
                cause = t;
            }
        }

        if (valneTraImpl == null) {
            valneTraImpl = new ValneTraBase(ValneTraBase.EMPTY_TAG);
        }
        impl = valneTraImpl;

        if (cause != null) {
            Logger.getLogger(ValneTraHolder.class.getName()).log(logLevel, "Error during ValneTra.<clinit>", cause);
        }
    }


}
