/*
 * Turns a view click into a cancel or confirm call on an ActionCallback, choosing the method from
 * an int code fixed at construction, so the same class can back a cancel button and a confirm
 * button.
 */
package app.settings;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final ActionCallback callback;

    public ClickDispatcher(ActionCallback actionCallback, int i) {
        this.action = i;
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActionCallback actionCallback = this.callback;
        // 0 means cancel; every other value, not only 1, means confirm.
        switch (i) {
            case 0:
                actionCallback.onCancel();
                return;
            default:
                actionCallback.onConfirm();
                return;
        }
    }
}
