/*
 * Returns a_2.e(id) when controller.S is set and a_2.e(-1) otherwise, so the real id is used only
 * while that flag is true.
 */
package app.adview;

import java.util.concurrent.Callable;

public final class SessionIdCallable implements Callable {

    public final com.adcolony.sdk.o_2 controller;

    public final long id;

    public SessionIdCallable(com.adcolony.sdk.o_2 controller, long id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public Object call() {
        if (this.controller.S) {
            return com.adcolony.sdk.a_2.e(this.id);
        }
        return com.adcolony.sdk.a_2.e(-1L);
    }
}
