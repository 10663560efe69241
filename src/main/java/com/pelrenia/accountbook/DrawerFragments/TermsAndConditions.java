/*
 * Shows the terms of use as fixed text in the fragment_about_us layout and wires its button46 to a
 * MultiClickListener built on this fragment. Unlike PrivacyPolicy, it loads no ad, so it keeps no
 * fields and needs no teardown.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listeners.MultiClickListener;

import com.pelrenia.accountbook.R;

/**
 * Drawer screen with the terms of use, laid out like AboutUs: the text and a support button.
 */
public class TermsAndConditions extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView textView = view.findViewById(R.id.textView89);
        textView.setText("Terms and conditions\n\n"
                + "Stock & Account Book keeps your records on your device. You are responsible for the entries you make "
                + "and for keeping backups of them.\n\n"
                + "Excel export, a custom logo on your documents, and the app without ads need a subscription. A "
                + "subscription runs for the period bought; a refund can be asked for from the Refund screen while it "
                + "is valid.\n\n"
                + "Figures, taxes and documents made with the app are to be checked by you before you use them.");
        // The listener gets the fragment itself, as PrivacyPolicy's button does.
        view.findViewById(R.id.button46).setOnClickListener(new MultiClickListener(this));
        return view;
    }
}
