/*
 * Maps a seek bar to the fragment's text-to-speech rate: it stops any current speech, applies the
 * new rate and shows it in a label.
 */
package app.sales.ui;

import android.widget.SeekBar;
import android.widget.TextView;

public class SpeechRateListener implements SeekBar.OnSeekBarChangeListener {

    public final StocksFragment screen;
    public final TextView rateLabel;

    public SpeechRateListener(StocksFragment owner, TextView rateText) {
        this.screen    = owner;
        this.rateLabel = rateText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float speed = (float) progress;
        screen.textToSpeech.stop();

        // Progress 50 gives rate 1.0 and 100 gives 2.0. Progress 0 to 4 would give less than 0.1
        // and is raised to 0.1, e.g. 2 / 50 = 0.04 becomes 0.1.
        float calculatedSpeed = speed / 50.0f;
        if (calculatedSpeed < 0.1f) {
            calculatedSpeed = 0.1f;
        }
        screen.textToSpeech.setSpeechRate(calculatedSpeed);
        rateLabel.setText(String.valueOf(calculatedSpeed));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
