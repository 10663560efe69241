/*
 * Saves the toggle's checked state as the boolean preference showCalculator, each time it changes.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.pelrenia.accountbook.DrawerFragments.Settings;

public final class CalculatorToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;

    public CalculatorToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor editor = settings.prefs.preferences.edit();
        editor.putBoolean("showCalculator", isChecked);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the click thread is not blocked.
        editor.apply();
    }
}
