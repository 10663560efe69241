/*
 * Base type whose constructor accepts only the shared EMPTY_TAG instance and throws AssertionError
 * for any other tag; it also holds a shared empty InterstitialStorage.
 */
package app.valnetra.core;

import ads.interstitial.InterstitialStorage;

public class ValneTraBase {
    public static final AdTaskCallback EMPTY_TAG = new AdTaskCallback("", Long.MIN_VALUE);
    public static final InterstitialStorage EMPTY_STORAGE = new InterstitialStorage(Long.MIN_VALUE, 6);

    public ValneTraBase(AdTaskCallback tag) {
        if (tag != EMPTY_TAG) {
            throw new AssertionError("nope");
        }
    }
}
