/*
 * Builds the account report view via ReportsFragment, then loads a banner ad unless a 30-day
 * subscription stored in the user-details preferences is still running. An expired subscription is
 * switched off there. The banner is kept in a field so it can be released when the view is rebuilt
 * or the fragment is destroyed.
 */
package com.pelrenia.accountbook.DrawerFragments.Accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.dialog.AccountReportCallback;
import app.dialog.ReportsFragment;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AccountReport extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only for non-subscribers and stays null otherwise, which onDestroy() relies on.
     */
    public AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ReportsFragment reportFragment = new ReportsFragment();
        View rootView = reportFragment.createView(inflater, container, requireContext(), requireActivity(), "Account", 1);
        Context context = requireActivity();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences userPrefs = context.getSharedPreferences(context.getString(R.string.userDetailsString),
                0);
        boolean isSubscriptionValid = false;
        if(userPrefs.getString("hasSubscription","no").equals("yes"))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDateStr = dateFormat.format(Calendar.getInstance().getTime());
            // A missing start date defaults to today, which the check below treats as valid.
            String subDateStr = userPrefs.getString("subDate",todayDateStr);
            Date todayDate,subscriptionDate;
            try
            {
                subscriptionDate = dateFormat.parse(subDateStr);
                // Re-parsing today's formatted string puts both dates at midnight, so only whole
                // days are compared.
                todayDate = dateFormat.parse(todayDateStr);
                // the subscription runs for 30 days from subDate
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(subscriptionDate);
                calendar.add(Calendar.DATE, 30);
                Date lastDate = calendar.getTime();
                // after() is strict: for a start on day D the end is day D+30, which still counts
                // as valid, and ads return from D+31.
                if (todayDate.after(lastDate))
                {
                    SharedPreferences.Editor editor = userPrefs.edit();
                    // Clearing the flag lets later views skip the date check.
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
                // This branch runs only when the flag is "yes", so an unparseable date leaves the
                // user treated as subscribed.
                isSubscriptionValid = userPrefs.getString("hasSubscription", "no").equals("yes");
            }
        }

        if(!isSubscriptionValid)
        {
            MobileAds.initialize(requireContext(), AccountReportCallback.INSTANCE);
            // Releases a banner left from an earlier view before the field is replaced.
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
