package d9;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.MenuAcitivities.ChangeGodown;
import com.pelrenia.accountbook.MenuAcitivities.GodownLoadCallback;
import com.pelrenia.accountbook.R;

/**
 * Posted by ChangeGodown's RefreshThread: loads the rewarded ad shown before a switch, unless
 * the subscription is valid (as for the banner).
 */
public final class RefreshRunnable implements Runnable {
    public final ChangeGodown.RefreshThread thread;

    public RefreshRunnable(ChangeGodown.RefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        ChangeGodown activity = thread.outer;
        if (!activity.session.isSubscriptionValid()) {
            RewardedAd.load(activity, activity.getString(R.string.videoAdNew1),
                    new AdRequest.Builder().build(), new GodownLoadCallback(thread));
        }
    }
}
