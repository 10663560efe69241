/*
 * Wraps one private SharedPreferences file, opened in the constructor under a name read from a
 * string resource, and exposes its keys as typed getters, per-user collection names and list
 * values. Most writers go through an editor with apply(), while saveString and saveInt hand off to
 * helper classes. Lists are stored as one string joined with underscores and split back on read.
 * getSettingKeys, getSettingTypes and the defaults in loadAllSettings are parallel 27-slot arrays;
 * loadAllSettings reads them and restoreEntries writes them back by key. The same Context also
 * builds full-screen, non-cancelable dialogs.
 */
package app.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrenia.accountbook.R;

import app.listeners.MultiClickListener;
import app.reports.ReportClickAction;
import app.sync.PrefsHelper;
import storage.SharedPrefsWriter;
import util.ListFactory;
import app.godown.CompanyRecord;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserPrefs {

    /**
     * Backing store shared by every getter and saver in this class; they all read and write the
     * same file.
     */
    public SharedPreferences preferences;
    /**
     * Used for resources, system services, permission checks and building dialogs.
     */
    public Context context;

    public UserPrefs(Context context)
    {
        this.context = context;
        // The file name comes from a string resource, so every instance opens the same preferences
        // file whichever Context of the app builds it.
        String userDetailsString = context.getResources().getString(R.string.userDetailsString);
        this.preferences = context.getSharedPreferences(userDetailsString,
                Context.MODE_PRIVATE);
    }

    public String getSubscriptionDate() {
        String format1 = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format1);
        Date today = Calendar.getInstance().getTime();
        String currentDate = dateFormat.format(today);
        // When "subDate" was never stored, the fallback is today in dd/MM/yyyy, so callers see a
        // subscription that appears to start today.
        String subDate = preferences.getString("subDate",currentDate);
        return subDate;
    }

    public boolean isSubscriptionValid()
    {
        // Only the exact string "yes" counts; any other value, including the "no" default, skips
        // to the final return false.
        String hasSub = preferences.getString("hasSubscription","no");
        if(hasSub.equals("yes"))
        {
            String format = "dd/MM/yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date today = Calendar.getInstance().getTime();
            String currentDate = dateFormat.format(today);
            // A missing "subDate" falls back to today, which then passes the 30-day check.
            String subDate = preferences.getString("subDate", currentDate);
            try {
                // Both sides go through the same dd/MM/yyyy pattern, so the time of day is dropped
                // and the comparison is by calendar day.
                Date d1 = dateFormat.parse(subDate);
                Date d2 = dateFormat.parse(currentDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d1);
                // Validity runs 30 days from the start date. With a start 31 days back, d3 is
                // yesterday, today is after it, and the result is false. With a start exactly 30
                // days back, today equals d3, after() is false, and it stays valid.
                calendar.add(Calendar.DATE, 30);
                Date d3 = calendar.getTime();
                if(d2.after(d3)) {
                    // Expiry is written back, so later calls stop at the "yes" check without
                    // reading the date again.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("hasSubscription","no");
                    editor.apply();
                    return false;
                }
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                // When the stored date cannot be parsed, the result falls back to the flag alone,
                // which was "yes" on entry, so this normally yields true.
                return preferences.getString("hasSubscription", "no").equals("yes") ? true:false;
            }
        }
        return false;
    }

    public String getGroupCollectionName() {
        // Each collection-name getter prefixes a fixed suffix with the stored user id, or with
        // "no" when none is saved. For user id "u1" this gives "u1groupCollection".
        return preferences.getString("userId","no") + "groupCollection";
    }

    public boolean isUniqueBar() {
        // Defaults to false here, while getBarOptions reports the same key as true when it is
        // unset.
        return preferences.getBoolean("uniqueBar",false) ? true:false;
    }

    public String getPartyCollectionName() {
        return preferences.getString("userId","no") + "partyCollection";
    }

    public String getPartyNewCollectionName() {
        return preferences.getString("userId","no") + "partyNewCollection";
    }

    public void saveUserLoggedIn(boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("userLoggedIn",val);
        editor.apply();
    }

    public String getStockNewCollectionName() {
        return preferences.getString("userId","no") + "stockNewCollection";
    }

    public String getStockInCollectionName() {
        return preferences.getString("userId","no") + "stockInCollection";
    }

    public void setRates(boolean salesRate,boolean purchaseRate,boolean taxRate)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("salesRate",salesRate);
        editor.putBoolean("purchaseRate",purchaseRate);
        editor.putBoolean("taxRate",taxRate);
        editor.apply();
    }

    public void setBarOptions(boolean uniqueBar,boolean commonBar,boolean manual)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("uniqueBar",uniqueBar);
        editor.putBoolean("commonBar",commonBar);
        editor.putBoolean("manual",manual);
        editor.apply();
    }

    public boolean isUpdatedToNewVersion() {
        // Only a stored 2 counts as updated; the default 1 and any other number give false.
        return preferences.getInt("updatedToNewVersion",1) == 2;
    }

    public final void saveString(String key,String value)
    {
        SharedPrefsWriter.putStringPref(preferences,key,value);
    }

    public final void saveBoolean(String key,boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public final void saveInt(String key,int value) {
        PrefsHelper.putIntPref(preferences,key,value);
    }

    public String getBillCollectionName() {
        return preferences.getString("userId","no") + "billcollection";
    }

    public boolean hasCameraPermission() {
        // Only checks the camera runtime permission; nothing here requests it.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return permissionCheck ==  PackageManager.PERMISSION_GRANTED;
    }

    public boolean isNetworkConnected()
    {
        ConnectivityManager connectivityManager;
        boolean connected = false;
        try
        {
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service and no active network both leave the result false.
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            connected = networkInfo != null && networkInfo.isConnected();
        }
        catch (NullPointerException ignored)
        {}
        // A NullPointerException thrown during the lookup is swallowed, so the method returns
        // false instead of throwing.
        return connected;
    }

    public void saveCompanyDetails(String name,String add1,String add2,String contact,String taxId,String country)
    {
        // These keys are the ones getCompanyDetails reads back, in the same order.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("companyName",name);
        editor.putString("address1",add1);
        editor.putString("address2",add2);
        editor.putString("contactNumber",contact);
        editor.putString("taxIdCompany",taxId);
        editor.putString("countryName",country);
        editor.apply();
    }

    public Dialog createLayoutDialog(String layoutName)
    {
        // getIdentifier resolves the layout by name at runtime, so layoutName must match an
        // existing layout resource; a name that matches nothing resolves to 0.
        int layout_id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout_id);
        // With cancel off, back presses and outside touches do not close the dialog, so the
        // layout's own buttons have to dismiss it.
        dialog.setCancelable(false);
        // The transparent window background leaves the look to the layout, and the next line
        // stretches the window to fill the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    public String getCreditCollectionName() {
        return preferences.getString("userId","no") + "creditCollection";
    }

    public String getCreditNewCollectionName() {
        return preferences.getString("userId","no") + "creditNewCollection";
    }

    public String getDebitCollectionName() {
        return preferences.getString("userId","no") + "debitCollection";
    }

    public List<Boolean> getBarOptions()
    {
        // The order is uniqueBar, commonBar, manual, matching setBarOptions; each defaults to true
        // when unset.
        List<Boolean> list = ListFactory.create();
        list.add(preferences.getBoolean("uniqueBar",true));
        list.add(preferences.getBoolean("commonBar",true));
        list.add(preferences.getBoolean("manual",true));
        return list;
    }

    public List<String> getCompanyDetails()
    {
        List<String> list = new ArrayList<>();
        list.add(preferences.getString("companyName",""));
        list.add(preferences.getString("address1",""));
        list.add(preferences.getString("address2",""));
        list.add(preferences.getString("contactNumber",""));
        list.add(preferences.getString("taxIdCompany",""));
        list.add(preferences.getString("countryName",""));
        return list;
    }

    public List<String> getDatesListForStockItems()
    {
        // The value is one underscore-joined string, so "a_b" reads back as ["a", "b"]. An unset
        // or empty value gives an empty list, and split drops trailing empty pieces, so "a_" gives
        // ["a"].
        String joinedDateString = preferences.getString("datesListForStockItems","");
        List<String> list = ListFactory.create();
        if(joinedDateString != null && !joinedDateString.equals(""))
            list.addAll(Arrays.asList(joinedDateString.split("_")));
        return list;
    }

    public List<String> getDatesListForParties()
    {
        // Decoded like getDatesListForStockItems, under the key that saveDatesListForParties
        // writes.
        String joinedDateString = preferences.getString("datesListForPartiesAll", "");
        List<String> list = ListFactory.create();
        if(joinedDateString != null && !joinedDateString.equals(""))
            list.addAll(Arrays.asList(joinedDateString.split("_")));
        return list;
    }

    public DecimalFormat getDecimalFormat()
    {
        String roundingMode = preferences.getString("dF","1");
        String patternParam = preferences.getString("nOC","3");
        // Only "3" selects three decimals; any other value gives two. Only "1" selects
        // RoundingMode.UP; any other rounds down. With two decimals, 2.341 prints as 2.35 under UP
        // and as 2.34 under DOWN. The # digits drop trailing zeros, so 2.50 prints as 2.5.
        String pattern = patternParam.equals("3") ? "##.###" : "##.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(roundingMode.equals("1") ? RoundingMode.UP : RoundingMode.DOWN);
        return decimalFormat;
    }

    public String getEmailId()
    {
        return preferences.getString("emailId", "");
    }

    public String getGodownName() {
        return preferences.getString("godownNameString","Godown 1");
    }

    public List<Integer> getLastAddedNumbers()
    {
        // The order is bill number, credit new, credit id, debit id; each is 0 when unset.
        List<Integer> list = new ArrayList<>();
        list.add(preferences.getInt("lastAddedBillNumber",0));
        list.add(preferences.getInt("lastAddedCreditNew",0));
        list.add(preferences.getInt("lastAddedCreditId",0));
        list.add(preferences.getInt("lastAddedDebitId",0));
        return list;
    }

    public List<Boolean> getRates()
    {
        // The order is sales, purchase, tax, matching setRates; each defaults to true when unset.
        List<Boolean> list = ListFactory.create();
        list.add(preferences.getBoolean("salesRate",true));
        list.add(preferences.getBoolean("purchaseRate",true));
        list.add(preferences.getBoolean("taxRate",true));
        return list;
    }

    public String getShopName() {
        return preferences.getString("shopNameString","Shop 1");
    }

    public List<String> getNamesListForStockItems()
    {
        // Decoded like getDatesListForStockItems, from the string saveNamesListForStockItems
        // writes.
        String joinedDateString = preferences.getString("namesListForStockItems","");
        List<String> list = ListFactory.create();
        if(joinedDateString != null && !joinedDateString.equals(""))
            list.addAll(Arrays.asList(joinedDateString.split("_")));
        return list;
    }

    public List<String> getNamesListForStockItemsUpdated()
    {
        // Decoded the same way, from the string saveNamesListForStockItemsUpdated writes.
        String joinedDateString = preferences.getString("namesListForStockItemsUpdated","");
        List<String> list = ListFactory.create();
        if(joinedDateString != null && !joinedDateString.equals(""))
            list.addAll(Arrays.asList(joinedDateString.split("_")));
        return list;
    }

    public void saveDatesListForStockItems(List<String> datesList)
    {
        // An empty list writes nothing, so the string stored before stays in place.
        if(datesList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // "_" goes only between items, so ["a", "b", "c"] becomes "a_b_c". An item that itself
            // contains "_" comes back as several items when read.
            for(int i=0; i<datesList.size(); i++) {
                builder.append(datesList.get(i));
                if(i != datesList.size() - 1)
                    builder.append("_");
            }
            String dateString = builder.toString();
            saveString("datesListForStockItems",dateString);
        }
    }

    public void saveDatesListForParties(List<String> datesList)
    {
        // Joined the same way as saveDatesListForStockItems; an empty list leaves the stored value
        // unchanged.
        if(datesList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<datesList.size(); i++) {
                builder.append(datesList.get(i));
                if(i != datesList.size() - 1)
                    builder.append("_");
            }
            String dateString = builder.toString();
            saveString("datesListForPartiesAll",dateString);
        }
    }

    public void saveLastAddedBillNumber(int number)
    {
        saveInt("lastAddedBillNumber",number);
    }

    public void saveNamesListForOldParties(List<String> namesList) {
        // Joined with "_" as in the other list savers; an empty list writes nothing.
        if(namesList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<namesList.size(); i++) {
                builder.append(namesList.get(i));
                if(i != namesList.size() - 1)
                    builder.append("_");
            }
            String dateString = builder.toString();
            saveString("namesListForOldParties",dateString);
        }
    }

    public void saveNamesListForStockItems(List<String> namesList) {
        // Joined with "_" into the key getNamesListForStockItems reads; an empty list writes
        // nothing.
        if(namesList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<namesList.size(); i++) {
                builder.append(namesList.get(i));
                if(i != namesList.size() - 1)
                    builder.append("_");
            }
            String dateString = builder.toString();
            saveString("namesListForStockItems",dateString);
        }
    }

    public void saveNamesListForStockItemsUpdated(List<String> namesList) {
        // Joined with "_" into the key getNamesListForStockItemsUpdated reads; an empty list
        // writes nothing.
        if(namesList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<namesList.size(); i++) {
                builder.append(namesList.get(i));
                if(i != namesList.size() - 1)
                    builder.append("_");
            }
            String dateString = builder.toString();
            saveString("namesListForStockItemsUpdated",dateString);
        }
    }

    public void saveUpdatedToNewVersion(int value) {
        saveInt("updatedToNewVersion",value);
    }

    // Value type of each key in getSettingKeys(): 1 = String, 2 = int, 3 = boolean
    public final Integer[] getSettingTypes() {
        // Each slot describes the key at the same index in getSettingKeys, so changing the order
        // of one array without the other breaks loadAllSettings and restoreEntries.
        Integer[] types = new Integer[27];
        types[0] = 2;
        types[1] = 2;
        types[2] = 3;
        types[3] = 3;
        types[4] = 3;
        types[5] = 3;
        types[6] = 3;
        types[7] = 3;
        types[8] = 3;
        types[9] = 3;
        types[10] = 2;
        types[11] = 2;
        types[12] = 2;
        types[13] = 2;
        types[14] = 2;
        types[15] = 2;
        types[16] = 1;
        types[17] = 1;
        types[18] = 1;
        types[19] = 1;
        types[20] = 1;
        types[21] = 1;
        types[22] = 1;
        types[23] = 1;
        types[24] = 1;
        types[25] = 1;
        types[26] = 1;
        return types;
    }

    public final String[] getSettingKeys()
    {
        // There are 27 keys, one per slot of getSettingTypes and of the default values in
        // loadAllSettings.
        String arr[] = new String[27];
        arr[0] = "updatedToNewVersion";
        arr[1] = "stage";
        arr[2] = "uniqueBar";
        arr[3] = "commonBar";
        arr[4] = "manual";
        arr[5] = "salesRate";
        arr[6] = "purchaseRate";
        arr[7] = "taxRate";
        arr[8] = "customerMob";
        arr[9] = "customerAddress";
        arr[10] = "extraCount";
        arr[11] = "billNumber";
        arr[12] = "lastAddedBillNumber";
        arr[13] = "lastAddedCreditNew";
        arr[14] = "lastAddedCreditId";
        arr[15] = "lastAddedDebitId";
        arr[16] = "userId";
        arr[17] = "lastRDate";
        arr[18] = "lastRNumber";
        arr[19] = "companyName";
        arr[20] = "address1";
        arr[21] = "address2";
        arr[22] = "contactNumber";
        arr[23] = "taxIdCompany";
        arr[24] = "countryName";
        arr[25] = "godownNameString";
        arr[26] = "shopNameString";
        return arr;
    }

    public List<PrefEntry> loadAllSettings()
    {
        List<PrefEntry> entries = ListFactory.create();
        String[] keys = getSettingKeys();
        Integer[] settingTypes = getSettingTypes();
        Calendar calendar = Calendar.getInstance();
        // The lastRDate default uses the locale's long date style, not the dd/MM/yyyy pattern used
        // for the subscription dates.
        DateFormat dateFormat  = DateFormat.getDateInstance(DateFormat.LONG);
        String currentDate = dateFormat.format(calendar.getTime());
        // Defaults are held as Objects and converted through String.valueOf, so int slots must
        // hold text that parseInt accepts. Boolean slots go through parseBoolean, which gives true
        // only for "true" in any case. Note that the bar and rate flags default to false here but
        // to true in getBarOptions and getRates.
        Object[] defValues = new Object[27];
        defValues[0] = 1;
        defValues[1] = 2;
        defValues[2] = false;
        defValues[3] = false;
        defValues[4] = false;
        defValues[5] = false;
        defValues[6] = false;
        defValues[7] = false;
        defValues[8] = false;
        defValues[9] = false;
        defValues[10] = 0;
        defValues[11] = 0;
        defValues[12] = 0;
        defValues[13] = 0;
        defValues[14] = 0;
        defValues[15] = 0;
        defValues[16] = "no";
        defValues[17] = currentDate;
        defValues[18] = "0";
        defValues[19] = "";
        defValues[20] = "";
        defValues[21] = "";
        defValues[22] = "";
        defValues[23] = "";
        defValues[24] = "";
        defValues[25] = "Godown 1";
        defValues[26] = "Shop 1";
        for(int i=0; i<keys.length; i++) {
            PrefEntry entry = new PrefEntry();
            entry.key = keys[i];
            // Type 1 reads a string, type 2 an int, and any other value a boolean. A key stored
            // with a type other than the one listed makes the SharedPreferences getter throw
            // ClassCastException.
            if(settingTypes[i] == 1)
                entry.value = preferences.getString(keys[i], String.valueOf(defValues[i]));
            else if(settingTypes[i] == 2)
                entry.value = preferences.getInt(keys[i], Integer.parseInt(String.valueOf(defValues[i])));
            else
                entry.value = preferences.getBoolean(keys[i], Boolean.parseBoolean(String.valueOf(defValues[i])));
            entries.add(entry);
        }
        return entries;
    }

    public void restoreEntries(List<PrefEntry> entries) {
        List<String> keys = Arrays.asList(getSettingKeys());
        List<Integer> types = Arrays.asList(getSettingTypes());
        for(PrefEntry entry: entries) {
            // Each entry's key must be one of getSettingKeys. An unknown key gives index -1, and
            // types.get(-1) then throws.
            int index = keys.indexOf(entry.key);
            int type = types.get(index);
            // String-typed values are cast, so they must already be Strings. Int and boolean
            // values go through String.valueOf first, so an Integer 5 and the String "5" both
            // restore as 5.
            if(type == 1)
                saveString(keys.get(index),(String)entry.value);
            else if(type == 2)
                saveInt(keys.get(index),Integer.parseInt(String.valueOf(entry.value)));
            else
                saveBoolean(keys.get(index),Boolean.parseBoolean(String.valueOf(entry.value)));
        }
    }

    public void saveUserId(String userId) {
        saveString("userId",userId);
    }

    public Dialog createAddCompanyDialog(final CompanyDialogListener listener)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.add_new_company);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Uses the fixed add_new_company layout. button42 gets a ReportClickAction that holds this
        // instance, the dialog and the listener, while button27 gets a MultiClickListener that
        // holds only the listener.
        View button42 = dialog.findViewById(R.id.button42);
        View button27 = dialog.findViewById(R.id.button27);
        button42.setOnClickListener(new ReportClickAction(this,dialog,listener));
        button27.setOnClickListener(new MultiClickListener(listener));
        return dialog;
    }

    public Dialog createErrorDialog(String text1,String text2,final ActionCallback callback,String errorMsg)
    {
        final Dialog errorDialog = new Dialog(this.context);
        errorDialog.setContentView(R.layout.error_message);
        errorDialog.setCancelable(false);
        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        errorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView errorText = errorDialog.findViewById(R.id.textView12);
        Button button17 = errorDialog.findViewById(R.id.button17);
        Button button2 = errorDialog.findViewById(R.id.button2);
        errorText.setText(errorMsg);
        button2.setText(text2);
        // text1 labels button17 and text2 labels button2. The callback tells the buttons apart by
        // the index given here: 0 for button2 and 1 for button17.
        button2.setOnClickListener(new ClickDispatcher(callback, 0));
        button17.setText(text1);
        button17.setOnClickListener(new ClickDispatcher(callback, 1));
        return errorDialog;
    }

    /**
     * The "are you sure to delete" dialog of the list rows, not yet shown: No closes it, and the
     * caller gives Yes (button17) its action.
     */
    public Dialog createDeleteDialog()
    {
        // Loads the error_message layout by name, the same layout createErrorDialog loads by id,
        // so textView12, button2 and button17 exist in it.
        Dialog dialog = createLayoutDialog("error_message");
        ((TextView) dialog.findViewById(R.id.textView12)).setText(context.getString(R.string.areYouSuretodelete));
        Button no = dialog.findViewById(R.id.button2);
        no.setText(context.getString(R.string.No));
        no.setOnClickListener(new app.dialog.DismissClickListener(dialog, 0));
        ((Button) dialog.findViewById(R.id.button17)).setText(context.getString(R.string.Yes));
        return dialog;
    }

    /**
     * Listener passed to createAddCompanyDialog, which hands it to both button handlers of that
     * dialog.
     */
    public interface CompanyDialogListener
    {
        void onCompanySaved(CompanyRecord record);
        void onCancelled();
    }

}
