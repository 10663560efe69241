/*
 * Supplies two shared Mobile Ads initialization listeners that differ only in an int kind, and
 * whose callback reads a static field of the debit or sales report class.
 */
package app.dialog;

import com.pelrenia.accountbook.DrawerFragments.Accounts.debitReport;
import com.pelrenia.accountbook.DrawerFragments.Stocks.salesReport;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class DebitSalesReportHandler implements OnInitializationCompleteListener {

    /**
     * A value of 0 selects the debit report branch; any other value, including the 1 used by
     * salesReportInstance, falls into the default sales branch.
     */
    public final int kind;

    // Debit report handler
    public static final DebitSalesReportHandler debitReportInstance = new DebitSalesReportHandler(0);

    // Sales report handler
    public static final DebitSalesReportHandler salesReportInstance = new DebitSalesReportHandler(1);

    public DebitSalesReportHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The InitializationStatus argument is never read, so the branch depends only on kind.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        // Only reads the report's static value; nothing else is done
        switch (kind) {
            case 0: {
                int mode = debitReport.DEFAULT_VALUE;
                return;
            }
            default: {
                int mode = salesReport.DEFAULT_INDEX;
                return;
            }
        }
    }
}
