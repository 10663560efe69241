package com.pelrenia.accountbook.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Answers that come from other threads (the replacement server's, the backup's restore thread)
 * reach the main looper in real time: this runs the looper until they are in.
 */
public final class Async {
    private Async() {
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition is met, for 10 s at most. */
    public static void until(Condition condition) {
        for (int i = 0; i < 500 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
