/*
 * Handles the end of a rewarded ad. Whether the ad is dismissed or fails to show, it clears the
 * fragment's stored ad and opens the change-quantity dialog.
 */
package app.sales.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdDismissCallback extends FullScreenContentCallback {
	
	public final AdLoadCallback adLoadCallback;

	public AdDismissCallback(AdLoadCallback adLoadCallback) {
		this.adLoadCallback=adLoadCallback;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
				StocksFragment fragment = adLoadCallback.outerRef.getFragment();
				fragment.interstitialAd = null;
				StocksFragment.showChangeQuantityDialog(fragment);
			}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
				// A failed show takes the dismissal path, so the user still reaches the dialog.
				onAdDismissedFullScreenContent();
			}

	@Override
	public void onAdShowedFullScreenContent() {
			}

}
