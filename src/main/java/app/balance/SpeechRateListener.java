/*
 * Turns seek-bar progress into a text-to-speech rate: progress divided by 50, never below 0.1,
 * applied to the fragment's speech engine and shown in the label. Example: 50 gives 1.0, 100 gives
 * 2.0, and 3 gives 0.06, so 0.1 is used. speech must be set before the bar moves.
 */
package app.balance;

import android.widget.SeekBar;
import android.widget.TextView;

public class SpeechRateListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView rateLabel;
    public final AccountFragment fragment;

    public SpeechRateListener(AccountFragment fragment, TextView rateLabel) {
        this.fragment = fragment;
        this.rateLabel = rateLabel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float p = progress / 50.0f;
        float f;
        if (p < 0.1) {
            f = 0.1f;
        } else {
            f = p;
        }
        fragment.speech.setSpeechRate(f);
        rateLabel.setText(String.valueOf(f));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
