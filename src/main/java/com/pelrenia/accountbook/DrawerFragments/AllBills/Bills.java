/*
 * Shows the bills saved for the current shop in a list, with a banner ad for non-subscribers, but
 * only after UserPrefs reports the app data as updated to the new version. Otherwise no list is
 * built. Instead a two-button upgrade dialog is shown over the empty layout, and its buttons are
 * handed to listeners that receive this fragment and the dialog.
 */
package com.pelrenia.accountbook.DrawerFragments.AllBills;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DispatchingClickListener;
import app.settings.UserPrefs;
import app.billing.BillDatabase;
import app.ui.actions.BillListAdapter;
import app.ui.actions.ClickActionListener;
import app.ui.actions.ReportActionHandler;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class Bills extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only when the list branch runs for a non-subscriber, and null otherwise.
     */
    public AdView adView;
    /**
     * Cached by onCreateView for the database and the adapter.
     */
    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_bills, container, false);
        context=requireContext();
        UserPrefs prefs = new UserPrefs(context);
        if (prefs.isUpdatedToNewVersion())
		{
            if (!prefs.isSubscriptionValid())
            {
                // Unlike the report fragments, subscription validity comes from UserPrefs rather
                // than inline date checks.
                MobileAds.initialize(requireContext(), ReportActionHandler.billsAction);
                // Releases a banner from an earlier view of this fragment before replacing it.
                if (adView != null) adView.destroy();
                adView = (AdView) rootView.findViewById(R.id.adView9);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
            }

            BillDatabase db = new BillDatabase(context);
            // Bills from the database are copied into a fresh list from ListFactory, which the
            // adapter then receives.
            ArrayList allBills = ListFactory.create();
            allBills.addAll(db.getBillsByShop(prefs.getShopName()));
            RecyclerView billRecyleView = (RecyclerView) rootView.findViewById(R.id.billRecycleView);
            // A fixed size lets RecyclerView skip re-measuring itself when adapter contents
            // change.
            billRecyleView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            billRecyleView.setLayoutManager(layoutManager);
            // An empty result gets no adapter, and the textView19 warning is made visible instead.
            if (allBills.size() > 0)
            {
                RecyclerView.Adapter billAdapter = new BillListAdapter(allBills, context, requireActivity());
                billRecyleView.setAdapter(billAdapter);
            } else
            {
                View warning = rootView.findViewById(R.id.textView19);
                warning.setVisibility(View.VISIBLE);
            }
        }else
		{
            // The layout name selects the dialog content; its text and buttons are found by id and
            // filled from string resources.
            final Dialog updateDialog=prefs.createLayoutDialog("error_message");
            TextView errorMessage=(TextView)updateDialog.findViewById(R.id.textView12);
            Button btnYes=(Button)updateDialog.findViewById(R.id.button17);
            Button btnNo=(Button)updateDialog.findViewById(R.id.button2);
            errorMessage.setText(getString(R.string.upgrade));
            btnNo.setText(getString(R.string.No));
            btnNo.setOnClickListener(new DispatchingClickListener(this,updateDialog));
            btnYes.setText(getString(R.string.Yes));
            btnYes.setOnClickListener(new ClickActionListener(this,updateDialog));
            updateDialog.show();

        }
        // Returned in both branches, and in the upgrade case it holds no list.
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(adView!=null)
            adView.destroy();
    }

}
