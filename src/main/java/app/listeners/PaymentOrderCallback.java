/*
 * Retrofit callback for a payment-order request made from the support screen. On HTTP 200 it reads
 * the order ID and token from the JSON body. It puts those, the amount and the user's email on a
 * PaymentActivity intent, dismisses the waiting dialog, and launches the intent through the
 * activity's launcher. Any other status, or a network failure, dismisses the dialog and shows a
 * technical-error toast.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.SupportActivity;
import com.pelrenia.accountbook.MenuAcitivities.PaymentActivity;
import com.pelrenia.accountbook.R;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOrderCallback implements Callback<JsonObject> {

    public final SupportActivity activity;
    public final Dialog dialog;

    public PaymentOrderCallback(SupportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only exactly 200 counts as success, so any other 2xx code takes the error path.
        if (response.code() == 200) {
            JsonObject responseData = response.body();
            // For the amount extra: activity.text "12.5" becomes "1250", a whole number of paise.
            // Text that is not a number throws.
            Intent intent = new Intent(activity.context, PaymentActivity.class);

            // Both oID and token must be present in the body, because JsonObject.get returns null
            // for a missing key and the chained call then throws.
            intent.putExtra("order", responseData.get("oID").getAsJsonPrimitive().getAsString());
            // Amount is passed in the smallest currency unit
            intent.putExtra("amount", String.valueOf(Math.round(Double.parseDouble(activity.text) * 100)));
            intent.putExtra("key", responseData.get("token").getAsJsonPrimitive().getAsString());
            intent.putExtra("mail", activity.prefs.getEmailId());

            dialog.dismiss();
            activity.launcher.launch(intent);
        } else {
            dialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable th) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
    }

}
