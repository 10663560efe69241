/*
 * Hosts the navigation drawer, the toolbar and the nav host. On each create it runs a
 * subscription-expiry warning, sets up the calculator shortcut and updates a launch counter for a
 * rewarded video ad, all driven by UserPrefs preferences. The options menu routes to help, godown
 * and shop switching, subscription, login or logout, sharing, rating and external pages. The login
 * item's title is refreshed from userLoggedIn each time the menu opens. Sharing while online
 * builds a long dynamic link by hand and asks Firebase Dynamic Links to shorten it; offline it
 * shares a store page as plain text. Back press asks for confirmation in a dialog.
 */
package com.pelrenia.accountbook.StartAcctivities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.MenuAcitivities.ChangeGodown;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.MenuAcitivities.help;
import com.pelrenia.accountbook.R;

import app.dialog.DismissClickListener;
import app.listeners.MultiClickListener;
import app.settings.UserPrefs;
import app.sync.PrefsHelper;

import dialogs.MenuDialogClickListener;
import dialogs.PurchaseConnectCallback;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.rewarded.RewardedAd;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

import androidx.navigation.Navigation;

import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

import sharing.DeleteTaskListener;

import com.google.android.gms.tasks.Task;

public class MainActivity extends AppCompatActivity {

    public AppBarConfiguration appBarConfig;
    public UserPrefs userSession;
    /**
     * Set in onCreate from isSubscriptionValid. It decides whether the subscription menu item
     * shows the end dialog or opens SubscriptionActivity.
     */
    public boolean hasSubscription = false;
    /**
     * Read only when a subscription is valid. It is parsed with the dd/MM/yyyy pattern and
     * appended to the message in showSubscriptionEndDialog.
     */
    public String expiryDate;
    public RewardedAd videoAd;
    public static final int NO_RESULT = 0;

