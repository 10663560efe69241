/*
 * Holds a vendor name, a URL and a parameter string, each set once by the constructor and final.
 */
package app.measurement;

import java.net.URL;

public final class VerificationResource {
    public final String vendor;
    public final URL url;
    public final String parameters;

    public VerificationResource(String vendor, URL url, String parameters){
        this.vendor = vendor;
        this.url = url;
        this.parameters = parameters;
    }
}
