/*
 * Writes a boolean under key in object, then builds a reply from message with resultObj and calls
 * b() on it.
 */
package app.adview;

import org.json.JSONObject;

public final class ResultSender {

    public static void sendResult(JSONObject object, String key, boolean result, com.adcolony.sdk.g_2 message, JSONObject resultObj) {
        com.adcolony.sdk.p0_2.k(object, key, result);
        message.a(resultObj).b();
    }
}
