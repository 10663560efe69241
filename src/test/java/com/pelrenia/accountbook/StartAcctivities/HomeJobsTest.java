/*
 * Drives MainActivity under Robolectric through its home-screen jobs: drawer navigation, the
 * prompt before leaving, the subscription-expiry warning, outside pages and sharing, the start
 * counters behind the rewarded video and the new-apps prompt, and the first-run migration with its
 * tutorial offers. Each test seeds the shared user preferences, and for the migration old-format
 * databases, before startMain builds the activity. It then reads the outcome from the preferences,
 * the topmost showing dialog or the next started intent. setUp marks the migration as already run,
 * so only the two tests that set the flag back to 1 meet its dialogs.
 */
package com.pelrenia.accountbook.StartAcctivities;

import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.byText;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.dialog;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.prefs;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.startMain;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.MenuAcitivities.help;
import com.pelrenia.accountbook.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.godown.GodownDao;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;

/** The jobs of MainActivity and its home fragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The Robolectric application, read again before each test, used for resources, system
     * services and database paths.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The first-run migration has run; the tests of it set the value back.
        prefs().edit().putInt("updatedToNewVersion", 2).apply();
    }

    /**
     * Each drawer entry must open its own destination with the fragment class the graph names,
     * close the drawer, and let Up open the drawer again rather than go back.
     */
    @Test
    public void drawerOpensEachDestinationAndUpOpensTheDrawer() {
        MainActivity main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavController controller = Navigation.findNavController(main, R.id.nav_host_fragment);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Menu menu = nav.getMenu();
        // The entry count is asserted, so adding or removing a drawer item must change this
        // number.
        assertEquals(18, menu.size());
        // Runs from the last item to the first, so the walk ends on item 0, which is the home
        // destination checked after the loop.
        for (int i = menu.size() - 1; i >= 0; i--) {
            int id = menu.getItem(i).getItemId();
            // Opening without animation puts the drawer fully open at once, as a user would see it
            // before picking an item.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(id, 0);
            // Picking an item starts the drawer closing; the slide must finish before its closed
            // state can be asserted.
            slide(drawer);
            // The item's resource name is the message of every assertion in this pass, so a
            // failure names the entry.
            String name = app.getResources().getResourceEntryName(id);
            // The menu item id doubles as the destination id, so selection matches the graph only
            // while the two share ids.
            assertEquals(name, id, controller.getCurrentDestination().getId());
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(name, ((FragmentNavigator.Destination) controller.getCurrentDestination()).getClassName(),
                    shown.getClass().getName());
            assertFalse(name, drawer.isDrawerOpen(GravityCompat.START));
            // On these top-level destinations Up returns true and opens the drawer; the open state
            // is checked after the slide.
            assertTrue(name, main.onSupportNavigateUp());
            slide(drawer);
            assertTrue(name, drawer.isDrawerOpen(GravityCompat.START));
        }
        assertEquals(R.id.nav_home, controller.getCurrentDestination().getId());
    }

    /**
     * The first back press shows the confirmation; button2 only closes it, and on a second press
     * button17 finishes the activity.
     */
    @Test
    public void backAsksBeforeLeavingTheApp() {
        MainActivity main = startMain();
        main.onBackPressed();
        Dialog ask = dialog();
        assertEquals(main.getString(R.string.areYouSure3), ((TextView) ask.findViewById(R.id.textView12)).getText().toString());
        ask.findViewById(R.id.button2).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog().findViewById(R.id.button17).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * subDate is written as dd/MM/yyyy by inDays, and the warned flag keeps the warning to one
     * showing.
     */
    @Test
    public void expiryWarningShowsOnceWithinTheLastSixDaysAndLeadsToSubscribing() {
        // Ends in 7 days: not yet within the window.
        prefs().edit().putString("hasSubscription", "yes").putString("subDate", inDays(7)).apply();
        startMain();
        assertNull(dialog());
        assertEquals("no", prefs().getString("warned", "no"));

        // Six days out is inside the window, so this start shows the warning with the end date
        // appended after a space.
        String end = inDays(6);
        prefs().edit().putString("subDate", end).apply();
        MainActivity main = startMain();
        Dialog warning = dialog();
        assertEquals(main.getString(R.string.subscribeEnd) + " " + end,
                ((TextView) warning.findViewById(R.id.textView12)).getText().toString());
        // The flag is set as soon as the warning shows, before any button is pressed.
        assertEquals("yes", prefs().getString("warned", "no"));
        warning.findViewById(R.id.button17).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // With warned now "yes", a further start inside the window shows nothing.
        startMain();
        assertNull(dialog());
    }

    /**
     * Each link item starts an ACTION_VIEW intent; viewed reads its data string, consuming one
     * started intent per call.
     */
    @Test
    public void helpRateVisitOtherAppsAndVideosOpenTheirPages() {
        MainActivity main = startMain();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ledgerapp", viewed(main, R.id.rateUs));
        assertEquals("https://www.ledgerapp.example/", viewed(main, R.id.visitUs));
        assertEquals("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps", viewed(main, R.id.otherApp));

        // The video entry is found under the toolbar by its shown text rather than clicked by menu
        // id.
        byText(main.findViewById(R.id.toolbar), main.getString(R.string.watch_videos)).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/playlist?list=PLuNVZjhuHfnzN8cFE8FgHAX_245Ei0Ekm", video.getDataString());

        shadowOf(main).clickMenuItem(R.id.help_option);
        Intent toHelp = shadowOf(main).getNextStartedActivity();
        assertEquals(help.class.getName(), toHelp.getComponent().getClassName());
        // The help screen is built from the very intent MainActivity started, so it receives
        // whatever extras that intent carries.
        help helpScreen = Robolectric.buildActivity(help.class, toHelp).setup().get();
        helpScreen.findViewById(R.id.button22).performClick();
        Intent playlist = shadowOf(helpScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, playlist.getAction());
        assertEquals("https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_NEW", playlist.getDataString());
    }

    /**
     * With no active network the share goes straight to the chooser; with one, a progress dialog
     * shows until the short-link attempt ends.
     */
    @Test
    public void shareAppSharesTheStoreLinkOfflineAndClosesTheProgressWhenNoShortLinkComes() {
        MainActivity main = startMain();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.shareApp);
        assertSharesStoreLink(shadowOf(main).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(main).clickMenuItem(R.id.shareApp);
        Dialog progress = dialog();
        assertNotNull(progress);
        // Running the main looper lets the short-link attempt finish, and it ends with no link, so
        // the dialog closes and the plain store link is shared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertSharesStoreLink(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The counter is read at start: from 29 the first start only counts up to 30, and the next
     * start, finding 30, resets it to 1 and asks for the video.
     */
    @Test
    public void rewardedVideoIsAskedForOnTheThirtiethCountedStartAndTheCountRestarts() {
        prefs().edit().putInt("videoWatchedEntered", 29).apply();
        startMain();
        assertEquals(30, prefs().getInt("videoWatchedEntered", 0));
        MainActivity main = startMain();
        assertEquals(1, prefs().getInt("videoWatchedEntered", 0));
        // The stand-in has no ad to give: nothing is shown and no ad is kept.
        assertNull(main.videoAd);
        assertNull(dialog());
    }

    /**
     * With the flag at 1 the migration runs on a worker thread, so the test waits for the offer
     * dialog before reading the databases.
     */
    @Test
    public void firstRunWritesTheDefaultGodownAndShopThenOffersTheTutorial() {
        prefs().edit().putInt("updatedToNewVersion", 1).apply();
        MainActivity main = startMain();
        // A one-element array lets the anonymous Callable hand the found dialog back, since it may
        // only capture effectively final locals.
        final Dialog[] offer = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                offer[0] = dialog();
                return offer[0] != null && offer[0].findViewById(R.id.button17) != null;
            }
        });
        // "g" lists godowns and "s" lists shops; a fresh install gets exactly one of each, and the
        // first godown becomes the user's current one.
        GodownDao godowns = new GodownDao(app);
        assertEquals("[Godown 1]", godowns.getGodownNames("g").toString());
        assertEquals("[Shop 1]", godowns.getGodownNames("s").toString());
        assertEquals(new UserPrefs(app).getGodownName(), godowns.getGodownNames("g").get(0));

        assertEquals(main.getString(R.string.updatesYouWillLike), text(offer[0], R.id.textView12));
        // Accepting the offer leads to language choice, then to a dialog with the YouTube player;
        // closing it leaves the flag at 1.
        offer[0].findViewById(R.id.button17).performClick();
        Dialog language = dialog();
        assertEquals(main.getString(R.string.select_language), text(language, R.id.textView12));
        language.findViewById(R.id.button2).performClick();
        Dialog video = dialog();
        assertFalse(language.isShowing());
        assertTrue(video.findViewById(R.id.youtube_player_view) instanceof YouTubePlayerView);
        video.findViewById(R.id.imc16).performClick();
        assertFalse(video.isShowing());
        assertEquals(1, prefs().getInt("updatedToNewVersion", 0));
    }

    /**
     * Old stock and party rows must be tagged with the first godown and first shop, and their
     * names and dates copied into the preferences.
     */
    @Test
    public void migrationMovesOldRecordsToTheFirstGodownAndShopAndLaterKeepsTheOldScreens() {
        prefs().edit().putInt("updatedToNewVersion", 1).apply();
        // The record date is the epoch in the default long date format, the same string the dates
        // list is expected to hold.
        String oldDate = DateFormat.getDateInstance(DateFormat.LONG).format(new java.util.Date(0));
        // Databases of the version before godowns and shops: upgrading adds the columns, empty.
        // The new version opens them once before the migration reads them.
        app.getDatabasePath("STOCK_NEW").getParentFile().mkdirs();
        // Builds the older stock table with its columns only and one row, then sets version 2 so
        // the app's helper treats the opening as an upgrade.
        SQLiteDatabase stock = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("STOCK_NEW"), null);
        stock.execSQL("CREATE TABLE STOCK_TABLE_NEW(Model_Id INTEGER PRIMARY KEY, Model_Name TEXT, Model_Quantity TEXT, IN_today TEXT, OUT_today TEXT, Date TEXT)");
        stock.execSQL("INSERT INTO STOCK_TABLE_NEW(Model_Name, Model_Quantity, IN_today, OUT_today, Date) VALUES ('Pen', '5', '0', '0', ?)", new Object[]{oldDate});
        stock.setVersion(2);
        stock.close();
        // Builds the older party table the same way at version 1, holding one party with a balance
        // and a date.
        SQLiteDatabase party = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("PartyInformations"), null);
        party.execSQL("CREATE TABLE Party_Table(Party_ID INTEGER PRIMARY KEY, Party_Name TEXT, Party_Balance TEXT, Party_Tax_Id TEXT, Party_Address TEXT, Date TEXT, Party_Group TEXT, Party_Address2 TEXT, Account_Holder_Name TEXT, Account_Number TEXT, IFSC TEXT, Bank_Name TEXT, Bank_Branch TEXT, Country TEXT, Pin_Code TEXT, State TEXT)");
        ContentValues ram = new ContentValues();
        ram.put("Party_Name", "Ram");
        ram.put("Party_Balance", "10");
        ram.put("Date", oldDate);
        party.insert("Party_Table", null, ram);
        party.setVersion(1);
        party.close();
        new app.stock.StockDatabase(app).getWritableDatabase().close();
        new PartyDatabaseHelper(app).getWritableDatabase().close();

        MainActivity main = startMain();
        final Dialog[] offer = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                offer[0] = dialog();
                return offer[0] != null && offer[0].findViewById(R.id.button17) != null;
            }
        });
        // single closes the database it is given, so each check opens a new helper.
        assertEquals("Godown 1", single(new app.stock.StockDatabase(app).getReadableDatabase(), "SELECT Godown_Name FROM STOCK_TABLE_NEW WHERE Model_Name = 'Pen'"));
        assertEquals("Shop 1", single(new PartyDatabaseHelper(app).getReadableDatabase(), "SELECT Shop_Name FROM Party_Table WHERE Party_Name = 'Ram'"));
        UserPrefs stored = new UserPrefs(app);
        assertEquals("[Pen]", stored.getNamesListForStockItems().toString());
        // Old party names are kept as one plain string, while the stock names and party dates are
        // read back through UserPrefs as lists.
        assertEquals("Ram", prefs().getString("namesListForOldParties", ""));
        assertEquals("[" + oldDate + "]", stored.getDatesListForParties().toString());

        // With old records the other tutorial is offered, and "Later" keeps the old screens.
        offer[0].findViewById(R.id.button2).performClick();
        // "Later" sets the flag to 3, closes the offer and opens no other dialog, and the activity
        // stays open.
        assertEquals(3, prefs().getInt("updatedToNewVersion", 0));
        assertFalse(offer[0].isShowing());
        assertNull(dialog());
        assertFalse(main.isFinishing());
    }

    /**
     * The prompt reads its message and link from the Firestore document Apps/newApps, written here
     * and settled by idling the looper.
     */
    @Test
    public void newAppsPromptReadsTheAppsDocumentOnTheFourHundredthStart() {
        Map<String, Object> newApps = new HashMap<>();
        newApps.put("message", "Try our billing app");
        newApps.put("link", "https://play.google.com/store/apps/details?id=com.example.billing");
        FirebaseFirestore.getInstance().document("Apps/newApps").set(newApps);
        shadowOf(Looper.getMainLooper()).idle();
        // From 399 the first start only counts up to 400; the next start, finding 400, shows the
        // prompt and counts on to 401.
        prefs().edit().putInt("enterCount", 399).apply();
        startMain();
        assertNull(dialog());
        assertEquals(400, prefs().getInt("enterCount", 0));

        MainActivity main = startMain();
        Dialog prompt = dialog();
        assertEquals("Try our billing app", text(prompt, R.id.textView12));
        assertEquals(401, prefs().getInt("enterCount", 0));
        // button17 opens the document's link in an ACTION_VIEW intent.
        prompt.findViewById(R.id.button17).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.billing", page.getDataString());
    }

    /**
     * After the start's pending work runs, an update check that finds nothing leaves no dialog, no
     * started activity and the activity open.
     */
    @Test
    public void updateCheckFindsNoUpdateAndShowsNothing() {
        MainActivity main = startMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /** Lets the drawer's slide run to its end (the host draws no frames, which would drive it). */
    private static void slide(DrawerLayout drawer) {
        // Twenty steps of 50 ms give the drawer one second of looper time, and computeScroll
        // advances its slide at each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /**
     * Clicks a toolbar menu item and returns the data string of the ACTION_VIEW intent it started.
     */
    private static String viewed(MainActivity main, int menuId) {
        shadowOf(main).clickMenuItem(menuId);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * The share is a chooser wrapping an ACTION_SEND whose text is the app's store page link.
     */
    private static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ledgerapp", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the text of a TextView inside a dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first column of the first row as text, then closes both cursor and database, so
     * callers pass a freshly opened database.
     */
    private static String single(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        db.close();
        return value;
    }

    /**
     * Today plus the given days in dd/MM/yyyy; adding by day of year rolls into the next month or
     * year as needed.
     */
    private static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }
}
