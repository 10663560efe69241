/*
 * Drives the profile screen: it shows the saved company details and profile picture, lists the
 * saved shops and godowns, and offers download options, most of which need an active subscription.
 * View creation starts loading a rewarded ad and registers an image-picker result handler. It then
 * either asks users who have not moved to the new version to upgrade or fills the screen. Click
 * listeners are built with this fragment and a numeric option, and the public fields set here
 * (lines, linesView, profileImage, subscribed) are the state they can reach.
 */
package com.pelrenia.accountbook.DrawerFragments;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.dialog.ToastHelper;
import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.listeners.DialogActionListener;
import app.listeners.ListUtils;
import app.listeners.ProfileClickListener;
import app.listeners.ProfileDialogClickListener;
import app.listeners.ProfileSubscriber;
import app.listeners.ViewAnimationListener;
import app.results.ProfileResultCallback;
import app.settings.UserPrefs;
import app.stock.StockItem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelrenia.accountbook.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.DrawerFragments.Downloads.FileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

public class Profile extends Fragment {

    public Context context;
    public ShapeableImageView profileImage;
    public List<String> lines;
    public TextView linesView;
    public UserPrefs sessionManager;
    /**
     * Read by updateProfileImage and onOptionSelected; set only on the new-version path of
     * onCreateView.
     */
    public boolean subscribed;
    public RewardedAd rewardedAd;
    public ActivityResultLauncher<Intent> imagePicker;
    public List<StockItem> items;
    /**
     * Last option passed to onOptionSelected, stored even when the option is refused for lack of a
     * subscription.
     */
    public int selectedOption;
    public boolean pending =false;


    public Profile() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        context=requireContext();
        sessionManager=new UserPrefs(context);

