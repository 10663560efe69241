/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when the user earns the reward
 * of a rewarded ad. No ad is ever served here, so it is never called.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
