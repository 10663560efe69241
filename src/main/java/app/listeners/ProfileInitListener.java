/*
 * A single shared reward listener. Its callback only reads Profile.zeroValue into a local and
 * changes no state.
 */
package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

public final class ProfileInitListener implements com.google.android.gms.ads.OnUserEarnedRewardListener {


    public static final ProfileInitListener INSTANCE = new ProfileInitListener();

    @Override
    public final void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem result) {
        int zeroValue = Profile.zeroValue;
    }

}
