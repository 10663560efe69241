/*
 * Saves the checked state of dialog switches into user preferences, then dismisses the dialog and
 * shows a success toast. Mode 5 passes six switches as two groups of three to setBarOptions and
 * setRates. Every other mode stores the first two switches as the customerMob and customerAddress
 * booleans.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import app.settings.UserPrefs;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.R;

import java.util.ArrayList;
import java.util.List;

public final class SwitchSaveClickListener implements View.OnClickListener {
    public final Settings settings;
    public final int mode;
    public final List switches;
    public final Dialog dialog;

    public SwitchSaveClickListener(Settings settings, int mode, List switches, Dialog dialog) {
        this.settings = settings;
        this.mode = mode;
        this.switches = switches;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Settings settings = this.settings;
        int mode = this.mode;
        List switches = this.switches;
        Dialog dialog = this.dialog;
        // Mode 5 needs at least six Switch items in order, and other modes need at least two.
        // Fewer items throw IndexOutOfBoundsException, and a non-Switch item throws
        // ClassCastException.
        if (mode == 5) {
            settings.prefs.setBarOptions(((Switch) switches.get(0)).isChecked(), ((Switch) switches.get(1)).isChecked(), ((Switch) switches.get(2)).isChecked());
            settings.prefs.setRates(((Switch) switches.get(3)).isChecked(), ((Switch) switches.get(4)).isChecked(), ((Switch) switches.get(5)).isChecked());
        } else {
            UserPrefs prefs = settings.prefs;
            boolean showMobile = ((Switch) switches.get(0)).isChecked();
            boolean showAddress = ((Switch) switches.get(1)).isChecked();
            new ArrayList<>();
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("customerMob", showMobile);
            editor.putBoolean("customerAddress", showAddress);
            // apply() commits to memory at once and writes to disk in the background.
            editor.apply();
        }
        dialog.dismiss();
        Toast.makeText(settings.context, settings.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
    }
}
