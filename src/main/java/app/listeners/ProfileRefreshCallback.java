package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

import app.export.DocumentExporter;

public class ProfileRefreshCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final ProfileSubscriber parent;

    @Override
    public void onAdDismissedFullScreenContent() {
        // The stored ad is cleared first. Then all of the profile's stock items are exported as an
        // Excel file under the label "All", the choice the ad was watched for.
        Profile profile = parent.profile;
        profile.rewardedAd = null;

        DocumentExporter DocumentExporter = new DocumentExporter(profile.context, profile.requireActivity());
        DocumentExporter.exportStockExcel(parent.profile.items, "All");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }


    public ProfileRefreshCallback(ProfileSubscriber parent) {
        this.parent = parent;
    }
}
