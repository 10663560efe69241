/*
 * Routes click events from many screens through one listener class. Each constructor fixes an
 * action code together with a target screen, fragment or adapter and one extra argument, and
 * onClick switches on that code to run the matching handler. Many handlers close a dialog and then
 * leave the screen. The others send feedback to Firestore, request a password reset mail, post a
 * payment request through Retrofit, copy a PDF into a Download folder, toggle a floating menu,
 * open a date picker, or delete a stock item from two local databases. An instance keeps no state
 * beyond its three final fields; handlers read and write fields of the target objects.
 */
package app.dialog;

import app.listeners.PaymentOrderCallback;

import androidx.core.content.ContextCompat;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.balance.AccountFragment;
import app.listeners.ProfileInitListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrenia.accountbook.DrawerFragments.AllBills.Bills;
import com.pelrenia.accountbook.DrawerFragments.AllReceipts.AllReceipts;
import com.pelrenia.accountbook.DrawerFragments.Feedback;
import com.pelrenia.accountbook.DrawerFragments.Profile;
import com.pelrenia.accountbook.DrawerFragments.Refund;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.DrawerFragments.SupportActivity;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;
import com.pelrenia.accountbook.StocksSection.SalesActivities;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

import app.export.DocumentExporter;
import app.reports.TransactionAdapter;
import app.settings.BackupApi;
import app.settings.UserPrefs;
import app.stock.StockItem;
import dialogs.OnboardingActivity;
import receipts.ActivityHost;
import qc.CreditEntry;
import stock.StockDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import results.DeleteTaskListener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance is built for one click action. The constructors pair each target and argument type
 * with an action code, and the fields are final, so the casts in onClick match whatever a
 * constructor stored.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    // Selects which of the click actions below is run.
    public final int action;
    /**
     * The screen, fragment, adapter or host that the action works on. It is held as Object and
     * cast back in onClick to the type its constructor took.
     */
    public final Object target;
    /**
     * The per-action extra: a dialog to dismiss, a view or field to read, a file root, a calendar,
     * a list of indices, a record or a preference helper.
     */
    public final Object argument;

    /**
     * Runs on the thread that delivers the click. Every branch finishes its work before returning,
     * except the Firestore write, the password mail and the Retrofit call, which complete later.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 18 have their own cases, and code 19 reaches default. Each case ends with
        // return, so no case falls through into the next.
        switch (this.action) {
            case 0:
                ReportsFragment reportsFragment = (ReportsFragment) this.target;
                Dialog reportsDialog = (Dialog) this.argument;
                // Throws NullPointerException here if the target is null, before the dialog is
                // touched.
                Objects.requireNonNull(reportsFragment);
                reportsDialog.dismiss();
                // A null ad leads to the wait message instead of showing anything.
                RewardedAd resultCallback = reportsFragment.interstitialAd;
                if (resultCallback != null) {
                    // ProfileInitListener.INSTANCE receives the reward callback when the user
                    // earns the reward.
                    resultCallback.show(reportsFragment.activity, ProfileInitListener.INSTANCE);
                } else {
                    Context context = reportsFragment.context;
                    Toast.makeText(context, context.getString(R.string.waitSomeTime), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                Bills bills = (Bills) this.target;
                Dialog dialog = (Dialog) this.argument;
                Objects.requireNonNull(bills);
                dialog.dismiss();
                // Starts MainActivity without finishing the Bills screen, so that screen stays on
                // the back stack.
                bills.startActivity(new Intent(bills.context, MainActivity.class));
                return;
            case 2:
                AllReceipts allReceipts = (AllReceipts) this.target;
                Dialog dialog2 = (Dialog) this.argument;
                Objects.requireNonNull(allReceipts);
                dialog2.dismiss();
                allReceipts.startActivity(new Intent(allReceipts.context, MainActivity.class));
                return;
            case 3:
                ActivityHost activityHost = (ActivityHost) this.target;
                CreditEntry creditEntry = (CreditEntry) this.argument;
                // There is no null check or dismiss here. The exporter is built from the host's
                // context and settings and writes the receipt PDF chosen by the entry's receipt
                // number.
                DocumentExporter documentExporter = new DocumentExporter(activityHost.context, activityHost.settings);
                documentExporter.createReceiptPdf(creditEntry.receiptNumber);
                return;
            case 4:
                final Feedback feedback = (Feedback) this.target;
                View view2 = (View) this.argument;
                Objects.requireNonNull(feedback);
                EditText editText = (EditText) view2.findViewById(R.id.quantityEntry5);
                EditText editText2 = (EditText) view2.findViewById(R.id.quantityEntry6);
                String feedbackText = editText.getText().toString().trim();
                final String contactText = editText2.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and gets the
                // required error. The contact field may stay empty.
                if (!feedbackText.equals("")) {
                    final HashMap hashMap = new HashMap();
                    hashMap.put("data", feedbackText);
                    hashMap.put("contact", contactText);
                    Context context = feedback.requireContext();
                    // The sender's email comes from the private preferences file named by the
                    // userDetailsString resource, under key emailId, with the given default when
                    // nothing is stored.
                    hashMap.put("email", context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE).getString("emailId", ""));
                    // The feedback goes to a new document with a generated id. The write is
                    // asynchronous: the success toast and the clearing of the field happen at
                    // once, whether or not the write later succeeds.
                    FirebaseFirestore.getInstance().collection("Feedbacks").add(hashMap);
                    Toast.makeText(feedback.requireContext(), feedback.getString(R.string.feedBackSuccss), Toast.LENGTH_SHORT).show();
                    // Only the feedback field is cleared; the contact text stays for the next
                    // message.
                    editText.setText("");
                } else {
                    editText.setError(feedback.getString(R.string.required));
                    editText.requestFocus();
                }
                return;
            case 5:
                Profile profile = (Profile) this.target;
                Dialog dialog3 = (Dialog) this.argument;
                Objects.requireNonNull(profile);
                dialog3.dismiss();
                profile.startActivity(new Intent(profile.context, OnboardingActivity.class));
                return;
            case 6:
                Refund refund = (Refund) this.target;
                Dialog dialog4 = (Dialog) this.argument;
                Objects.requireNonNull(refund);
                dialog4.dismiss();
                Intent intent = new Intent(refund.requireContext(), MainActivity.class);
                refund.startActivity(intent);
                return;
            case 7:
                Refund refund2 = (Refund) this.target;
                UserPrefs userPrefs = (UserPrefs) this.argument;
                Objects.requireNonNull(refund2);
                // The password reset mail is asked for only when connected. The progress dialog goes to
                // DeleteTaskListener, whose result is delivered on the main thread, so no one but
                // that listener closes it.
                if (userPrefs.isNetworkConnected()) {
                    Dialog dialog5 = userPrefs.createLayoutDialog("progress");
                    dialog5.show();
                    // The mail goes to the email id read from the preferences helper, not to
                    // anything typed on screen.
                    refund2.auth.sendPasswordResetEmail(userPrefs.getEmailId()).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DeleteTaskListener(refund2, dialog5));
                } else {
                    Toast.makeText(refund2.requireContext(), refund2.getString(R.string.connect), Toast.LENGTH_SHORT).show();
                }
                return;
            case 8:
                Settings settings = (Settings) this.target;
                TextView textView = (TextView) this.argument;
                // Without a valid subscription the preference is left unchanged and a confirm
                // dialog is shown instead.
                if (settings.prefs.isSubscriptionValid()) {
                    UserPrefs userPrefs2 = settings.prefs;
                    // The check is case-sensitive on the first character. A text of Sample stores
                    // true, while sample or an empty text stores false.
                    boolean showAppName = textView.getText().toString().startsWith("S");
                    SharedPreferences.Editor edit = userPrefs2.preferences.edit();
                    edit.putBoolean("showAppNamePDF", showAppName);
                    // apply changes the in-memory value at once and writes it to disk
                    // asynchronously.
                    edit.apply();
                } else {
                    settings.showConfirmDialog();
                }
                return;
            case 9:
                TransactionAdapter transactionAdapter = (TransactionAdapter) this.target;
                StockItem stockItem = (StockItem) this.argument;
                Objects.requireNonNull(transactionAdapter);
                // Opens the details screen through the adapter's context, passing the item's model
                // name under the extra key itemName.
                Intent intent2 = new Intent(transactionAdapter.context, showItemDetails.class);
                intent2.putExtra("itemName", stockItem.modelName);
                transactionAdapter.context.startActivity(intent2);
                return;
            case 10:
                final SupportActivity supportActivity = (SupportActivity) this.target;
                EditText amountEditText = (EditText) this.argument;
                EditText editText3 = (EditText) supportActivity.findViewById(R.id.quantityEntry8);
                EditText editText4 = (EditText) supportActivity.findViewById(R.id.quantityEntry10);
                EditText editText5 = (EditText) supportActivity.findViewById(R.id.quantityEntry11);
                final String name = editText3.getText().toString().trim();
                // The amount is kept in the activity's text field rather than a local, so it stays
                // readable after this click returns.
                supportActivity.text = amountEditText.getText().toString().trim();
                final String contact = editText4.getText().toString().trim();
                final String feed = editText5.getText().toString().trim();
                // Name is checked before amount, so with both empty only the name field shows the
                // error. Contact and feed are stored even when empty.
                if (name.equals("")) {
                    editText3.setError(supportActivity.getString(R.string.required));
                    editText3.requestFocus();
                } else if (supportActivity.text.equals("")) {
                    amountEditText.setError(supportActivity.getString(R.string.required));
                    amountEditText.requestFocus();
                } else {
                    // A fresh UserPrefs and a fresh values map replace whatever the activity held
                    // from an earlier click.
                    supportActivity.prefs = new UserPrefs(supportActivity.context);
                    HashMap hashMap2 = new HashMap();
                    supportActivity.values = hashMap2;
                    hashMap2.put("name", name);
                    supportActivity.values.put("amount", supportActivity.text);
                    supportActivity.values.put("contact", contact);
                    supportActivity.values.put("feed", feed);
                    // The progress dialog is handed to PaymentOrderCallback together with the
                    // activity; this code never closes it.
                    final Dialog progressDialog = supportActivity.prefs.createLayoutDialog("progress");
                    progressDialog.show();
                    // A lenient Gson accepts JSON that strict parsing would reject, such as
                    // unquoted names.
                    Gson jsonMapper = new GsonBuilder().setLenient().create();
                    final Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(supportActivity.getString(R.string.baseUrl2));
                    builder.addConverterFactory(GsonConverterFactory.create(jsonMapper));
                    // Answers on the main thread, as Retrofit does by itself on a device.
                    builder.callbackExecutor(ContextCompat.getMainExecutor(supportActivity));
                    // Only the amount goes into the request; name, contact and feed stay in the
                    // activity's values map. enqueue returns at once, and the callback receives
                    // the result.
                    builder.build().create(BackupApi.class).getOrdersGhochi(String.valueOf(supportActivity.text)).enqueue(new PaymentOrderCallback(supportActivity, progressDialog));
                }
                return;
            case 11:
                final SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                Dialog dialog6 = (Dialog) this.argument;
                Objects.requireNonNull(subscriptionActivity);
                // The dialog is closed first. Then a back press is dispatched, MainActivity is
                // started and the activity finishes.
                dialog6.dismiss();
                subscriptionActivity.getOnBackPressedDispatcher().onBackPressed();
                subscriptionActivity.startActivity(new Intent(subscriptionActivity, MainActivity.class));
                subscriptionActivity.finish();
                return;
            case 12:
                final pdfDownloaded pdfdownloaded = (pdfDownloaded) this.target;
                File file = (File) this.argument;
                Objects.requireNonNull(pdfdownloaded);
                // The Download folder is a child of the given file, so a root of base gives
                // base/Download.
                File file2 = new File(file.toString() + "/Download");
                boolean directoryReady = true;
                // An existing folder is used as is. Otherwise mkdirs creates it with any missing
                // parents, and if that fails the click ends with no copy and no message.
                if (!file2.exists()) {
                    directoryReady = file2.mkdirs();
                }
                if (directoryReady) {
                    // Source and target share the file name, so a file of that name already in
                    // Download is overwritten.
                    String sourcePath = pdfdownloaded.fileDirectory.toString() + "/" + pdfdownloaded.fileName;
                    String targetPath = file2.toString() + "/" + pdfdownloaded.fileName;
                    try (FileInputStream fileInputStream = new FileInputStream(sourcePath);
                         FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                        // Copies in blocks of up to 1024 bytes until read returns -1. For example,
                        // a 2500-byte file takes reads of 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // The toast appears only after the whole copy. The try-with-resources
                        // block also closes both streams when an IOException ends the copy early.
                        Toast.makeText(pdfdownloaded, "Downloaded", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        // A failure is only printed; the user sees no message.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                CreateGroup createGroup = (CreateGroup) this.target;
                Dialog dialog7 = (Dialog) this.argument;
                Objects.requireNonNull(createGroup);
                // Like the subscription and item-deletion cases, and unlike the Bills, AllReceipts
                // and Refund cases, this one also finishes the current activity.
                dialog7.dismiss();
                createGroup.startActivity(new Intent(createGroup.context, MainActivity.class));
                createGroup.finish();
                return;
            case 14:
                final CreditActivity creditActivity = (CreditActivity) this.target;
                Dialog dialog8 = (Dialog) this.argument;
                Objects.requireNonNull(creditActivity);
                dialog8.dismiss();
                // Leaves through the back-press dispatcher rather than calling finish, so any
                // enabled back callbacks get to handle it first.
                creditActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 15:
                AccountFragment accountFragment = (AccountFragment) this.target;
                List list = (List) this.argument;
                // ready marks the menu as open. When it is false the menu opens, when it is true
                // the menu closes, and each branch flips it.
                if (!accountFragment.ready) {
                    for (View view3 : accountFragment.stockViews) {
                        // A view is shown unless its index is in the list, but creditDebitEnabled
                        // shows all of them. With four views, list [1, 3] and the flag off, views
                        // 0 and 2 fade in, while 1 and 3 keep their current visibility.
                        if (!list.contains(Integer.valueOf(accountFragment.stockViews.indexOf(view3))) || accountFragment.creditDebitEnabled) {
                            view3.setVisibility(View.VISIBLE);
                            // Each shown view fades up over 800 milliseconds.
                            YoYo.with(Techniques.FadeInUp).duration(800L).playOn(view3);
                        }
                    }
                    accountFragment.addButton.startAnimation(accountFragment.openAnim);
                    accountFragment.ready = true;
                    return;
                }
                // Closing hides every view, including those the list held back, and plays the
                // closing animation on the add button.
                for (View view4 : accountFragment.stockViews) {
                    view4.setVisibility(View.GONE);
                }
                accountFragment.addButton.startAnimation(accountFragment.closeAnim);
                accountFragment.ready = false;
                return;
            case 16:
                AddNewItem addNewItem = (AddNewItem) this.target;
                Calendar calendar = (Calendar) this.argument;
                Objects.requireNonNull(addNewItem);
                // Calendar.get with 1, 2 and 5 reads YEAR, MONTH and DAY_OF_MONTH. The month is
                // zero-based, which is what DatePickerDialog expects, so no adjustment is needed.
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                // The picked date goes to the item screen's dateSetListener, not to this listener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(addNewItem.context, android.R.style.Theme_Holo_Light_Dialog_MinWidth, addNewItem.dateSetListener, year, month, day);
                Window window = datePickerDialog.getWindow();
                Objects.requireNonNull(window);
                // A colour of 0 is fully transparent, so the dialog window draws no background of
                // its own behind the Holo dialog.
                window.setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
                return;
            case 17:
                AddNewItem addNewItem2 = (AddNewItem) this.target;
                Dialog dialog9 = (Dialog) this.argument;
                Objects.requireNonNull(addNewItem2);
                dialog9.dismiss();
                // The item screen stays open; only its resetForm is called, after the dialog
                // closes.
                addNewItem2.resetForm();
                return;
            case 18:
                final SalesActivities salesActivities = (SalesActivities) this.target;
                Dialog dialog10 = (Dialog) this.argument;
                Objects.requireNonNull(salesActivities);
                dialog10.dismiss();
                salesActivities.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // Reached for action 19, which only the showItemDetails constructor sets.
                showItemDetails showitemdetails = (showItemDetails) this.target;
                Dialog dialog11 = (Dialog) this.argument;
                Objects.requireNonNull(showitemdetails);
                dialog11.dismiss();
                Dialog deleteProgressDialog = showitemdetails.prefs.createLayoutDialog("progress");
                deleteProgressDialog.show();
                // Two different StockDatabase classes are opened. The one from the stock package
                // serves STOCK_TABLE_NEW_UPDATED, and the one from app.stock serves
                // STOCK_TABLE_NEW.
                StockDatabase stockDatabase = new StockDatabase(showitemdetails.context);
                app.stock.StockDatabase stockDatabase2 = new app.stock.StockDatabase(showitemdetails.context);
                String itemName = showitemdetails.itemName;
                String godownName = showitemdetails.prefs.getGodownName();
                String defaultGodown = stockDatabase.godownName;
                // A null or empty godown preference falls back to the database's own godownName,
                // so the delete still targets one godown.
                if (godownName == null || godownName.equals("")) {
                    godownName = defaultGodown;
                }
                SQLiteDatabase writableDatabase = stockDatabase.getWritableDatabase();
                // Removes only this item's rows in that godown; the same item in other godowns
                // stays.
                writableDatabase.delete("STOCK_TABLE_NEW_UPDATED", "Item_Name =? AND Godown_Name =?", new String[]{itemName, godownName});
                writableDatabase.close();
                // The name list is saved only when it held the item, so a missing name causes no
                // write.
                if (showitemdetails.accountNames.contains(showitemdetails.itemName)) {
                    showitemdetails.accountNames.remove(showitemdetails.itemName);
                    showitemdetails.prefs.saveNamesListForStockItems(showitemdetails.accountNames);
                }
                String modelName = showitemdetails.itemName;
                SQLiteDatabase writableDatabase2 = stockDatabase2.getWritableDatabase();
                // This table is matched by model name alone, so the model's rows are removed
                // whatever their godown.
                writableDatabase2.delete("STOCK_TABLE_NEW", "Model_Name =?", new String[]{String.valueOf(modelName)});
                writableDatabase2.close();
                // Both deletes run synchronously on the click's thread, so the progress dialog is
                // dismissed only after they finish.
                deleteProgressDialog.dismiss();
                Toast.makeText(showitemdetails.context, showitemdetails.itemName + showitemdetails.getString(R.string.deletedSuccessfully), Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(showitemdetails.context, MainActivity.class);
                // Returns to MainActivity and finishes the details screen, whose item rows were
                // just deleted.
                showitemdetails.startActivity(intent3);
                showitemdetails.finish();
                return;
        }
    }

    /**
     * The constructors fix the action code from the types they take. Java picks the overload from
     * the static types at the call, so one target class can map to two codes. Refund does this,
     * giving 6 with a Dialog and 7 with a UserPrefs.
     */
    public DispatchingClickListener(ReportsFragment target, Dialog argument) {
        this.action = 0;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Bills target, Dialog argument) {
        this.action = 1;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(AllReceipts target, Dialog argument) {
        this.action = 2;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Feedback target, View argument) {
        this.action = 4;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Profile target, Dialog argument) {
        this.action = 5;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Refund target, Dialog argument) {
        this.action = 6;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Refund target, UserPrefs argument) {
        this.action = 7;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(Settings target, TextView argument) {
        this.action = 8;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(SupportActivity target, EditText argument) {
        this.action = 10;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(SubscriptionActivity target, Dialog argument) {
        this.action = 11;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(pdfDownloaded target, File argument) {
        this.action = 12;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(CreateGroup target, Dialog argument) {
        this.action = 13;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(CreditActivity target, Dialog argument) {
        this.action = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * AddNewItem with a Dialog gives 17, which resets the form. With a Calendar, in the next
     * constructor, it gives 16, the date picker.
     */
    public DispatchingClickListener(AddNewItem target, Dialog argument) {
        this.action = 17;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(AddNewItem target, Calendar argument) {
        this.action = 16;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(SalesActivities target, Dialog argument) {
        this.action = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 19 has no case of its own and is handled by the default branch of onClick.
     */
    public DispatchingClickListener(showItemDetails target, Dialog argument) {
        this.action = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 3 exports the entry's receipt PDF without dismissing anything.
     */
    public DispatchingClickListener(ActivityHost target, CreditEntry argument) {
        this.action = 3;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingClickListener(TransactionAdapter target, StockItem argument) {
        this.action = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The list holds the indices of stockViews to keep hidden when the menu opens, unless
     * creditDebitEnabled is set.
     */
    public DispatchingClickListener(AccountFragment target, List argument) {
        this.action = 15;
        this.target = target;
        this.argument = argument;
    }
}
