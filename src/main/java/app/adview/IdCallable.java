/*
 * Defers the lookup controller.i().b(id) until call() runs, then returns its result.
 */
package app.adview;

import java.util.concurrent.Callable;

public final class IdCallable implements Callable {

    public final com.adcolony.sdk.o_2 controller;

    public final long id;

    public IdCallable(com.adcolony.sdk.o_2 controller, long id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public Object call() {
        return this.controller.i().b(this.id);
    }
}
