/*
 * Creates the credit report view through ReportsFragment and shows a banner ad only when no
 * running subscription is found in the user-details preferences. A subscription is valid for 30
 * days from its stored start date. Once past that, its flag is reset to "no" so later views skip
 * the date arithmetic.
 */
package com.pelrenia.accountbook.DrawerFragments.Accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.CreditPurchaseReportHandler;
import app.dialog.ReportsFragment;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class creditReport extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Remains null for subscribers, and the release calls below check for that.
     */
    public AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ReportsFragment reportFragment = new ReportsFragment();
        View rootView = reportFragment.createView(inflater, container, requireContext(), requireActivity(), "Credit", 3);
        Context context = requireActivity();
        SharedPreferences userPrefs = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        boolean isSubscriptionValid = false;
        if(userPrefs.getString("hasSubscription","no").equals("yes"))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDateStr = dateFormat.format(Calendar.getInstance().getTime());
            // Without a stored start date today is used, so the subscription counts as running.
            String subDateStr = userPrefs.getString("subDate",todayDateStr);
            Date todayDate,subscriptionDate;
            try
            {
                subscriptionDate = dateFormat.parse(subDateStr);
                // Both dates come from the day-only pattern, so the comparison ignores time of
                // day.
                todayDate = dateFormat.parse(todayDateStr);
                // the subscription runs for 30 days from subDate
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(subscriptionDate);
                // A start on day D gives an end of day D+30; today equal to that is not after it,
                // so day D+30 is the last ad-free day.
                calendar.add(Calendar.DATE, 30);
                Date lastDate = calendar.getTime();
                if (todayDate.after(lastDate))
                {
                    SharedPreferences.Editor editor = userPrefs.edit();
                    editor.putString("hasSubscription", "no");
                    // apply() writes in the background, while the local flag already carries the
                    // result for this view.
                    editor.apply();
                    isSubscriptionValid = false;
                }
                else
                    isSubscriptionValid = true;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                // The flag was "yes" to reach here and is unchanged, so a malformed start date
                // keeps ads off.
                isSubscriptionValid = userPrefs.getString("hasSubscription", "no").equals("yes");
            }
        }

        if(!isSubscriptionValid)
        {
            MobileAds.initialize(requireContext(), CreditPurchaseReportHandler.creditReportInstance);
            // Frees a banner from an earlier onCreateView on this instance before overwriting the
            // field.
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
