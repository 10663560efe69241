/*
 * Implements the Mobile Ads SDK initialization-complete callback with an integer code; three
 * shared static instances carry codes 0, 1 and 2, and any of them can be passed where that
 * listener is expected.
 */
package app.ui.actions;

public final class ReportActionHandler implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

    public final int code;

    public ReportActionHandler(int code){
        this.code = code;
    }

    public static final ReportActionHandler billsAction = new ReportActionHandler(0);
    public static final ReportActionHandler stockAction = new ReportActionHandler(1);
    public static final ReportActionHandler addItemAction = new ReportActionHandler(2);

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus event) {
        // Nothing to do for any code once the callback fires.
    }
}
