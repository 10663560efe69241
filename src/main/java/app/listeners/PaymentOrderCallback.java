package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.SupportActivity;
import com.pelrenia.accountbook.MenuAcitivities.PaymentActivity;
import com.pelrenia.accountbook.R;

import p9.s_2;
import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Handles the order request. Both outcomes dismiss the progress dialog.
 */
public class PaymentOrderCallback implements d_2<s_2> {

    public final SupportActivity activity;
    public final Dialog dialog;

    public PaymentOrderCallback(SupportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void b(b_2<s_2> call, n_2<s_2> response) {
        // Only status 200 opens the payment screen. Any other status shows the technical-error
        // toast.
        if (response.a.i_4 == 200) {
            s_2 responseData = response.b;
            // For the amount extra: activity.text "12.5" becomes "1250.0", since String.valueOf of
            // a double keeps ".0". Text that is not a number throws.
            Intent intent = new Intent(activity.context, PaymentActivity.class);

            intent.putExtra("order", responseData.i("oID").h().l());
            // Amount is passed in the smallest currency unit
            intent.putExtra("amount", String.valueOf(Double.parseDouble(activity.text) * 100));
            intent.putExtra("key", responseData.i("token").h().l());
            intent.putExtra("mail", activity.prefs.getEmailId());

            // The dialog is dismissed before the payment screen is launched.
            dialog.dismiss();
            activity.launcher.a(intent, null);
        } else {
            dialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b_2<s_2> call, Throwable th) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
    }

}
