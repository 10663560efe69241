package app.dialog;

/**
 * A single stateless shared instance.
 */
public final class AccountReportCallback implements u4.c_2 {
    public static final AccountReportCallback INSTANCE = new AccountReportCallback();

    @Override
    public final void a(u4.b_2 status) {
        // Nothing to do here.
    }
}
