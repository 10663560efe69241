/*
 * Runs one Razorpay checkout from the order id, key, amount and email passed as extras, and
 * reports back to the launching screen. Success returns RESULT_OK with an empty intent; every
 * other outcome returns RESULT_CANCELED with a "msg" extra. The checkout calls onPaymentSuccess or
 * onPaymentError on this activity, and each of them finishes it.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelrenia.accountbook.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

public class PaymentActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Every path other than success ends here, so the caller can read the reason from "msg".
     */
    public final void finishWithMessage(String msg) {
        Intent data = new Intent();
        data.putExtra("msg", msg);
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onPaymentSuccess(String s) {
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onPaymentError(int i, String s) {
        finishWithMessage("Transaction Failed..");
    }

    @Override
    public void onBackPressed() {
        finishWithMessage("Back Pressed");
        // The result is set before super runs, so back still returns RESULT_CANCELED with its
        // message.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_activity);

        String order = getIntent().getStringExtra("order");
        String key = getIntent().getStringExtra("key");
        String amount = getIntent().getStringExtra("amount");
        String mail = getIntent().getStringExtra("mail");

        Checkout.preload(getApplicationContext());
        Checkout preloadState = new Checkout();
        preloadState.setKeyID(key);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Stock & Account Book");
            options.put("order_id", order);
            options.put("theme.color", "#3399cc");
            options.put("currency", "INR");
            // The amount arrives as a string already in subunits: SubscriptionActivity sends
            // selectedPrice * 100, so a price of 499 becomes "49900".
            options.put("amount", amount);//pass amount in currency subunits
            options.put("prefill.email", mail);

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // Allows up to 4 retries inside the checkout.
            retryObj.put("max_count", 4);

            options.put("retry", retryObj);
            preloadState.open(this, options);
        } catch (Exception e) {
            finishWithMessage("Technical ");
        }
    }
}
