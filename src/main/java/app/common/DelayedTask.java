package app.common;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.R;

import app.sales.ui.AdLoadCallback;
import app.sales.ui.StocksFragment;

/**
 * Work that StocksFragment posts to its handler, so it runs on the main thread. After a stock load
 * (or when there is nothing to load) it closes the progress dialog and shows the list. From the
 * change-quantity worker it loads the rewarded ad offered before that dialog.
 */
public final class DelayedTask implements Runnable {
    public final StocksFragment fragment;
    public final StocksFragment.RefreshThread refreshThread;

    public DelayedTask(StocksFragment.StockLoadThread loadThread) {
        this.fragment = loadThread.getFragment();
        this.refreshThread = null;
    }

    public DelayedTask(StocksFragment fragment) {
        this.fragment = fragment;
        this.refreshThread = null;
    }

    public DelayedTask(StocksFragment.RefreshThread refreshThread) {
        this.fragment = refreshThread.getFragment();
        this.refreshThread = refreshThread;
    }

    @Override
    public void run() {
        if (refreshThread != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(fragment.requireActivity(), fragment.getString(R.string.videoAdNew1), adRequest, new AdLoadCallback(refreshThread));
            return;
        }
        fragment.progressDialog.dismiss();
        fragment.updateStockList();
    }
}