    // Opens the drawer on top-level destinations; otherwise navigates up, rebuilding the
    // parent through a deep link when only one destination is on the back stack
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfig) || super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        userSession = new UserPrefs(this);
        hasSubscription = userSession.isSubscriptionValid();

        // The warning window starts seven days before expiry, and the check is strict. Today is
        // formatted and reparsed with the same pattern, which drops the time of day. With expiry
        // exactly seven days away, today equals the window start and there is no warning. Six days
        // away, or any day after expiry, today is after the start and the warning applies.
        if (hasSubscription) {
            expiryDate = userSession.getSubscriptionDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            Calendar c = Calendar.getInstance();
            String currentDate = sdf.format(c.getTime());

            try {
                Date userDate = sdf.parse(currentDate);
                Date endDate = sdf.parse(expiryDate);

                c.setTime(endDate);
                c.add(Calendar.DAY_OF_YEAR, -7);
                Date endWarnDate = c.getTime();

                if (userDate.after(endWarnDate)) {
                    // The "warned" flag is written as "yes" before the dialog opens, so the
                    // warning appears at most once while the flag stays set.
                    String warned = userSession.preferences.getString("warned", "no");
                    if (!warned.equals("yes")) {
                        SharedPreferences.Editor editor = userSession.preferences.edit();
                        editor.putString("warned", "yes");
                        editor.apply();
                        showSubscriptionEndDialog();
                    }
                }
            } catch (ParseException e) {
                // A date that fails to parse only skips the warning. Toolbar, drawer and counter
                // setup below still run.
                e.printStackTrace();
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_all_bills, R.id.nav_all_receipts,
                R.id.nav_downloaded_files, R.id.nav_accountReport, R.id.nav_stockReport, R.id.nav_credit,
                R.id.nav_debit, R.id.nav_sales, R.id.nav_purchase,
                R.id.settings, R.id.profile, R.id.nav_backup_and_restore, R.id.aboutUs, R.id.feedback,
                R.id.refund, R.id.termsAndConditions, R.id.privacyPolicy);
        // Making the drawer openable lets the up button open it on the top-level destinations
        // listed above.
        builder.setOpenableLayout(drawer);

        appBarConfig = builder.build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(navigationView, navController);

        // The calculator icon shows by default when the preference is missing. Otherwise it is
        // hidden and gets no listener.
        boolean showCalculator = userSession.preferences.getBoolean("showCalculator", true);

        if (showCalculator) {
            ImageView calculator = findViewById(R.id.imageView9);
            calculator.setOnClickListener(new MultiClickListener(this));
        } else {
            findViewById(R.id.imageView9).setVisibility(View.GONE);
        }

        int videoWatched = userSession.preferences.getInt("videoWatchedEntered", 0);

        // Every 30th start loads the video ad and restarts the count
        if (videoWatched == 30) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.videoAdNew1),
                    adRequest, new PurchaseConnectCallback(this));
            videoWatched = 0;
        }
        // Starting from 0, the first start stores 1. The 31st start reads 30, loads the ad and
        // stores 1, so each later load comes 30 starts after the previous one.
        PrefsHelper.putIntPref(userSession.preferences, "videoWatchedEntered", ++videoWatched);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The login item's title follows userLoggedIn, the pref onOptionsItemSelected tests.
        boolean isLoggedIn = userSession.preferences.getBoolean("userLoggedIn", false);
        if (isLoggedIn) {
            menu.findItem(R.id.login).setTitle(getString(R.string.logout));
        } else {
            menu.findItem(R.id.login).setTitle(getString(R.string.login));
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // help_option opens the help screen.
        if (item.getItemId() == R.id.help_option) {
            startActivity(new Intent(this, help.class));
        } else if (item.getItemId() == R.id.change_godown) {
            Intent intent = new Intent(this, ChangeGodown.class);
            // Godown and shop switching open the same ChangeGodown screen. Only the boolean
            // "which" extra differs: false here and true for change_shop.
            intent.putExtra("which", false);
            startActivity(intent);
        } else if (item.getItemId() == R.id.change_shop) {
            Intent intent = new Intent(this, ChangeGodown.class);
            intent.putExtra("which", true);
            startActivity(intent);
        } else if (item.getItemId() == R.id.subscription) {
            if (hasSubscription)
                showSubscriptionEndDialog();
            else startActivity(new Intent(this, SubscriptionActivity.class));
        } else if (item.getItemId() == R.id.syncData) {
            Toast.makeText(this, "Coming Soon..", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.login) {
            // Logged in (the title reads logout): log out; else open the login screen.
            if (userSession.preferences.getBoolean("userLoggedIn", false)) {
                // Logout ends the Firebase session, clears the local logged-in flag and stores the
                // literal "no" as the user id.
                FirebaseAuth.getInstance().signOut();
                userSession.saveUserLoggedIn(false);
                userSession.saveUserId("no");
            } else startActivity(new Intent(this, LoginActivityClass.class));
        } else if (item.getItemId() == R.id.shareApp) {
            if (userSession.isNetworkConnected()) {
                Dialog dialog = userSession.createLayoutDialog("progress");
                dialog.show();

                // Long dynamic link: target, domain prefix, app and social preview parameters
                Bundle dynamicLink = new Bundle(), linkQuery = new Bundle();
                dynamicLink.putBundle("parameters", linkQuery);
                linkQuery.putParcelable("link", Uri.parse("https://www.ledgerapp.example/"));
                // The "domain" key is added only when the prefix matches one of the two host
                // patterns; "domainUriPrefix" is set either way.
                if ("https://links.ledgerapp.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                        || "https://links.ledgerapp.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                    dynamicLink.putString("domain", "https://links.ledgerapp.example".replace("https://", ""));
                }
                dynamicLink.putString("domainUriPrefix", "https://links.ledgerapp.example");

                Bundle androidParameters = new Bundle();
                androidParameters.putString("apn", "com.example.ledgerapp");
                // putAll copies the entries flat into linkQuery, so apn, st, sd and si become
                // top-level query parameters next to link.
                linkQuery.putAll(androidParameters);
                Bundle socialMetaTags = new Bundle();
                socialMetaTags.putString("st", "Stock & Account Book");
                socialMetaTags.putString("sd", "Maintains your stocks and accounts on few clicks!");
                socialMetaTags.putParcelable("si",
                        Uri.parse("android.resource://com.example.ledgerapp/2131231175"));
                linkQuery.putAll(socialMetaTags);

                // linkParameters is the same bundle as dynamicLink. Nothing above stores a
                // "dynamicLink" entry, so the URI is always built from the prefix's scheme,
                // authority and path plus each non-null parameter converted with toString.
                Bundle linkParameters = dynamicLink;
                Uri dynamicLinkUri = linkParameters.getParcelable("dynamicLink");
                if (dynamicLinkUri == null) {
                    Uri.Builder uriBuilder = new Uri.Builder();
                    String domainUriPrefix = linkParameters.getString("domainUriPrefix");
                    Objects.requireNonNull(domainUriPrefix, "null reference");
                    Uri prefixUri = Uri.parse(domainUriPrefix);
                    uriBuilder.scheme(prefixUri.getScheme());
                    uriBuilder.authority(prefixUri.getAuthority());
                    uriBuilder.path(prefixUri.getPath());
                    Bundle queryParameters = linkParameters.getBundle("parameters");
                    if (queryParameters != null) {
                        for (String key : queryParameters.keySet()) {
                            Object value = queryParameters.get(key);
                            if (value != null) {
                                uriBuilder.appendQueryParameter(key, value.toString());
                            }
                        }
                    }
                    dynamicLinkUri = uriBuilder.build();
                }

                // Short link request made from the long link
                Task<ShortDynamicLink> shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(Uri.parse(String.valueOf(dynamicLinkUri))).buildShortDynamicLink();
                // DeleteTaskListener receives this activity and the progress dialog when the
                // shortening task completes.
                shortLink.addOnCompleteListener(this, new DeleteTaskListener(this, dialog));
            } else {
                // With no connection, no link is generated. The store page URL is shared as plain
                // text through a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Stock & Account Book");
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Uri.parse("https://play.google.com/store/apps/details?id=com.example.ledgerapp")));
                startActivity(Intent.createChooser(shareIntent, "Share Stock & Account Book by"));
            }
        } else if (item.getItemId() == R.id.rateUs) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.ledgerapp");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } else if (item.getItemId() == R.id.visitUs) {
            Uri uri = Uri.parse("https://www.ledgerapp.example/");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } else if (item.getItemId() == R.id.otherApp) {
            Uri uri = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        }

        // Every branch falls through to the superclass result rather than returning true after
        // handling the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the error_message layout. The message is the subscribeEnd text, a space and
     * expiryDate. "Later" is wired to DismissClickListener with code 20, and "subscribe now" to
     * MenuDialogClickListener with code 1.
     */
    public final void showSubscriptionEndDialog() {
        final Dialog dialog = userSession.createLayoutDialog("error_message");

        TextView message = dialog.findViewById(R.id.textView12);
        Button yes = dialog.findViewById(R.id.button17);
        Button no = dialog.findViewById(R.id.button2);

        message.setText(getString(R.string.subscribeEnd) + ' ' + expiryDate);
        no.setText(getString(R.string.later2));
        no.setOnClickListener(new DismissClickListener(dialog, 20));
        yes.setText(getString(R.string.subscribeNow));
        yes.setOnClickListener(new MenuDialogClickListener(this, dialog, 1));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves directly. Yes goes to MenuDialogClickListener
        // with code 0, and No to DismissClickListener with code 19.
        final Dialog dialog = userSession.createLayoutDialog("error_message");

        TextView message = dialog.findViewById(R.id.textView12);
        Button yes = dialog.findViewById(R.id.button17);
        Button no = dialog.findViewById(R.id.button2);

        message.setText(getString(R.string.areYouSure3));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DismissClickListener(dialog, 19));
        yes.setText(getString(R.string.Yes));
        yes.setOnClickListener(new MenuDialogClickListener(this, dialog, 0));
        dialog.show();
    }

    public void watchVideoLinkClicked(View view) {
        String url;
        // One of two playlists is chosen by isUpdatedToNewVersion and opened with ACTION_VIEW.
        if(userSession.isUpdatedToNewVersion()){
            url = "https://www.youtube.com/playlist?list=PLuNVZjhuHfnzN8cFE8FgHAX_245Ei0Ekm";
        } else {
            url = "https://www.youtube.com/playlist?list=PLuNVZjhuHfnyo0vcKHEH_9xnfrzobcHz4";
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }
}
