/*
 * Supplies two shared Mobile Ads initialization listeners that differ only in an int kind, and
 * whose callback reads a static field of one report class and then returns.
 */
package app.dialog;

import com.pelrenia.accountbook.DrawerFragments.Accounts.creditReport;
import com.pelrenia.accountbook.DrawerFragments.Stocks.purchaseReport;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class CreditPurchaseReportHandler implements OnInitializationCompleteListener {

    /**
     * A value of 0 selects the credit report branch; any other value, including the 1 used by
     * purchaseReportInstance, falls into the default purchase branch.
     */
    public final int kind;

    // Credit report handler
    public static final CreditPurchaseReportHandler creditReportInstance = new CreditPurchaseReportHandler(0);

    // Purchase report handler
    public static final CreditPurchaseReportHandler purchaseReportInstance = new CreditPurchaseReportHandler(1);

    public CreditPurchaseReportHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The InitializationStatus argument is ignored, so the branch depends only on kind and the
     * outcome is the same whatever status the SDK reports.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        // Only reads the report's static value; nothing else is done
        switch (kind) {
            case 0: {
                int mode = creditReport.DEFAULT_VALUE;
                return;
            }
            default: {
                int mode = purchaseReport.DEFAULT_INDEX;
                return;
            }
        }
    }
}
