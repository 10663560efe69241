package app.settings;

/**
 * The two buttons of {@link UserPrefs#createErrorDialog}: onCancel for button2 (code 0) and
 * onConfirm for button17 (code 1), routed by {@link ClickDispatcher}.
 */
public interface ActionCallback {

    void onCancel();

    void onConfirm();
}
