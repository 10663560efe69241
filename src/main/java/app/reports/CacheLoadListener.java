package app.reports;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CacheLoadListener extends RewardedAdLoadCallback {

    public final ReportsFragment holder;


    public CacheLoadListener(ReportsFragment holder){
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        holder.videoAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // Keeps the ad on the fragment; the attached ClearCacheTask exports the report from its
        // onAdDismissedFullScreenContent().
        holder.videoAd = ad;
        ad.setFullScreenContentCallback(new ClearCacheTask(this));
    }

}
