/*
 * Shows the feedback screen and, for users without a current subscription, a banner ad. It repeats
 * the About screen's subscription test on the same preference file: a "yes" flag is checked
 * against a thirty-day window from "subDate" and is reset to "no" once that window has passed. The
 * button's click handling goes to a listener that receives both the fragment and the root view.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.DispatchingClickListener;
import app.listeners.FragmentResultCallback;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class Feedback extends Fragment {

    public AdView adView;




    public Feedback() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_feedback, container, false);
        Context context=requireContext();
        boolean subscribed;
        SharedPreferences preferences=context.getSharedPreferences(context.getString(R.string.userDetailsString),0);
        context = requireContext();

        // A missing or non-"yes" flag means no subscription, with no date arithmetic.
        if(preferences.getString("hasSubscription","no").equals("yes")){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
            String currentDate=simpleDateFormat.format(Calendar.getInstance().getTime());
            String subDate=preferences.getString("subDate",currentDate);
            try {
                Date date1=simpleDateFormat.parse(subDate);
                // Both dates come from the same day-level format, so the time of day plays no
                // part.
                Date date2=simpleDateFormat.parse(currentDate);
                Calendar calendar=Calendar.getInstance();

                // a subscription stays valid for 30 days from subDate
                calendar.setTime(date1);
                calendar.add(Calendar.DATE,30);
                // With a start on day 0, day 30 is still valid and day 31 clears the flag; the
                // change is applied asynchronously.
                if (date2.after(calendar.getTime())){
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putString("hasSubscription","no");
                    editor.apply();
                    subscribed=false;
                }else subscribed=true;
            } catch (ParseException e) {
                e.printStackTrace();
                // Here the flag is known to be "yes", so a subDate that does not parse counts as
                // subscribed.
                subscribed = preferences.getString("hasSubscription", "no").equals("yes");
            }
        }else subscribed=false;

        if (!subscribed){
            MobileAds.initialize(context, FragmentResultCallback.feedbackCallback);
            // An ad view left from an earlier creation of the view is destroyed before the field
            // is reassigned.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView18);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }

        view.findViewById(R.id.button30).setOnClickListener(new DispatchingClickListener(this,view));

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView!=null)
            adView.destroy();
    }




}
