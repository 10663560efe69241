package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

public class ProfileSubscriber extends e5.c_2 {

    public final Profile profile;

    @Override
    public void a(q4.j_2 error) {
        profile.rewardedAd = null;
    }

    @Override
    public void b(Object ad) {
        // The loaded object must be an e5.b_2. It is stored on the profile and given a
        // ProfileRefreshCallback.
        e5.b_2 rewardedAd = (e5.b_2) ad;
        profile.rewardedAd = rewardedAd;
        rewardedAd.b(new ProfileRefreshCallback(this));
    }

    public ProfileSubscriber(Profile profile) {
        this.profile = profile;
    }
}
