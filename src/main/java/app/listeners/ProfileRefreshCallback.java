package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

import app.export.DocumentExporter;

public class ProfileRefreshCallback extends q4.i_2 {

    public final ProfileSubscriber parent;

    @Override
    public void a() {
        // The stored ad is cleared first. Then all of the profile's stock items are exported as a
        // PDF under the label "All".
        Profile profile = parent.profile;
        profile.rewardedAd = null;

        DocumentExporter DocumentExporter = new DocumentExporter(profile.context, profile.f0());
        DocumentExporter.exportStockPdf(parent.profile.items, "All");
    }

    @Override
    public void b(q4.a_2 error) {
    }

    @Override
    public void c() {
    }


    public ProfileRefreshCallback(ProfileSubscriber parent) {
        this.parent = parent;
    }
}
