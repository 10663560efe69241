/*
 * Click handler that closes a dialog owned by a StocksFragment, with the mode chosen at
 * construction deciding the extra step. Modes 0 and 1 hide the keyboard first, and any other mode
 * stops the fragment's text-to-speech output before dismissing.
 */
package app.sales.ui;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener{

    public final StocksFragment owner;
    public final int mode;
    public final Dialog dialog;

    public DismissDialogListener(StocksFragment stocksFragment, Dialog dialog, int i) {
        mode = i;
        owner = stocksFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                owner.hideKeyboard();
                dialog.dismiss();
                break;
            case 1:
                owner.hideKeyboard();
                dialog.dismiss();
                break;
            default:
                TextToSpeech textToSpeech = owner.textToSpeech;
                // The fragment's speech engine field may still be null if no engine was created.
                if (textToSpeech != null) {
                    textToSpeech.stop();
                }
                dialog.dismiss();
                break;
        }
    }
}
