/*
 * Checks PaymentActivity, which takes an order id, key, amount and email by intent and passes them
 * to Razorpay's checkout as a JSON "OPTIONS" string extra. It then reports back to its caller
 * through the activity result. The tests read the checkout intent that Robolectric recorded, or
 * the result code and "msg" extra the screen set before finishing.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * The amount is a string in the smallest currency unit, the plan price times 100;
     * SubscriptionJobsTest's "39" plan sends "3900".
     */
    private static PaymentActivity open() {
        Intent order = new Intent().putExtra("order", "order_x1").putExtra("key", "rzp_test_k")
                .putExtra("amount", "3900").putExtra("mail", "ravi@shop.in");
        return Robolectric.buildActivity(PaymentActivity.class, order).setup().get();
    }

    @Test
    public void theOrderGoesToRazorpaysCheckoutWithTheCodesOptions() throws Exception {
        PaymentActivity payment = open();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult checkout = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals("com.razorpay.CheckoutActivity", checkout.intent.getComponent().getClassName());
        // Dotted keys such as "prefill.email" and "theme.color" are flat top-level names in the
        // options object, while "retry" is a nested object.
        JSONObject options = new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
        assertEquals("rzp_test_k", options.getString("key"));
        assertEquals("order_x1", options.getString("order_id"));
        assertEquals("3900", options.getString("amount"));
        assertEquals("INR", options.getString("currency"));
        assertEquals("ravi@shop.in", options.getString("prefill.email"));
        assertEquals("Stock & Account Book", options.getString("name"));
        assertEquals("#3399cc", options.getString("theme.color"));
        assertEquals(4, options.getJSONObject("retry").getInt("max_count"));
    }

    @Test
    public void aFailureOrBackEndsCancelledWithItsMessage() {
        PaymentActivity payment = open();
        // Razorpay's checkout answers its PaymentResultListener (its own result handling does not
        // initialise under Robolectric, so the test calls the listener as it would)
        payment.onPaymentError(0, "Payment Cancelled");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertEquals("Transaction Failed..", shadowOf(payment).getResultIntent().getStringExtra("msg"));
        assertTrue(payment.isFinishing());

        // A fresh screen is needed for the back case because the first has already finished. Both
        // paths end with RESULT_CANCELED and differ only in the "msg" text.
        PaymentActivity back = open();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertEquals("Back Pressed", shadowOf(back).getResultIntent().getStringExtra("msg"));
    }
}
