/*
 * Mobile Ads initialization listener with two shared instances, privacyCallback with kind 0 and
 * createGroupCallback with kind 1. Both switch branches are empty, so completion does nothing for
 * either instance, and kind only tells the two apart.
 */
package app.listeners;

import com.pelrenia.accountbook.SAccountSection.CreateGroup;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class PrivacyCreateGroupCallback implements OnInitializationCompleteListener {
    public final int kind;

    public PrivacyCreateGroupCallback(final int kind) {
        this.kind = kind;
    }

    public static final PrivacyCreateGroupCallback privacyCallback = new PrivacyCreateGroupCallback(0);

    public static final PrivacyCreateGroupCallback createGroupCallback = new PrivacyCreateGroupCallback(1);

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
