/*
 * Finishes text-to-speech setup for one of two fragments, chosen by the source code set in the
 * constructor. Only when status is 0, the value of TextToSpeech.SUCCESS, does it set US English on
 * that fragment's engine. Any other status leaves the language untouched.
 */
package app.balance;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.sales.ui.StocksFragment;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
	public final int source;
	public final Object target;

	public TtsInitListener(AccountFragment fragment) {
		super();
		this.source = 0;
		this.target = fragment;
	}

	public TtsInitListener(StocksFragment fragment) {
		super();
		this.source = 1;
		this.target = fragment;
	}

	@Override
	public final void onInit(int status) {
		switch (this.source) {
			case 0: {
				AccountFragment fragment = (AccountFragment) this.target;
				int defaultMode = AccountFragment.MODE_DEFAULT;
				if(status == 0) {
					fragment.speech.setLanguage(Locale.US);
				}
				break;
			}
			// Source 1 and any other code end up in this branch.
			default: {
				StocksFragment fragment = (StocksFragment) this.target;
				int defaultInt = StocksFragment.ZERO;
				if(status == 0) {
					fragment.textToSpeech.setLanguage(Locale.US);
				}
				break;
			}
		}
	}
}
