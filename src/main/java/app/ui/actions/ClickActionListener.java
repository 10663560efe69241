/*
 * Routes clicks from many screens through one listener type: each constructor stores an action
 * code with a target (the fragment, activity or adapter that owns the view) and an extra (a
 * dialog, record, text view, date or link), and onClick switches on the code and casts both back.
 * The actions close dialogs, open screens or links, export an invoice PDF, store a setting or a
 * godown, show a rewarded ad or a date picker, and save a new customer. Each code fixes the casts,
 * so a code paired with other types would throw ClassCastException. The fields are final, so a
 * listener keeps one action.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.DrawerFragments.AllBills.Bills;
import com.pelrenia.accountbook.DrawerFragments.AllReceipts.AllReceipts;
import com.pelrenia.accountbook.DrawerFragments.Refund;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.MenuAcitivities.ChangeGodown;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.MenuAcitivities.help;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.Add5;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.SalesActivities;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

import app.balance.AccountFragment;
import balance.BalanceEntry;
import app.billing.Bill;
import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.items.CustomerDatabaseHelper;
import app.export.DocumentExporter;
import app.listeners.ProfileInitListener;
import app.stock.StockItem;
import app.links.LinkAdapter;
import app.links.LinkItem;
import app.adapters.BalanceAdapter;
import app.reports.ReportsFragment;
import app.settings.UserPrefs;
import app.adapters.ItemAdapter;

import dialogs.OnboardingActivity;

import java.util.Calendar;
import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Codes 0 to 17, one per constructor; onClick sends any code without its own case to the code
     * 17 branch.
     */
    public final int action;
    public final Object target;
    public final Object extra;

    /**
     * Code 0: clicking a bill card exports that bill's invoice.
     */
    public ClickActionListener(BillListAdapter adapter, Bill bill) {
        action = 0;
        target = adapter;
        extra = bill;
    }

    public ClickActionListener(Bills f, Dialog d) {
        action = 1;
        target = f;
        extra = d;
    }

    public ClickActionListener(AllReceipts f, Dialog d) {
        action = 2;
        target = f;
        extra = d;
    }

    public ClickActionListener(Refund f, Dialog d) {
        action = 3;
        target = f;
        extra = d;
    }

    /**
     * Code 4: the text view's label decides the stored flag.
     */
    public ClickActionListener(Settings f, TextView t) {
        action = 4;
        target = f;
        extra = t;
    }

    public ClickActionListener(ReportsFragment f, Dialog d) {
        action = 5;
        target = f;
        extra = d;
    }

    public ClickActionListener(ChangeGodown f, Dialog d) {
        action = 6;
        target = f;
        extra = d;
    }

    /**
     * Code 7: the string is opened as a link through an ACTION_VIEW intent.
     */
    public ClickActionListener(help h, String url) {
        action = 7;
        target = h;
        extra = url;
    }

    public ClickActionListener(BalanceAdapter adapter, BalanceEntry e) {
        action = 8;
        target = adapter;
        extra = e;
    }

    /** The "No" of the remember-customer dialog: the entry is finished without saving the customer. */
    public ClickActionListener(SalesActivities activity, Dialog d) {
        action = 9;
        target = activity;
        extra = d;
    }

    public ClickActionListener(CreateGroup activity, Dialog d) {
        action = 10;
        target = activity;
        extra = d;
    }

    /**
     * Code 11: the calendar only supplies the date the picker opens on.
     */
    public ClickActionListener(CreditActivity activity, Calendar c) {
        action = 11;
        target = activity;
        extra = c;
    }

    public ClickActionListener(CreditActivity activity, Dialog d) {
        action = 12;
        target = activity;
        extra = d;
    }

    public ClickActionListener(AccountFragment fragment, Dialog d) {
        action = 13;
        target = fragment;
        extra = d;
    }

    public ClickActionListener(LinkAdapter adapter, LinkItem l) {
        action = 14;
        target = adapter;
        extra = l;
    }

    public ClickActionListener(ItemAdapter adapter, StockItem s) {
        action = 15;
        target = adapter;
        extra = s;
    }

    /**
     * Code 16: c becomes the saved customer's key and list name; the dialog is read from the
     * clicked view's tag, so the caller must put it there.
     */
    public ClickActionListener(SalesActivities activity, String c) {
        action = 16;
        target = activity;
        extra = c;
    }

    /**
     * Code 17, handled by the default branch.
     */
    public ClickActionListener(showItemDetails i, Dialog d) {
        action = 17;
        target = i;
        extra = d;
    }

    @Override
    public final void onClick(View v) {
        // Case order does not matter here; 9 sits after 16 because both end a sales entry the same
        // way.
        switch (action) {
            case 0:
                BillListAdapter adapter = (BillListAdapter) target;
                Bill bill = (Bill) extra;
                // Only the bill number is passed, together with the adapter's context and
                // activity.
                new DocumentExporter(adapter.context, adapter.activity).createInvoicePdf(bill.billNumber);
                break;

            case 1:
                Bills f = (Bills) target;
                Dialog d = (Dialog) extra;
                // The dialog is closed before onboarding starts, so it is not still showing when
                // the user returns.
                d.dismiss();
                f.startActivity(new Intent(f.context, OnboardingActivity.class));
                break;

            case 2:
                AllReceipts f2 = (AllReceipts) target;
                Dialog d2 = (Dialog) extra;
                // Same as case 1, for the receipts screen.
                d2.dismiss();
                f2.startActivity(new Intent(f2.context, OnboardingActivity.class));
                break;

            case 3:
                Refund f3 = (Refund) target;
                Dialog d3 = (Dialog) extra;
                d3.dismiss();
                // requireContext throws IllegalStateException if the fragment is detached; cases 1
                // and 2 read a stored context field instead.
                f3.startActivity(new Intent(f3.requireContext(), SubscriptionActivity.class));
                break;

            case 4:
                Settings f4 = (Settings) target;
                TextView t4 = (TextView) extra;
                // Only a valid subscription may change the PDF image setting; otherwise the
                // confirm dialog is shown and nothing is stored.
                if (f4.prefs.isSubscriptionValid()) {
                    UserPrefs prefs = f4.prefs;
                    // The option label tells which choice was picked
                    boolean startsWith = t4.getText().toString().startsWith("S");
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putBoolean("showAppImagePDF", startsWith);
                    // apply writes to disk in the background, but the new value is readable from
                    // the preferences at once.
                    editor.apply();
                } else {
                    f4.showConfirmDialog();
                }
                break;

            case 5:
                ReportsFragment f5 = (ReportsFragment) target;
                Dialog d5 = (Dialog) extra;
                // The dialog closes in both branches.
                d5.dismiss();
                RewardedAd ad5 = f5.videoAd;
                // A null ad means none is ready, so the user is asked to wait instead.
                if (ad5 != null) {
                    ad5.show(f5.activity, ProfileInitListener.INSTANCE);
                } else {
                    Context context5 = f5.context;
                    Toast.makeText(context5, context5.getString(R.string.waitSomeTime), Toast.LENGTH_SHORT).show();
                }
                break;

            case 6:
                ChangeGodown f6 = (ChangeGodown) target;
                Dialog d6 = (Dialog) extra;
                EditText text6 = (EditText) d6.findViewById(R.id.editTextTextPersonName);
                // Trimming makes a name of only spaces count as empty, which keeps the dialog open
                // with an error.
                String name6 = text6.getText().toString().trim();
                if (!name6.equals("")) {
                    CompanyRecord record6 = new CompanyRecord(name6, "g");
                    // The record is stored, then appended to both in-memory lists, so a spinner
                    // position still maps to the same index in godowns.
                    new GodownDao(f6.context).insert(record6);
                    f6.godowns.add(record6);
                    f6.godownNames.add(name6);
                    // A fresh adapter over the whole name list replaces the old one, so the new
                    // godown appears in the spinner.
                    ArrayAdapter adapter6 = new ArrayAdapter<>(f6.context, android.R.layout.simple_spinner_dropdown_item,
                            f6.godownNames);
                    f6.godownSpinner.setAdapter(adapter6);
                    d6.dismiss();
                } else {
                    text6.setError(f6.getString(R.string.required));
                    text6.requestFocus();
                }
                break;

            case 7:
                help h7 = (help) target;
                String url7 = (String) extra;
                // Uri.parse does not validate; if no app can handle the link, startActivity throws
                // ActivityNotFoundException.
                Uri uri7 = Uri.parse(url7);
                h7.startActivity(new Intent(Intent.ACTION_VIEW, uri7));
                break;

            case 8:
                BalanceAdapter a8 = (BalanceAdapter) target;
                BalanceEntry e8 = (BalanceEntry) extra;
                Intent intent8 = new Intent(a8.context, Add5.class);
                // Add5 receives only the party name, not the whole entry.
                intent8.putExtra("PARTY_NAME", e8.partyName);
                a8.context.startActivity(intent8);
                break;

            case 10:
                CreateGroup a10 = (CreateGroup) target;
                Dialog d10 = (Dialog) extra;
                d10.dismiss();
                // A plain new group leaves through the back dispatcher; in update mode, or when
                // started from a bill, RESULT_CANCELED goes to the caller's result callback
                // instead.
                if (!a10.isUpdateMode && !a10.isFromBill) {
                    a10.getOnBackPressedDispatcher().onBackPressed();
                } else {
                    a10.setResult(Activity.RESULT_CANCELED, new Intent());
                    a10.finish();
                }
                break;

            case 11:
                CreditActivity a11 = (CreditActivity) target;
                Calendar c11 = (Calendar) extra;
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so January passes
                // through as 0 unchanged.
                int year11 = c11.get(Calendar.YEAR);
                int month11 = c11.get(Calendar.MONTH);
                int day11 = c11.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog11 = new DatePickerDialog(a11.context,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, a11.dateSetListener, year11, month11, day11);
                Window window11 = dialog11.getWindow();
                // getWindow can return null; this fails with NullPointerException before the
                // background is set.
                Objects.requireNonNull(window11);
                // Colour 0 is fully transparent, so only the Holo dialog content shows.
                window11.setBackgroundDrawable(new ColorDrawable(0));
                dialog11.show();
                break;

            case 12:
                CreditActivity a12 = (CreditActivity) target;
                Dialog d12 = (Dialog) extra;
                d12.dismiss();
                a12.startActivity(new Intent(a12.context, MainActivity.class));
                // Finishing the credit screen after starting MainActivity means Back from
                // MainActivity does not return to it.
                a12.finish();
                break;

            case 13:
                AccountFragment a13 = (AccountFragment) target;
                Dialog d13 = (Dialog) extra;
                TextToSpeech tts13 = a13.speech;
                // Speech is stopped before the dialog closes; the engine may not exist yet. The
                // speaking flag is cleared, so the next "Start speaking" speaks again.
                if (tts13 != null) {
                    tts13.stop();
                }
                a13.loading = false;
                d13.dismiss();
                break;

            case 14:
                LinkAdapter a14 = (LinkAdapter) target;
                LinkItem l14 = (LinkItem) extra;
                Uri uri14 = Uri.parse(l14.url);
                Intent intent14 = new Intent(Intent.ACTION_VIEW, uri14);
                a14.context.startActivity(intent14);
                break;

            case 15:
                ItemAdapter a15 = (ItemAdapter) target;
                StockItem s15 = (StockItem) extra;
                Intent intent15 = new Intent(a15.context, showItemDetails.class);
                intent15.putExtra("itemName", s15.modelName);
                a15.context.startActivity(intent15);
                break;

            case 16:
                SalesActivities a16 = (SalesActivities) target;
                String c16 = (String) extra;
                ((Dialog) v.getTag()).dismiss();
                // Table and column names come from this helper instance, which is made anew on
                // each click.
                CustomerDatabaseHelper helper16 = new CustomerDatabaseHelper(a16.context);
                // Values are trimmed before storing; a purchase has no address or phone fields.
                String first16 = a16.isPurchase ? "" : a16.customerFields.get(0).getText().toString().trim();
                String second16 = a16.isPurchase ? "" : a16.customerFields.get(1).getText().toString().trim();
                // Store the two entered values under the given key, then finish the entry
                SQLiteDatabase db16 = helper16.getWritableDatabase();
                ContentValues values16 = new ContentValues();
                values16.put(helper16.keyColumn, c16);
                values16.put(helper16.firstColumn, first16);
                values16.put(helper16.secondColumn, second16);
                db16.insert(helper16.tableName, null, values16);
                // The database is closed right after the single insert; a failed insert returns -1
                // and the remaining steps still run.
                db16.close();
                // The name joins the saved list, so the next bill knows this customer.
                String names16 = a16.appSettings.preferences.getString("customerNameList", "");
                // Worked example: an empty list and the name "A" store "A"; a later "B" stores
                // "A,B".
                a16.appSettings.preferences.edit().putString("customerNameList", names16.equals("") ? c16 : names16 + "," + c16).apply();
                // The in-memory list is updated as well, so this screen knows the customer without
                // rereading preferences.
                a16.customerNames.add(c16);
                // Then the entry is finished as SalesActivities.finishEntry does for a known customer.
                if (a16.isPurchase) {
                    a16.addedToDatabase();
                } else {
                    a16.saveBillNumber();
                }
                break;

            case 9:
                SalesActivities a9 = (SalesActivities) target;
                ((Dialog) extra).dismiss();
                if (a9.isPurchase) {
                    a9.addedToDatabase();
                } else {
                    a9.saveBillNumber();
                }
                break;

            default:
                // Reached for code 17; the keyboard is hidden after the dialog closes.
                showItemDetails i17 = (showItemDetails) target;
                Dialog d17 = (Dialog) extra;
                d17.dismiss();
                i17.hideKeyboard();
                break;
        }
    }
}
