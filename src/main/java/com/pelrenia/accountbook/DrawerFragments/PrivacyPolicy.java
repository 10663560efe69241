/*
 * Fills the shared fragment_about_us layout with a fixed privacy statement in place of its text,
 * and wires its support button to a MultiClickListener built on this fragment. An AdView is looked
 * up and loaded only when UserPrefs reports no valid subscription. It is kept in a field so that
 * onDestroy, and any later rebuild of the view, can release it.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listeners.MultiClickListener;
import app.listeners.PrivacyCreateGroupCallback;
import app.settings.UserPrefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;

/**
 * Drawer screen with what the app keeps and sends, laid out like AboutUs: the text, a support
 * button and, without a valid subscription, a banner ad.
 */
public class PrivacyPolicy extends Fragment {
    /**
     * Set only on the unsubscribed path of onCreateView and left null otherwise, which both null
     * checks depend on.
     */
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView textView = view.findViewById(R.id.textView89);
        textView.setText("Privacy policy\n\n"
                + "Your accounts, parties, stock, bills and receipts are stored in this device's own databases. "
                + "PDF, Excel and backup files are written to this device's storage, only when you ask for them.\n\n"
                + "Sent out only when you use the matching feature: your e-mail address to sign in; feedback text and "
                + "contact; a refund request with your mobile number and transaction id; the amount of a support payment; "
                + "and, with cloud backup, the data you choose to back up.\n\n"
                + "Without a subscription the app shows ads, served by the ad provider.");
        // The subscription state is read fresh each time the view is built, so a change since the
        // last visit takes effect on the next one.
        if (!new UserPrefs(requireContext()).isSubscriptionValid()) {
            MobileAds.initialize(requireContext(), PrivacyCreateGroupCallback.privacyCallback);
            // onCreateView can run again on the same fragment instance when its view is recreated,
            // so an ad from the previous view is destroyed before the field is replaced.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView10);
            adView.loadAd(new AdRequest.Builder().build());
        }
        view.findViewById(R.id.button46).setOnClickListener(new MultiClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when every view of this fragment was built with a valid subscription, leaving
        // nothing to release.
        if (adView != null) {
            adView.destroy();
        }
    }
}
