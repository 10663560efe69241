package zd;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import wd.h_2;
import wd.j_2;

/**
 * Selects the TLS configuration for a socket from a list of connection specs and records
 * whether a later spec in the list could still be tried.
 */
public final class b_2 {
    // The connection specs to choose from.
    public final List<j_2> a;

    // Index of the next connection spec to try.
    public int b_4 = 0;

    // Whether a connection spec after the chosen one is also compatible with the socket.
    public boolean c;

    // Whether this attempt is a fallback; TLS_FALLBACK_SCSV is then added when the socket supports it.
    public boolean d;

    public b_2(List<j_2> connectionSpecs) {
        a = connectionSpecs;
    }

    /**
     * Configures the supplied SSLSocket using the first compatible connection spec from the
     * current index on. Returns the chosen spec, never null.
     *
     * @throws java.net.UnknownServiceException if no remaining spec is compatible with the socket.
     */
    public j_2 a(SSLSocket sslSocket) throws UnknownServiceException {
        j_2 tlsConfiguration = null;
        // The search resumes at b_4, so each call skips specs already tried. For example, with
        // three specs, choosing index 0 sets b_4 to 1.
        for (int i = b_4, size = a.size(); i < size; i++) {
            j_2 connectionSpec = a.get(i);
            if (connectionSpec.a(sslSocket)) {
                tlsConfiguration = connectionSpec;
                b_4 = i + 1;
                break;
            }
        }

        // This is also thrown once b_4 has reached the end of the list, so repeated retries
        // eventually stop.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + d
                            + ", modes=" + a
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Checked from the updated b_4, so c says whether one more call could still succeed.
        boolean fallbackPossible = false;
        for (int i = b_4; i < a.size(); i++) {
            if (a.get(i).a(sslSocket)) {
                fallbackPossible = true;
                break;
            }
        }
        c = fallbackPossible;

        // A null list in the chosen spec keeps what the socket already enables.
        String[] cipherSuites = tlsConfiguration.c != null
                ? xd.b_2.q(h_2.b, sslSocket.getEnabledCipherSuites(), tlsConfiguration.c)
                : sslSocket.getEnabledCipherSuites();
        String[] protocols = tlsConfiguration.d != null
                ? xd.b_2.q(xd.b_2.o, sslSocket.getEnabledProtocols(), tlsConfiguration.d)
                : sslSocket.getEnabledProtocols();

        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        Comparator<String> cipherSuiteOrder = h_2.b;
        byte[] bytes = xd.b_2.a;
        int fallbackIndex = -1;
        for (int i = 0; i < supportedCipherSuites.length; i++) {
            // The match uses the same comparator as cipher suites rather than String.equals.
            if (cipherSuiteOrder.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                fallbackIndex = i;
                break;
            }
        }
        // On a fallback attempt, append the supported TLS_FALLBACK_SCSV suite.
        if (d && fallbackIndex != -1) {
            String fallbackSuite = supportedCipherSuites[fallbackIndex];
            // The suite is added last, so the existing order of the others is kept.
            String[] withFallback = new String[cipherSuites.length + 1];
            System.arraycopy(cipherSuites, 0, withFallback, 0, cipherSuites.length);
            withFallback[withFallback.length - 1] = fallbackSuite;
            cipherSuites = withFallback;
        }

        j_2.a_2 builder = new j_2.a_2(tlsConfiguration);
        builder.a(cipherSuites);
        builder.b(protocols);
        j_2 specToApply = new j_2(builder);
        String[] enabledProtocols = specToApply.d;
        // A list left null on the applied spec leaves that socket setting unchanged.
        if (enabledProtocols != null) {
            sslSocket.setEnabledProtocols(enabledProtocols);
        }
        String[] enabledCipherSuites = specToApply.c;
        if (enabledCipherSuites != null) {
            sslSocket.setEnabledCipherSuites(enabledCipherSuites);
        }

        // The spec from the list is returned, not the narrowed copy that was applied to the
        // socket.
        return tlsConfiguration;
    }
}
