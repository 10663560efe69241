package app.checkout;

import android.util.Log;

import strings.Builders;

/**
 * Response handler that writes each response body to the debug log, prefixed with "API Metadata:
 * ".
 */
public class MetadataLogger implements com.razorpay.d_2 {

        public MetadataLogger(SessionSettings settings) {
        }

        @Override
        public void a(HttpResponse response) {
            Log.d("com.razorpay.checkout", Builders.start("API Metadata: ").append(response.body).toString());
        }
}
