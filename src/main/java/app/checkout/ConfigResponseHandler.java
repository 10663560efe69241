/*
 * Handles the config HTTP response. On status 200 it stores the body, parsed as a JSON object, and
 * the first non-empty Settingversion header value in preferences.
 */
package app.checkout;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

public final class ConfigResponseHandler implements com.razorpay.d_2 {
    public final Context context;

    @Override
    public void a(HttpResponse response) {
        // Any exception is swallowed, so the handler never throws.
        try {
            // Other status codes leave the stored config unchanged.
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                JSONObject config = new JSONObject(response.body);
                // The body is parsed before saving, so a body that isn't a JSON object throws and
                // stores nothing; config saved before a later failure stays saved.
                PrefsStore.editor(context)
                        .putString("rzp_config_json", config.toString())
                        .apply();

                List<String> settingVersionHeaderValues = response.headers.get("Settingversion");
                if (settingVersionHeaderValues != null && settingVersionHeaderValues.size() > 0) {
                    String settingVersionHeaderValue = settingVersionHeaderValues.get(0);
                    if (settingVersionHeaderValue != null && !settingVersionHeaderValue.isEmpty()) {
                        PrefsStore.editor(context)
                                .putString("rzp_config_version", settingVersionHeaderValue)
                                .apply();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public ConfigResponseHandler(Context context) {
        this.context = context;
    }
}
