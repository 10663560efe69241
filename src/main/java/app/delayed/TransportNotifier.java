/*
 * Runnable that calls b(status) on every t1_2 in registry.q, looping over a copy so changes to
 * registry.q during those calls do not affect the loop.
 */
package app.delayed;

import app.delayed.t1_2;
import app.delayed.u0_2;

import java.util.ArrayList;

public class TransportNotifier implements Runnable {

    public final u0_2 registry;
    public final dd.c1_2 status;

    public TransportNotifier(u0_2 registry, dd.c1_2 status) {
        this.registry = registry;
        this.status = status;
    }

    @Override
    public void run() {
        for (t1_2 transport : new ArrayList<t1_2>(registry.q)) {
            transport.b(status);
        }
    }
}
