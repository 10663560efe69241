/*
 * Lists the credit entries stored for the current shop, reusing the bills layout and, for
 * non-subscribers, its banner ad. The flow matches the bills screen, with CreditDatabase and
 * ActivityHost in place of the bill database and adapter. When UserPrefs reports the data is not
 * yet updated to the new version, an upgrade dialog is shown instead and the list stays empty.
 */
package com.pelrenia.accountbook.DrawerFragments.AllReceipts;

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
import app.ui.actions.ClickActionListener;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import receipts.ActivityHost;
import app.ui.actions.ReportActionHandler;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import qc.CreditDatabase;

public class AllReceipts extends Fragment
{
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Null unless the list branch ran for a non-subscriber.
	 */
	public AdView adView;
	public Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Shares fragment_bills, so the ids below match those used by Bills.
		View rootView = inflater.inflate(R.layout.fragment_bills, container, false);
		context=requireContext();
		UserPrefs prefs = new UserPrefs(context);
		if(prefs.isUpdatedToNewVersion()) {

			if (!prefs.isSubscriptionValid()) {
				// Uses the same MobileAds callback object as Bills.
				MobileAds.initialize(requireContext(), ReportActionHandler.billsAction);
				// Drops a banner kept from an earlier view on this instance.
				if(adView!=null) adView.destroy();
				adView = (AdView) rootView.findViewById(R.id.adView9);
				AdRequest.Builder builder = new AdRequest.Builder();
				AdRequest adRequest = builder.build();
				adView.loadAd(adRequest);
			}
			CreditDatabase creditDb = new CreditDatabase(context);
			ArrayList allBills = ListFactory.create();
			// Entries are filtered by the shop name held in UserPrefs.
			allBills.addAll(creditDb.findEntriesByShop(prefs.getShopName()));
			RecyclerView billRecyleView = (RecyclerView) rootView.findViewById(R.id.billRecycleView);
			billRecyleView.setHasFixedSize(true);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
			billRecyleView.setLayoutManager(layoutManager);
			if (allBills.size() > 0)
			{
				// Given the activity as well as the context, matching how BillListAdapter is
				// built.
				RecyclerView.Adapter billAdapter = new ActivityHost(allBills, context, requireActivity());
				billRecyleView.setAdapter(billAdapter);
			}
			else
			{
				TextView warning = (TextView) rootView.findViewById(R.id.textView19);
				warning.setVisibility(View.VISIBLE);
				// Replaced with the receipts-specific string, since the layout is shared with
				// Bills.
				warning.setText(getString(R.string.allReceipt));
			}
		}
		else {
			final Dialog updateDialog=prefs.createLayoutDialog("error_message");
			TextView errorMessage=(TextView)updateDialog.findViewById(R.id.textView12);
			Button btnYes=(Button)updateDialog.findViewById(R.id.button17);
			Button btnNo=(Button)updateDialog.findViewById(R.id.button2);
			errorMessage.setText(getString(R.string.upgrade));
			btnNo.setText(getString(R.string.No));
			btnNo.setOnClickListener(new DispatchingClickListener(this,updateDialog));
			btnYes.setText(getString(R.string.Yes));
			// The No and Yes buttons use the same listener classes as Bills.
			btnYes.setOnClickListener(new ClickActionListener(this,updateDialog));
			updateDialog.show();

		}

	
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
