/*
 * Logs the user's choice and passes a matching event constant with the stored options to b_2.k;
 * only a cancel changes state. The session's activity must be a CheckoutBaseActivity for the casts
 * to hold.
 */
package app.checkout;

import android.util.Log;

import java.util.Map;

// Handles the user's answer to the cancel-payment alert
public class PaymentAlertListener implements AlertDialogs.AlertListener {

    public final PaymentSession session;
    public final Map<String, Object> options;

    @Override
    public void onAlertCancel() {
        Log.d("com.razorpay.checkout", "ALERT Cancel");
        com.razorpay.b_2.k(com.razorpay.a_2.ALERT_PAYMENT_CANCELLED, options);

        // A pending cancel is finished by page 1's script; otherwise the cancel is sent directly
        // and the payment reset.
        if (session.cancelPending) {
            ((CheckoutBaseActivity) session.activity).setPageState(1);
            ((CheckoutBaseActivity) session.activity).loadPage(2, "about:blank");
            ((CheckoutBaseActivity) session.activity).loadPage(1, "javascript: window.onpaymentcancel()");
        } else {
            PaymentSession.sendCancel(session, "");
            session.resetPayment();
        }

        session.cancelPending = false;
    }

    @Override
    public void onAlertContinue() {
        Log.d("com.razorpay.checkout", "ALERT Don't cancel");
        com.razorpay.b_2.k(com.razorpay.a_2.ALERT_PAYMENT_CONTINUE, options);
    }

    public PaymentAlertListener(PaymentSession session, Map<String, Object> options) {
        this.session = session;
        this.options = options;
    }
}
