/*
 * Builds the About screen: it inflates the layout, fills its text view with a fixed product
 * description, and decides from saved user details whether to show a banner ad. The subscription
 * check reads the "hasSubscription" flag and the "subDate" start date from shared preferences, and
 * expires the flag once thirty days have passed. Only a non-subscriber gets MobileAds initialised
 * and an ad request loaded into the layout's AdView. The ad view is kept in a field so it can be
 * destroyed when the view is rebuilt and when the fragment is destroyed.
 */
package com.pelrenia.accountbook.DrawerFragments;

import app.listeners.FragmentInitCallback;
import app.listeners.MultiClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class AboutUs extends Fragment {
    public AdView adView;


    public AboutUs() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView textView=view.findViewById(R.id.textView89);
        textView.setText("Stock & Account Book is a day to day account and stocks(Inventory) Maintainer.From your credit ,debits to sales and purchase everything is managed on few clicks.Generates Bill,Receipts,Statements which can be downloaded ,shared or print.It has two version old and new ,The old version consists for the businesses which are not required to use bills ,receipts and many more whereas the new version gives more deep and detailed experience with a lot of features.Many more about Stock & Account book which is left to be explored by you.\nThanks for using Stock & Account Book ,Take few seconds to review us and provide your valuable feedback.");
        Context context=requireContext();
        SharedPreferences preferences=context.getSharedPreferences(context.getString(R.string.userDetailsString),0);
        boolean subscribed;

        // Any value other than "yes", including a missing key, counts as not subscribed and skips
        // the date check.
        if(preferences.getString("hasSubscription","no").equals("yes")){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
            String currentDate=simpleDateFormat.format(Calendar.getInstance().getTime());
            // A missing subDate falls back to today, so the check below keeps the user subscribed.
            String subDate=preferences.getString("subDate",currentDate);
            try {
                Date date1=simpleDateFormat.parse(subDate);
                // Today is formatted and then parsed again so that both dates sit at midnight and
                // only whole days are compared.
                Date date2=simpleDateFormat.parse(currentDate);
                Calendar calendar=Calendar.getInstance();

                // a subscription stays valid for 30 days from subDate
                calendar.setTime(date1);
                calendar.add(Calendar.DATE,30);
                // Expiry is strict: with a start on day 0, day 30 still passes, while day 31 is
                // after the limit and rewrites the flag to "no", so later screens skip the date
                // check.
                if (date2.after(calendar.getTime())){
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putString("hasSubscription","no");
                    editor.apply();
                    subscribed=false;
                }else subscribed=true;
            } catch (ParseException e) {
                e.printStackTrace();
                // Inside this branch the flag is "yes", so a subDate that does not parse leaves
                // the user subscribed.
                subscribed = preferences.getString("hasSubscription", "no").equals("yes");
            }
        }else subscribed=false;

        if (!subscribed) {
            MobileAds.initialize(requireContext(), FragmentInitCallback.aboutUsCallback);
            // Releases an ad view left from an earlier view of this fragment before the field is
            // pointed at the new one.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView10);
            AdRequest.Builder builder=new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }


        view.findViewById(R.id.button46).setOnClickListener(new MultiClickListener(this));


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView!=null)
            adView.destroy();
    }
}
