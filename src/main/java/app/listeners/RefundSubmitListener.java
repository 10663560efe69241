/*
 * Completion handler for a Firebase sign-in task. If sign-in succeeded and the mobile field holds
 * exactly 10 characters after trimming, a refund record is written to Firestore. The record holds
 * the subscription date, email, transaction id, mobile number and user id, and a toast is then
 * shown. Any other outcome sets an error on a field and focuses it.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrenia.accountbook.DrawerFragments.Refund;
import com.pelrenia.accountbook.R;

import app.settings.UserPrefs;

import java.util.HashMap;
import java.util.Objects;

public final class RefundSubmitListener implements OnCompleteListener<AuthResult> {
    public final String password;
    public final UserPrefs prefs;
    public final View view;
    public final Refund refund;
    public final EditText input;
    public final String errorMessage;


    public RefundSubmitListener(Refund refund, View rootView, UserPrefs prefs, String password, String errorMessage, EditText edtPassword) {
        this.refund = refund;
        this.view = rootView;
        this.prefs = prefs;
        this.password = password;
        this.errorMessage = errorMessage;
        this.input = edtPassword;
    }

    /**
     * When the sign-in task failed, the wrong-password error goes on the passed field. Otherwise a
     * refund record is written.
     */
    public final void onComplete(Task<AuthResult> task) {

        Refund refund = this.refund;
        View rootView = this.view;
        UserPrefs prefs = this.prefs;
        String password = this.password;
        String errorMessage = this.errorMessage;
        EditText edtPassword = this.input;
        Objects.requireNonNull(refund);

        if (task.isSuccessful()) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            Objects.requireNonNull(user);

            String userSubId = user.getUid();

            // edtPassword is reassigned to the mobile field here. From this point, errors and
            // focus go to that field and not to the field passed in.
            edtPassword = rootView.findViewById(R.id.quantityEntry7);
            String mobile = edtPassword.getText().toString().trim();

            // The length test already rules out an empty string. Only the ends are trimmed, so
            // "98765 43210" has 11 characters and is rejected.
            if (!mobile.equals("") && mobile.length() == 10) {
                String userTransactionId = ((EditText) rootView.findViewById(R.id.quantityEntry4)).getText().toString().trim();

                HashMap<String, Object> dataEntry = new HashMap<>();
                dataEntry.put("subDate", (Object) prefs.getSubscriptionDate());

                dataEntry.put("email", (Object) prefs.getEmailId());

                dataEntry.put("transactionId", (Object) userTransactionId);
                dataEntry.put("mobile", (Object) mobile);
                dataEntry.put("userId", (Object) userSubId);

                // The document is keyed by the user's uid, so a repeat submission replaces the
                // earlier record. The toast is shown right after set is called, without waiting
                // for the write to finish.
                FirebaseFirestore.getInstance().document("Refunds/" + userSubId).set(dataEntry);
                Toast.makeText(refund.context, refund.getString(R.string.applied), Toast.LENGTH_SHORT).show();
                return;
            } else {
                edtPassword.setError(errorMessage);
            }
        } else {
            edtPassword.setError(refund.getString(R.string.wrongPass));
        }
        // Both error paths end here, because the success path has already returned.
        edtPassword.requestFocus();
    }


}
