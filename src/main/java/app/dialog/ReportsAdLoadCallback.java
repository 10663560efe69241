package app.dialog;

/**
 * a() clears interstitialAd. b() stores the ad, which must be an e5.b_2, and attaches a
 * ReportsAdCloseCallback to it.
 */
public class ReportsAdLoadCallback extends e5.c_2 {
    public final ReportsFragment fragment;

    @Override
    public void a(q4.j_2 loadAdError) {
        fragment.interstitialAd = null;
    }

    @Override
    public void b(Object interstitialAd) {
        e5.b_2 interAd = (e5.b_2) interstitialAd;
        fragment.interstitialAd = interAd;
        interAd.b(new ReportsAdCloseCallback(this));
    }

    public ReportsAdLoadCallback(ReportsFragment reportsFragment) {
        fragment = reportsFragment;
    }
}