        AdRequest.Builder callbackBuilder = new AdRequest.Builder();
        AdRequest adRequest = callbackBuilder.build();
        // The rewarded ad loads in the background, and its result goes to a ProfileSubscriber that
        // holds this fragment.
        RewardedAd.load(requireActivity(),context.getString(R.string.videoAdNew5),adRequest,new ProfileSubscriber(this));
        // The result handler for picked images is registered on every view creation, before the
        // fragment is started, as registerForActivityResult requires.
        imagePicker=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this));



        // Users on the old version only get the upgrade dialog, and the screen's fields stay
        // unset, so updateProfileImage and showLines must not run on this path.
        if(!sessionManager.isUpdatedToNewVersion()){
            Dialog dialog=sessionManager.createLayoutDialog("error_message");
            TextView tv = (TextView) dialog.findViewById(R.id.textView12);
            tv.setText(getString(R.string.upgrade));
            Button button14 = (Button) dialog.findViewById(R.id.button2);
            Button button16 = (Button) dialog.findViewById(R.id.button17);
            button14.setText(getString(R.string.No));
            button14.setOnClickListener(new ProfileDialogClickListener(this,dialog,0));
            button16.setText(getString(R.string.Yes));
            button16.setOnClickListener(new DispatchingClickListener(this,dialog));
            dialog.show();

        }else {
            lines=new ArrayList<>();
            lines.clear();
            lines.addAll(sessionManager.getCompanyDetails());
            profileImage=view.findViewById(R.id.profile_image);
            view.findViewById(R.id.imageView4).setOnClickListener(new ProfileClickListener(this, 0));
            // Must be set before updateProfileImage, which uses it to choose between the logo and
            // the stored picture.
            subscribed = sessionManager.isSubscriptionValid();

            updateProfileImage();
            linesView=view.findViewById(R.id.textView87);
            showLines();
            view.findViewById(R.id.imageView3).setOnClickListener(new ProfileClickListener(this, 1));

            // The floating button toggles five views with the rotate animations, and only the
            // first four get their own click options, 2 to 5.
            ArrayList<View> views=new ArrayList<>();
            views.clear();
            views.add(view.findViewById(R.id.stock11));
            views.add(view.findViewById(R.id.textView90));
            views.add(view.findViewById(R.id.stock12));
            views.add(view.findViewById(R.id.textView93));
            views.add(view.findViewById(R.id.textView91));

            Animation rotateClose = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_close);
            Animation rotateOpen = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_open);
            FloatingActionButton floatingActionButton=view.findViewById(R.id.openButton2);
            floatingActionButton.setOnClickListener(new ViewAnimationListener(this, views, floatingActionButton, rotateOpen, rotateClose));
            views.get(0).setOnClickListener(new ProfileClickListener(this, 2));
            views.get(1).setOnClickListener(new ProfileClickListener(this, 3));
            views.get(2).setOnClickListener(new ProfileClickListener(this, 4));
            views.get(3).setOnClickListener(new ProfileClickListener(this, 5));
                List<CompanyRecord> godownNameSet=new ArrayList<>();
                godownNameSet.clear();
                GodownDao godownDao=new GodownDao(context);
                godownNameSet.addAll(godownDao.getAll());
                ArrayList<String> shopNames=new ArrayList<>();
                // The list returned here collects godown names, while shopNames collects shop
                // names.
                ArrayList<String> godownNames= ListUtils.clearLists(shopNames);
                    // type "s" marks a shop, anything else a godown
                    for(CompanyRecord gd:godownNameSet){
                        // Records typed "s", "g", "s" yield two shop names and one godown name,
                        // each list keeping the records' order.
                        if(gd.type.equals("s"))
                            shopNames.add(gd.name);
                        else godownNames.add(gd.name);
                    }
                RecyclerView recyclerView=view.findViewById(R.id.shopRecycle);
                RecyclerView recyclerView1=view.findViewById(R.id.godownRecycle);
                // Each list gets its own vertical layout manager and a FileAdapter in mode 2 over
                // the names.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView1.setHasFixedSize(true);
                recyclerView1.setLayoutManager(new LinearLayoutManager(context));
                FileAdapter fileAdapter=new FileAdapter(shopNames,2);
                FileAdapter fileAdapter1=new FileAdapter(godownNames,2);
                recyclerView.setAdapter(fileAdapter);
                recyclerView1.setAdapter(fileAdapter1);

        }


        return view;
    }

    /**
     * Without a subscription the logo is set as the background. With one, the path saved under
     * "imagePath" is decoded into the image; a missing key gives an empty path whose file does not
     * exist, so the logo image is shown instead.
     */
    public final void updateProfileImage(){
        if(!subscribed){
            profileImage.setBackgroundResource(R.drawable.logo);
        }else {
            String path=sessionManager.preferences.getString("imagePath", "");
            File imgFile=new  File(path);
            if(imgFile.exists()){
                Bitmap bitmap=BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                profileImage.setImageBitmap(bitmap);
            }else {
                profileImage.setImageResource(R.drawable.logo);
            }
        }
    }

    public final void showLines(){
        StringBuilder stringBuilder=new StringBuilder();
        // Each line is followed by a newline, so the text ends with one, and an empty list gives
        // empty text.
        for (String line:lines){
            stringBuilder.append(line).append("\n");
        }
        linesView.setText(stringBuilder.toString());
    }

    public final void onOptionSelected(int option){
        selectedOption=option;
        // Option 1 is open to everyone and any other option needs a subscription; for example,
        // option 3 without one only shows the getSubscription toast.
        if(option==1 || subscribed) {
            showDownloadOptions();
        }else {
            ToastHelper.show( context, R.string.getSubscription,context,0);
        }
    }

    public final void showDownloadOptions(){
        // The dialog layout must define the views imc13 and b1 to b8, since each is used without a
        // null check.
        Dialog dialog=sessionManager.createLayoutDialog("download_options_profile");
        View view=dialog.findViewById(R.id.imc13);
        view.setOnClickListener(new DismissClickListener(dialog,1));
        // each option view is looked up by its resource name
        for (int i=1;i<=8;i++){
            String viewName= "b" + i;
            // getIdentifier resolves "b1" to "b8" among this package's ids at run time, and option
            // i goes to a DialogActionListener along with the dialog.
            View button=dialog.findViewById(getResources().getIdentifier(viewName,"id",context.getPackageName()));
            button.setOnClickListener(new DialogActionListener(this,dialog,i));
        }
        dialog.show();
    }


    /**
     * Read by the Profile listeners; it carries no state.
     */
    public static final int zeroValue = 0;
}
