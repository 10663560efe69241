/*
 * Produces the debit report view with ReportsFragment and decides from the user-details
 * preferences whether to show a banner ad. The stored start date opens a 30-day subscription
 * window compared in whole days. Past the window the stored flag is reset; inside it, or when the
 * date cannot be read, no ad is requested.
 */
package com.pelrenia.accountbook.DrawerFragments.Accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.DebitSalesReportHandler;
import app.dialog.ReportsFragment;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class debitReport extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ReportsFragment reportFragment = new ReportsFragment();
        // The label and number passed here, and the callback handed to MobileAds, are what set
        // this fragment apart from the account and credit reports.
        View rootView = reportFragment.createView(inflater, container,requireContext(), requireActivity(), "Debit", 2);
        Context context = requireActivity();
        SharedPreferences userPrefs = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // Stays false unless the flag is "yes", so non-subscribers go straight to the ad block.
        boolean isSubscriptionValid = false;
        if(userPrefs.getString("hasSubscription","no").equals("yes"))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDateStr = dateFormat.format(Calendar.getInstance().getTime());
            // A missing start date falls back to today, which is inside the window.
            String subDateStr = userPrefs.getString("subDate",todayDateStr);
            Date todayDate,subscriptionDate;
            try
            {
                subscriptionDate = dateFormat.parse(subDateStr);
                todayDate = dateFormat.parse(todayDateStr);
                // the subscription runs for 30 days from subDate
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(subscriptionDate);
                // Calendar.add rolls across month and year ends, so the window is always 30
                // calendar days.
                calendar.add(Calendar.DATE, 30);
                Date lastDate = calendar.getTime();
                // Strictly after, so being exactly on the 30th day still counts as subscribed.
                if (todayDate.after(lastDate))
                {
                    SharedPreferences.Editor editor = userPrefs.edit();
                    editor.putString("hasSubscription", "no");
                    editor.apply();
                    isSubscriptionValid = false;

                }
                else
                    isSubscriptionValid = true;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                // Reads the same "yes" flag that led into this branch, so a bad date is forgiven.
                isSubscriptionValid = userPrefs.getString("hasSubscription", "no").equals("yes");
            }
        }

        // adView stays null for subscribers, which is why onDestroy() checks it.
        if(!isSubscriptionValid)
        {
            MobileAds.initialize(requireContext(), DebitSalesReportHandler.debitReportInstance);
            // onCreateView can run again on this instance, so the old banner is released first.
            if(adView!=null) adView.destroy();
            adView = (AdView) rootView.findViewById(R.id.adView7);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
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
