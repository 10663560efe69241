/*
 * Plain holder for an HTTP reply's status, body and headers.
 */
package app.checkout;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    public String body;
    public Map<String, List<String>> headers;
    public int statusCode;
}
