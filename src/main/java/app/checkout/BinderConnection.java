/*
 * Hands the service binder from the connection callback to a thread waiting in takeBinder, through
 * a one-slot blocking queue, so the caller can bind and then block until connected.
 */
package app.checkout;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {

    public boolean bound = false;
    /**
     * With capacity one, a second connect callback before a take blocks in put.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public BinderConnection(BinderClient client) {
    }

    // Blocks until the service is connected; may only be called once
    public IBinder takeBinder() throws InterruptedException {
        if (bound) {
            throw new IllegalStateException();
        }

        // Set before blocking, so a second call throws even while the first is still waiting.
        bound = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        try {
            binderQueue.put(binder);
        } catch (InterruptedException ignored) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
