package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StartAcctivities.Splash_Screen;
import com.pelrenia.accountbook.StartAcctivities.frag_Home;

import balance.BalanceDao;
import dialogs.HomeDialogClickListener;
import dialogs.HomeOptionClickListener;

/**
 * Posted step on the UI thread. For the splash screen it opens the next screen: the login
 * screen unless the user has logged in or chosen to continue without login, else MainActivity.
 * For frag_Home's first-run migration it closes the progress dialog and offers the tutorial: the
 * first videos to a fresh company, the others where old records were found.
 */
public final class DelayedRunnable implements Runnable {
    public final Splash_Screen splash;
    public final frag_Home.DataSyncTask task;

    public DelayedRunnable(Splash_Screen splash) {
        this.splash = splash;
        this.task = null;
    }

    public DelayedRunnable(frag_Home.DataSyncTask task) {
        this.splash = null;
        this.task = task;
    }

    @Override
    public final void run() {
        if (splash != null) {
            SharedPreferences prefs = splash.preferences.preferences;
            boolean loggedIn = prefs.getBoolean("userLoggedIn", false);
            boolean skipped = prefs.getBoolean("loginSkipped", false);
            Class<?> next = (loggedIn || skipped) ? MainActivity.class : LoginActivityClass.class;
            splash.startActivity(new Intent(splash, next));
            splash.finish();
            return;
        }
        frag_Home home = task.outer;
        home.progressDialog.dismiss();
        Dialog dialog = home.preferences.createLayoutDialog("error_message");
        TextView message = dialog.findViewById(R.id.textView12);
        Button watch = dialog.findViewById(R.id.button17);
        Button later = dialog.findViewById(R.id.button2);
        message.setText(home.getString(R.string.updatesYouWillLike));
        watch.setText(home.getString(R.string.watch));
        later.setText(home.getString(R.string.later2));
        // Like the setup wizard's test for a fresh company: without stock names and balances the
        // new screens are turned on ("Later" stores 2); with old records "Later" keeps the old ones (3).
        if (home.preferences.getNamesListForStockItems().isEmpty()
                && new BalanceDao(home.context).getPartyNames(home.preferences.getShopName()).isEmpty()) {
            watch.setOnClickListener(new HomeDialogClickListener(home, dialog, 0));
            later.setOnClickListener(new HomeDialogClickListener(home, dialog, 1));
        } else {
            watch.setOnClickListener(new HomeOptionClickListener(home, dialog, 0));
            later.setOnClickListener(new HomeOptionClickListener(home, dialog, 1));
        }
        dialog.show();
    }
}
