/*
 * Mobile Ads initialization listener with three shared instances for the feedback, Add5 and
 * item-details screens, told apart by kind 0, 1 and 2. On completion, kind 1 and kind 2 each read
 * a static constant into a local, and kind 0 does nothing. No branch changes any state.
 */
package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Feedback;
import com.pelrenia.accountbook.SAccountSection.Add5;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class FragmentResultCallback implements OnInitializationCompleteListener {
    public final int kind;

    public FragmentResultCallback(final int kind) {
        this.kind = kind;
    }

    public static final FragmentResultCallback feedbackCallback = new FragmentResultCallback(0);

    public static final FragmentResultCallback add5Callback = new FragmentResultCallback(1);

    public static final FragmentResultCallback itemDetailsCallback = new FragmentResultCallback(2);

    @Override
    public void onInitializationComplete(final InitializationStatus result) {
        switch (kind) {
            case 0: {
                break;
            }
            case 1: {
                int defaultValue = Add5.DEFAULT_VALUE;
                break;
            }
            // Kind 2 and any other value land here.
            default: {
                int initialState = showItemDetails.INITIAL_STATE;
                break;
            }
        }
    }

}
