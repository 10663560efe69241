package app.common;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.R;

import app.balance.AccountFragment;
import app.balance.SessionCallback;

/**
 * Posted by AccountFragment's worker to the main thread: loads the rewarded ad offered before the
 * change-balance dialog. SessionCallback keeps the loaded ad in the fragment.
 */
public final class RefreshTask implements Runnable {
    public final AccountFragment.RefreshThread thread;

    public RefreshTask(AccountFragment.RefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        AccountFragment fragment = thread.fragment;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(fragment.requireActivity(), fragment.getString(R.string.videoAdNew1), adRequest, new SessionCallback(thread));
    }
}
