/*
 * Gates the refund screen on a valid subscription. Without one it shows the shared error-message
 * dialog with Later and Subscribe now buttons and leaves the refund layout without listeners. With
 * one it stores the context and the Firebase Auth instance and wires the two refund controls to
 * listeners that receive this fragment and the user preferences.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.DispatchingClickListener;
import app.dialog.ReportClickListener;
import app.settings.UserPrefs;
import app.ui.actions.ClickActionListener;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.R;

public class Refund extends Fragment {

    /**
     * Assigned only on the subscribed path of onCreateView, like auth, and null otherwise.
     */
    public Context context;
    public FirebaseAuth auth;


    public Refund() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_refund, container, false);
        UserPrefs sessionManager=new UserPrefs(requireActivity());
        if(!sessionManager.isSubscriptionValid()){
            Dialog dialog=sessionManager.createLayoutDialog("error_message");
            TextView tv = (TextView) dialog.findViewById(R.id.textView12);
            tv.setText(getString(R.string.getSubscription));
            Button button14 = (Button) dialog.findViewById(R.id.button2);
            Button button16 = (Button) dialog.findViewById(R.id.button17);
            button14.setText(getString(R.string.later2));
            button14.setOnClickListener(new DispatchingClickListener(this,dialog));
            button16.setText(getString(R.string.subscribeNow));
            button16.setOnClickListener(new ClickActionListener(this,dialog));
            dialog.show();

        }else {
            context=requireContext();
            auth=FirebaseAuth.getInstance();
            view.findViewById(R.id.textView105).setOnClickListener(new DispatchingClickListener(this, sessionManager));
            String req=getString(R.string.required);
            // The report listener gets the root view and the localized "required" text along with
            // the preferences.
            view.findViewById(R.id.button25).setOnClickListener(new ReportClickListener(this, sessionManager,view,req));
        }

        return view;
    }

}
