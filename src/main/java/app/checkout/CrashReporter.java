/*
 * Uncaught-exception handler that logs the stack trace, reports it, and saves pending events to
 * preferences before passing the crash on. The work runs on a helper thread that the crashing
 * thread waits for, and the previously installed handler is called after it finishes.
 */
package app.checkout;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Responsible for intercepting all uncaught exceptions.
 */

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler; // keep a reference to the existing handler.

    public CrashReporter(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // Logs the trace and saves the pending events on a separate thread
        Thread saver = new Thread() {
            @Override
            public void run() {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter, true);
                throwable.printStackTrace(printWriter);
                String trace = stringWriter.getBuffer().toString();
                Log.d("com.razorpay.checkout", trace);

                com.razorpay.b_2.k(com.razorpay.a_2.ERROR_LOGGED, com.razorpay.b_2.a("uncaught", trace));

                // Locking the shared events object stops other code that synchronizes on it from
                // changing it while it is prepared and serialized.
                synchronized (EventStore.savedEvents) {
                    JSONObject json = EventStore.savedEvents;
                    EventStore.prepare(json);
                    PrefsStore.save(context, "SavedEventsData", json.toString(), EventStore.storeOption);
                }
            }
        };
        saver.start();
        try {
            // Blocking here makes sure the trace and events are written before the previous
            // handler runs.
            saver.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the previous handler is still called.
            Thread.currentThread().interrupt();
        }
        // Runs after the logging thread has finished.
        if (defaultHandler != null) {
            // With no previous handler, the exception goes no further.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
