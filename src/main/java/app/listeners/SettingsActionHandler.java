package app.listeners;

public final class SettingsActionHandler implements u4.c_2 {
    public final int mode;

    public SettingsActionHandler(int mode) {
        this.mode = mode;
    }

    // Neither mode reacts to the callback.
    @Override
    public final void a(u4.b_2 param) {
    }

    /**
     * Shared instances for modes 0 and 1. Since a has an empty body, both behave the same.
     */
    public static final SettingsActionHandler CASE_ZERO = new SettingsActionHandler(0);
    public static final SettingsActionHandler CASE_ONE = new SettingsActionHandler(1);
}
