/*
 * Handles rewarded-ad loading. A loaded ad is stored on the fragment reached through the
 * RefreshThread, and an AdDismissCallback is attached to it. A failed load sets the fragment's ad
 * field to null.
 */
package app.sales.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdLoadCallback extends RewardedAdLoadCallback {
	
	public final StocksFragment.RefreshThread outerRef;
	
	public AdLoadCallback(StocksFragment.RefreshThread outerRef) {
		super();
		this.outerRef=outerRef;
	}


		@Override
		public void onAdLoaded(RewardedAd ad) {
			
			 outerRef.getFragment().interstitialAd=ad;
			 // The dismiss callback reaches the fragment back through this object's outerRef.
			 ad.setFullScreenContentCallback(new AdDismissCallback(this));
		}

		@Override
		public void onAdFailedToLoad(LoadAdError error) {
			outerRef.getFragment().interstitialAd=null;
		}
		
	}
