/*
 * Mobile Ads initialization listener with two shared instances, kind 0 and kind 1, named for the
 * about and credit screens. Both switch branches are empty, so completion has no effect whichever
 * instance is passed.
 */
package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.AboutUs;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class FragmentInitCallback implements OnInitializationCompleteListener {
    public final int kind;

    public FragmentInitCallback(final int kind) {
        this.kind = kind;
    }

    /**
     * The shared instances let callers pass a constant instead of allocating a new listener.
     */
    public static final FragmentInitCallback aboutUsCallback = new FragmentInitCallback(0);
    public static final FragmentInitCallback creditCallback = new FragmentInitCallback(1);


    @Override
    public void onInitializationComplete(final InitializationStatus result) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
