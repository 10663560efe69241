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

import p9.ClientConfig;
import p9.ClientConfigBuilder;
import p9.ConfigResponse;

import sf.ApiCall;
import sf.ApiResponse;
import sf.RequestCallback;
import sf.RestClient;

import t6.ExecutorHolder;
import t6.PendingTask;

import tf.JsonConverterFactory;

import u8.DeleteTaskListener;

import g.ResultLauncher;

import h.StartForResultContract;

import r8.AuthUser;

public class SubscriptionActivity extends AppCompatActivity {

    public static final int NO_RESULT = 0;
    public final Context context = this;
    public UserPrefs session;
    public int selectedPrice;
    public ResultLauncher<Intent> activityLauncher;
    public boolean awaitingLogin = false;

    public final void extendSubscription(int numberOfDays) {
        Dialog subscriptionDialog = session.createLayoutDialog("progress");
        subscriptionDialog.show();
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
            AuthUser currentUser;
            currentUser = mAuth.f;
            Objects.requireNonNull(currentUser);
            DocumentReference container = database.document("Users/" + currentUser.getUserId());
            Map<String, Object> orderObj = new HashMap<>();
            orderObj.put("email", session.getEmailId());
            orderObj.put("sDate", newDate);
            orderObj.put("amount", String.valueOf(selectedPrice));
            orderObj.put("dateOnWhich", dateToday);
            PendingTask<Void> task = container.c(orderObj);
            task.addSuccessListener(ExecutorHolder.MAIN_THREAD, new SaveSubscriptionListener(this, subscriptionDialog));
        } catch (ParseException e) {
            extendSubscription(numberOfDays);
        }
    }

    public final void startPayment() {
        Dialog progressDialog = session.createLayoutDialog("progress");
        progressDialog.show();
        // REST client setup
        ClientConfigBuilder configBuilder = new ClientConfigBuilder();
        configBuilder.lenient = true;
        ClientConfig config = configBuilder.build();
        RestClient.ClientBuilder builder = new RestClient.ClientBuilder();
        builder.setBaseUrl(getString(R.string.baseUrl2));
        builder.converterFactories.add(new JsonConverterFactory(config));
        builder.build().create(BackupApi.class
        ).getOrdersGhochi(String.valueOf(selectedPrice)
        ).enqueue(
                new RequestCallback<ConfigResponse>() {

                    @Override
                    public void onSuccess(ApiCall<ConfigResponse> sender, ApiResponse<ConfigResponse> serverResp) {
                        if (serverResp.raw.code == 200) {
                            ConfigResponse dict = serverResp.body;
                            Intent paymentIntent;
                            paymentIntent = new Intent(context, PaymentActivity.class);
                            paymentIntent.putExtra("order", dict.get("oID").asPrimitive().asString());
                            paymentIntent.putExtra("amount", String.valueOf(selectedPrice * 100));
                            paymentIntent.putExtra("key", dict.get("token").asPrimitive().asString());
                            paymentIntent.putExtra("mail", session.getEmailId());
                            progressDialog.dismiss();
                            activityLauncher.launch(paymentIntent, null);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(SubscriptionActivity.this, getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ConfigResponse> Sender, Throwable itemError) {
                        progressDialog.dismiss();
                        Toast.makeText(SubscriptionActivity.this, getString(R.string.technicalError), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_dialog);
        activityLauncher = registerForResult(new StartForResultContract(), new SubscriptionResultListener(this, 1));
        session = new UserPrefs(context);
    }

    public void checkOutClicked(View view) {
        if (session.isNetworkConnected()) {
            selectedPrice = Integer.parseInt(String.valueOf(view.getTag()));
            if (FirebaseAuth.getInstance().f != null) {
                startPayment();
            } else {
                Intent loginIntent = new Intent(SubscriptionActivity.this, LoginActivityClass.class);
                loginIntent.putExtra("sub", true);
                awaitingLogin = true;
                activityLauncher.launch(loginIntent, null);
            }
        } else {
            Toast.makeText(context, getString(R.string.connect), Toast.LENGTH_SHORT).show();
        }
    }

    public void freeTrial(View view) {
        if (!session.preferences.getBoolean("trialMode", false)) {
            if (FirebaseAuth.getInstance().f != null) {
                if (session.isNetworkConnected()) {
                    Dialog dialog = session.createLayoutDialog("progress");
                    dialog.show();
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    PendingTask<DocumentSnapshot> task = db.document("Users/" + FirebaseAuth.getInstance().f.getUserId()).get();
                    task.addSuccessListener(ExecutorHolder.MAIN_THREAD, new DeleteTaskListener(SubscriptionActivity.this, dialog));
                    task.addFailureListener(ExecutorHolder.MAIN_THREAD, new SubscriptionResultListener(SubscriptionActivity.this, 0));
                } else {
                    Toast.makeText(context, getString(R.string.connect), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent loginIntent = new Intent(SubscriptionActivity.this, LoginActivityClass.class);
                loginIntent.putExtra("sub", true);
                awaitingLogin = true;
                activityLauncher.launch(loginIntent, null);
            }
        } else {
            Toast.makeText(context, getString(R.string.alreadySubscribed), Toast.LENGTH_SHORT).show();
        }
    }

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
