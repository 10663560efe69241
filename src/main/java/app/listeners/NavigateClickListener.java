package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;

import dialogs.OnboardingActivity;

/**
 * Dialog button listener: mode 0 leads to onboarding, any other mode to subscriptions. Both
 * branches dismiss the dialog before starting the Intent from settings.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final int mode;
    public final Settings settings;
    public final Dialog dialog;

    public NavigateClickListener(Settings settings, Dialog dialog, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                settings.startActivity(new Intent(settings.context, OnboardingActivity.class));
                break;
            default:
                dialog.dismiss();
                settings.startActivity(new Intent(settings.requireContext(), SubscriptionActivity.class));
        }
    }
}
