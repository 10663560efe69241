/*
 * Intercepts one step of a request chain. It asks the chain's stream allocation for a codec and
 * records that codec on the allocation. It then passes the request, allocation, codec and
 * connection onward through realChain.b and returns the response it gets back.
 */
package zd;

import java.io.IOException;

import wd.a0_2;
import wd.e0_2;
import wd.u_2;
import wd.x_2;

public final class a_2 implements u_2 {
    public final x_2 a;

    public a_2(x_2 client) {
        a = client;
    }

    @Override public e0_2 a(u_2.a_2 chain) throws IOException {
        ae.f_2 realChain = (ae.f_2) chain;
        a0_2 request = realChain.f;
        f_2 streamAllocation = realChain.b_4;

        // Anything other than a GET gets the extensive health checks.
        boolean doExtensiveHealthChecks = !request.b_4.equals("GET");
        ae.c_2 httpCodec;
        try {
            httpCodec = streamAllocation.e(realChain.i, realChain.j, realChain.k, 0, a.A, doExtensiveHealthChecks)
                    .i(a, chain, streamAllocation);
            // Store the codec on the allocation under its lock.
            synchronized (streamAllocation.d) {
                streamAllocation.n = httpCodec;
            }
        } catch (IOException e) {
            throw new d_2(e);
        }

        return realChain.b(request, streamAllocation, httpCodec, streamAllocation.b());
    }
}
