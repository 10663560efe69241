/*
 * Shows the sales report by building its view through a new ReportsFragment's onCreateView with
 * the label Sales and the number 2. It then loads a banner ad into that view's adView7 unless a
 * subscription marked yes is still within 30 days of its subDate. If the 30 days have passed, the
 * stored flag is rewritten as no.
 */
package com.pelrenia.accountbook.DrawerFragments.Stocks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.reports.ReportsFragment;

import app.dialog.DebitSalesReportHandler;

public class salesReport extends Fragment {
    public static final int DEFAULT_INDEX = 0;


    /**
     * Assigned only on the ad path, so it stays null while the subscription is active.
     */
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = new ReportsFragment().onCreateView(inflater, viewGroup, requireContext(), requireActivity(), "Sales", 2);

        Context activity = requireActivity();

        boolean isActiveSubscription = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        String hasSubscription = sharedPreferences.getString("hasSubscription", "no");
        // Today is formatted and parsed back through dd/MM/yyyy, so both sides are midnight dates.
        // A subDate 30 days back gives a limit equal to today, which is not after it, so still
        // active; 31 days back expires it.
        if (hasSubscription.equals("yes")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
            // A missing subDate falls back to today, so the check passes as active.
            String subDateString = sharedPreferences.getString("subDate", todayDateString);
            try {
                Date subDate = simpleDateFormat.parse(subDateString);
                Date todayDate = simpleDateFormat.parse(todayDateString);
                Calendar c = Calendar.getInstance();
                c.setTime(subDate);
                c.add(Calendar.DATE, 30);
                subDate = c.getTime();
                if (todayDate.after(subDate)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("hasSubscription", "no");
                    editor.apply();
                } else {
                    isActiveSubscription = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // This branch wrote nothing, so the flag still reads yes and an unparseable
                // subDate counts as active.
                isActiveSubscription = sharedPreferences.getString("hasSubscription", "no").equals("yes");
            }
        }

        if (!isActiveSubscription) {
            // The second argument is used by the Mobile Ads SDK as the listener for initialization
            // completing.
            MobileAds.initialize(requireContext(), DebitSalesReportHandler.salesReportInstance);
            // An ad view kept from an earlier onCreateView on this instance is released before the
            // new one is taken.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView7);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build();
            adView.loadAd(adRequest);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when the subscription was active and no ad was loaded.
        if (adView != null) {
            adView.destroy();
        }

    }
}
