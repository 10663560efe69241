/*
 * Sells subscription plans and a free trial. A plan button's tag gives the price. checkOutClicked
 * sends a signed-in user to startPayment, which asks the backend for an order and launches
 * PaymentActivity; a signed-out user goes to login first. Both go through activityLauncher, whose
 * results reach SubscriptionResultListener. extendSubscription moves the stored end date forward
 * and writes the new state to the user's Firestore document. freeTrial reads that document for
 * signed-in users, and the back button asks for confirmation before leaving.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;

import d9.SaveSubscriptionListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.sync.SubscriptionResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.settings.BackupApi;
import app.settings.UserPrefs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import u8.DeleteTaskListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class SubscriptionActivity extends AppCompatActivity {

    public static final int NO_RESULT = 0;
    public final Context context = this;
    public UserPrefs session;
    /**
     * The plan price in whole currency units, taken from the pressed view's tag.
     */
    public int selectedPrice;
    public ActivityResultLauncher<Intent> activityLauncher;
    public boolean awaitingLogin = false;

    /**
     * Extends from the stored end date while the subscription is still valid, otherwise from
     * today, so an early renewal keeps the remaining days: a valid end date plus 30 days, not
     * today plus 30. The new date is saved locally first. The Users/<uid> document is then written
     * with the email, new date, price and today's date, and SaveSubscriptionListener takes over
     * the progress dialog on success.
     */
    public final void extendSubscription(int numberOfDays) {
        Dialog subscriptionDialog = session.createLayoutDialog("progress");
        subscriptionDialog.show();
        // Dates written here use the same pattern they are parsed with.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        String dateToday = format.format(Calendar.getInstance().getTime());
        String dateToUse = session.isSubscriptionValid() ? session.getSubscriptionDate() : dateToday;
        try {
            Date fact = format.parse(dateToUse);
            Calendar c = Calendar.getInstance();
            c.setTime(fact);
            c.add(Calendar.DAY_OF_YEAR, numberOfDays);
            String newDate = format.format(c.getTime());
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = session.preferences.edit();
            editor.putString("hasSubscription", "yes");
            editor.putString("subDate", newDate);
            editor.apply();
            FirebaseFirestore database = FirebaseFirestore.getInstance();
            FirebaseAuth mAuth;
            mAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser;
            currentUser = mAuth.getCurrentUser();
            // Requires a signed-in user; with none this throws NullPointerException before the
            // document write.
            Objects.requireNonNull(currentUser);
            DocumentReference container = database.document("Users/" + currentUser.getUid());
            Map<String, Object> orderObj = new HashMap<>();
            orderObj.put("email", session.getEmailId());
            orderObj.put("sDate", newDate);
            orderObj.put("amount", String.valueOf(selectedPrice));
            orderObj.put("dateOnWhich", dateToday);
            // set replaces the whole document, so fields not listed here are dropped.
            Task<Void> task = container.set(orderObj);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SaveSubscriptionListener(this, subscriptionDialog));
        } catch (ParseException e) {
            // An unreadable end date: extend from today, so the retry does not fail the same way.
            subscriptionDialog.dismiss();
            session.preferences.edit().putString("subDate", dateToday).apply();
            extendSubscription(numberOfDays);
        }
    }

    /**
     * Requests an order for selectedPrice from the backend. A 200 reply must carry "oID" and
     * "token", which go to PaymentActivity with the amount in subunits and the user's email. Any
     * other status, or a network failure, only dismisses the progress dialog and shows an error
     * toast.
     */
    public final void startPayment() {
        Dialog progressDialog = session.createLayoutDialog("progress");
        progressDialog.show();
        // REST client setup
        Gson config = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getString(R.string.baseUrl2));
        builder.addConverterFactory(GsonConverterFactory.create(config));
        // Answers on the main thread, as Retrofit does by itself on a device.
        builder.callbackExecutor(ContextCompat.getMainExecutor(context));
        builder.build().create(BackupApi.class
        ).getOrdersGhochi(String.valueOf(selectedPrice)
        ).enqueue(
                new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> sender, Response<JsonObject> serverResp) {
                        if (serverResp.code() == 200) {
                            JsonObject dict = serverResp.body();
                            Intent paymentIntent;
                            paymentIntent = new Intent(context, PaymentActivity.class);
                            paymentIntent.putExtra("order", dict.get("oID").getAsJsonPrimitive().getAsString());
                            paymentIntent.putExtra("amount", String.valueOf(selectedPrice * 100));
                            paymentIntent.putExtra("key", dict.get("token").getAsJsonPrimitive().getAsString());
                            paymentIntent.putExtra("mail", session.getEmailId());
                            progressDialog.dismiss();
                            activityLauncher.launch(paymentIntent);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(SubscriptionActivity.this, getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> Sender, Throwable itemError) {
                        progressDialog.dismiss();
                        Toast.makeText(SubscriptionActivity.this, getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_dialog);
        // Registered in onCreate, before the activity starts, as androidx requires; the one
        // launcher serves both login and payment, and SubscriptionResultListener handles each
        // result.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SubscriptionResultListener(this, 1));
        session = new UserPrefs(context);
    }

    /**
     * The tag must be a numeric string: "499" gives 499, and a tag that is not a number throws
     * NumberFormatException. Without a network nothing is recorded. Signed-out users go to login
     * with the price kept in selectedPrice.
     */
    public void checkOutClicked(View view) {
        if (session.isNetworkConnected()) {
            selectedPrice = Integer.parseInt(String.valueOf(view.getTag()));
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                startPayment();
            } else {
                Intent loginIntent = new Intent(SubscriptionActivity.this, LoginActivityClass.class);
                loginIntent.putExtra("sub", true);
                awaitingLogin = true;
                activityLauncher.launch(loginIntent);
            }
        } else {
            Toast.makeText(context, getString(R.string.connect), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Once the "trialMode" preference is true, the button only reports an existing subscription.
     * For a signed-in user who is online, the Users document is fetched: DeleteTaskListener takes
     * the snapshot and SubscriptionResultListener handles failure. Signed-out users go to login
     * first.
     */
    public void freeTrial(View view) {
        if (!session.preferences.getBoolean("trialMode", false)) {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                if (session.isNetworkConnected()) {
                    Dialog dialog = session.createLayoutDialog("progress");
                    dialog.show();
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    Task<DocumentSnapshot> task = db.document("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid()).get();
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteTaskListener(SubscriptionActivity.this, dialog));
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SubscriptionResultListener(SubscriptionActivity.this, 0));
                } else {
                    Toast.makeText(context, getString(R.string.connect), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent loginIntent = new Intent(SubscriptionActivity.this, LoginActivityClass.class);
                loginIntent.putExtra("sub", true);
                awaitingLogin = true;
                // No plan chosen: after the login the trial is asked for again, not a payment.
                selectedPrice = 0;
                activityLauncher.launch(loginIntent);
            }
        } else {
            Toast.makeText(context, getString(R.string.alreadySubscribed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does not call super, so back never leaves directly; the dialog's yes button goes to
     * DispatchingClickListener, and no just dismisses it.
     */
    @Override
    public void onBackPressed() {
        Dialog backDialog = session.createLayoutDialog("error_message");
        TextView mess = backDialog.findViewById(R.id.textView12);
        mess.setText(getString(R.string.areYouSure3));
        Button yesButton = backDialog.findViewById(R.id.button17);
        Button noButton = backDialog.findViewById(R.id.button2);
        noButton.setText(getString(R.string.No));
        noButton.setOnClickListener(new DismissClickListener(backDialog, 10));
        yesButton.setText(getString(R.string.Yes));
        yesButton.setOnClickListener(new DispatchingClickListener(SubscriptionActivity.this, backDialog));
        backDialog.show();
    }

}
