/*
 * Routes clicks from many unrelated screens through one listener. Each constructor takes a
 * different target type and fixes a kind from 0 to 8, and onClick casts target back to that type
 * and runs the matching action. Kinds 0 to 2 open the support screen, and kind 3 dispatches again
 * on the clicked view's tag for the account screen. Kind 4 records a skipped login and moves to
 * the main screen, kind 5 builds the calculator dialog, and kind 6 queues an onboarding name.
 * Kinds 7 and 8 dismiss or cancel a dialog. Kind and target are both fixed at construction, so
 * each branch's cast matches its target.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.balance.AccountFragment;
import app.balance.BalanceDialogCallback;
import app.balance.SpeechRateListener;
import app.balance.TtsInitListener;
import app.dialog.DismissClickListener;
import balance.BalanceEntry;
import app.party.PartyDatabaseHelper;
import app.reports.ReportClickAction;
import app.settings.Calculator;
import app.settings.CalculatorClickListener;
import app.settings.UserPrefs;
import app.ui.actions.ClickActionListener;
import com.pelrenia.accountbook.DrawerFragments.AboutUs;
import com.pelrenia.accountbook.DrawerFragments.PrivacyPolicy;
import com.pelrenia.accountbook.DrawerFragments.SupportActivity;
import com.pelrenia.accountbook.DrawerFragments.TermsAndConditions;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;
import dialogs.OnboardingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, one value per target type, and it picks both the onClick
     * branch and the type that target is cast to.
     */
    public final int kind;
    /**
     * Held as Object so one field can carry any of the nine target types, with kind saying which
     * one it is.
     */
    public final Object target;

    public MultiClickListener(final AboutUs fragment) {
        kind = 0;
        target = fragment;
    }

    public MultiClickListener(final PrivacyPolicy fragment) {
        kind = 1;
        target = fragment;
    }

    public MultiClickListener(final TermsAndConditions fragment) {
        kind = 2;
        target = fragment;
    }

    public MultiClickListener(final AccountFragment accountFragment) {
        kind = 3;
        target = accountFragment;
    }

    public MultiClickListener(final LoginActivityClass loginActivity) {
        kind = 4;
        target = loginActivity;
    }

    public MultiClickListener(final MainActivity mainActivity) {
        kind = 5;
        target = mainActivity;
    }

    public MultiClickListener(final OnboardingActivity onboardingActivity) {
        kind = 6;
        target = onboardingActivity;
    }

    /**
     * Kind 7 keeps the thread, and the click later dismisses the dialog held by its outer
     * AddNewItem.
     */
    public MultiClickListener(final AddNewItem.CodeAdderThread codeAdderThread) {
        kind = 7;
        target = codeAdderThread;
    }

    /**
     * Kind 8 reaches the default branch of onClick, which calls this listener's onCancelled.
     */
    public MultiClickListener(final UserPrefs.CompanyDialogListener companyDialogListener) {
        kind = 8;
        target = companyDialogListener;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 to 7 reaches default, which casts target to CompanyDialogListener,
        // and only the kind-8 constructor supplies that type.
        switch (kind) {
            // Kinds 0, 1 and 2 do the same thing from three fragments: start SupportActivity with
            // the fragment's required context.
            case 0: {
                final AboutUs fragment = (AboutUs) target;
                Objects.requireNonNull(fragment);
                // requireContext throws if the fragment is no longer attached to a context when
                // the click arrives.
                fragment.startActivity(new Intent(fragment.requireContext(), SupportActivity.class));
                break;
            }
            case 1: {
                final PrivacyPolicy fragment = (PrivacyPolicy) target;
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.requireContext(), SupportActivity.class));
                break;
            }
            case 2: {
                final TermsAndConditions fragment = (TermsAndConditions) target;
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.requireContext(), SupportActivity.class));
                break;
            }
            case 3: {
                final AccountFragment fragment = (AccountFragment) target;
                int modeDefault = AccountFragment.MODE_DEFAULT;
                Objects.requireNonNull(fragment);
                // The view's tag picks the action, so getTag() must be non-null or toString
                // throws, and a tag matching no case does nothing.
                switch (view.getTag().toString()) {
                    case "CHANGE_DATE":
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int mon = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // The picker opens on today's date, using Calendar's zero-based month, and
                        // reports the chosen date to the fragment's dateListener.
                        DatePickerDialog datePicker = new DatePickerDialog(fragment.context, android.R.style.Theme_Holo_Light_Dialog_MinWidth, fragment.dateListener, year, mon, day);
                        Window window = datePicker.getWindow();
                        Objects.requireNonNull(window);
                        // Color 0 is fully transparent, so only the picker's own content is drawn.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        datePicker.show();
                        break;
                    case "CREDIT_DEBIT":
                        // With credit/debit enabled, a Cash In Hand party is ensured and the
                        // credit screen opens; otherwise a dialog is shown instead.
                        if (fragment.creditDebitEnabled) {
                            PartyDatabaseHelper partyDbHelper = new PartyDatabaseHelper(fragment.requireContext());

                            // Make sure a "Cash In Hand" party exists for this shop before opening the credit screen
                            if (partyDbHelper.getCashInHandName(fragment.shopName).equals("")) {

                                String shop = fragment.shopName;
                                // The new party row is stamped with the fragment's currently
                                // selected date, and its opening balance is stored as the string
                                // "0".
                                String currDate = fragment.selectedDate;
                                SQLiteDatabase db = partyDbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();

                                values.put("Party_Name", "Cash In Hand");
                                values.put("Date", currDate);
                                values.put("Party_Balance", "0");
                                values.put("Party_Address", "");
                                values.put("Party_Tax_Id", "no");
                                values.put("Party_Group", "Cash In Hand");
                                values.put("Party_Address2", "");
                                values.put("Account_Holder_Name", "");
                                values.put("Account_Number", "");
                                values.put("IFSC", "");
                                values.put("Bank_Name", "");
                                values.put("Bank_Branch", "");
                                values.put("Country", "");
                                values.put("State", "");
                                values.put("Pin_Code", "");
                                // A null or empty shop name on the fragment falls back to the
                                // helper's own shopName.
                                values.put("Shop_Name", shop == null || shop.equals("") ? partyDbHelper.shopName : shop);

                                // SQLiteDatabase.insert reports failure by returning -1 rather
                                // than throwing.
                                db.insert("Party_Table", null, values);

                                db.close();

                            }

                            fragment.startActivity(new Intent(fragment.context, CreditActivity.class));
                        } else {
                            // The credit_dialog layout offers auto-complete over the fragment's
                            // entry names.
                            Dialog dialog1 = fragment.prefs.createLayoutDialog("credit_dialog");

                            AutoCompleteTextView autoCompleteTextView = dialog1.findViewById(R.id.textView15);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.context, android.R.layout.simple_list_item_1, fragment.entryNames);
                            autoCompleteTextView.setAdapter(adapter);

                            // ADDENTRY passes the fragment, the dialog and the typed field to
                            // ReportClickAction, while the cancel and close views use
                            // DismissClickListener with kinds 15 and 16.
                            dialog1.findViewById(R.id.ADDENTRY).setOnClickListener(new ReportClickAction(fragment, dialog1, autoCompleteTextView));

                            dialog1.findViewById(R.id.CANCELENTRY).setOnClickListener(new DismissClickListener(dialog1, 15));

                            dialog1.findViewById(R.id.imc).setOnClickListener(new DismissClickListener(dialog1, 16));

                            dialog1.show();
                        }
                        break;
                    case "CHANGE_BALANCE":
                        // The refresh thread is started first, so it runs alongside the building
                        // and showing of the dialog below.
                        fragment.new RefreshThread().start();
                        // The dialog is kept in changeBalanceDialog on the fragment, so it stays
                        // reachable after this click returns.
                        fragment.changeBalanceDialog = fragment.prefs.createErrorDialog(
                                fragment.getString(R.string.watch),
                                fragment.getString(R.string.later3),
                                new BalanceDialogCallback(fragment),
                                fragment.getString(R.string.getSubscription4)
                        );
                        fragment.changeBalanceDialog.show();
                        break;
                    case "VOICE":

                        Toast.makeText(fragment.context, "Coming Soon", Toast.LENGTH_SHORT).show();

                        break;
                    case "SPEAK":
                        // The dialog is shown first, and its views are wired in the same call, so
                        // no tap can reach it before the wiring finishes.
                        Dialog speakDialog = fragment.prefs.createLayoutDialog("speak_dialog");
                        speakDialog.show();

                        // Builds one phrase per entry, all joined into str1, which
                        // ReportClickAction receives below.
                        StringBuilder str1 = new StringBuilder();

                        for (BalanceEntry ea : fragment.entries) {
                            String type;
                            type = "You have to ";
                            boolean minus;
                            // openingBalance wins when set, otherwise balance is used. A leading
                            // "-" means pay. For example, balance "500" for party A gives "You
                            // have to receive500 from A , ".
                            minus = ea.openingBalance != null ? ea.openingBalance.startsWith("-") : ea.balance.startsWith("-");
                            String direction = minus ? "pay" : "receive";
                            type += direction;
                            type += ea.openingBalance == null ? ea.balance : ea.openingBalance;
                            type += direction.equals("receive") ? " from " : " to ";
                            type += ea.partyName + " , ";
                            str1.append(type);
                        }

                        // A new TextToSpeech engine is created on every SPEAK click and stored on
                        // the fragment, and TtsInitListener receives its init status.
                        fragment.speech = new TextToSpeech(fragment.context, new TtsInitListener(fragment));

                        TextView textView116 = speakDialog.findViewById(R.id.textView116);

                        // Tapping textView116 passes the built phrases to ReportClickAction, and
                        // textView129 goes to ClickActionListener with the dialog.
                        speakDialog.findViewById(R.id.textView116).setOnClickListener(new ReportClickAction(fragment, str1, textView116));

                        speakDialog.findViewById(R.id.textView129).setOnClickListener(new ClickActionListener(fragment, speakDialog));

                        TextView textView119 = speakDialog.findViewById(R.id.textView119);
                        SeekBar seekBar = speakDialog.findViewById(R.id.seekBar);

                        // Seek bar changes go to SpeechRateListener along with textView119.
                        seekBar.setOnSeekBarChangeListener(new SpeechRateListener(fragment, textView119));
                        break;

                    // CREATE_NEW and CREATE_GROUP open the same CreateGroup screen and differ only
                    // in the "which" extra, "frag" versus "group".
                    case "CREATE_NEW": {
                        Intent intent1 = new Intent(fragment.context, CreateGroup.class);
                        intent1.putExtra("which", "frag");
                        fragment.startActivity(intent1);
                        break;
                    }
                    case "CREATE_GROUP": {
                        Intent intent = new Intent(fragment.context, CreateGroup.class);
                        intent.putExtra("which", "group");
                        fragment.startActivity(intent);
                        break;
                    }
                }
                break;
            }
            // Saves loginSkipped as true with apply, which updates memory at once and writes to
            // disk in the background, then starts MainActivity and finishes the login screen so
            // back does not return to it.
            case 4: {
                final LoginActivityClass loginActivity = (LoginActivityClass) target;
                final SharedPreferences.Editor editor = loginActivity.dialogHelper.preferences.edit();
                editor.putBoolean("loginSkipped", true);
                editor.apply();
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                loginActivity.finish();
                break;
            }
            case 5: {
                final MainActivity mainActivity = (MainActivity) target;
                Objects.requireNonNull(mainActivity);
                // A fresh Calculator is built on each click, and its fields are filled from the
                // dialog's views right after show, within the same UI-thread call.
                Calculator calculator = new Calculator(mainActivity);
                Dialog dg = calculator.store.createLayoutDialog("calculator_layout");
                dg.show();
                calculator.display = dg.findViewById(R.id.textView);
                calculator.solutionText = dg.findViewById(R.id.textView2);
                ImageView close = dg.findViewById(R.id.imageView3);
                calculator.taxBreakdown = dg.findViewById(R.id.textView3);
                calculator.igstText = dg.findViewById(R.id.textView4);
                // digits gets the eleven digit-key labels, "00" included, and operators gets the
                // four signs /, x, + and -.
                calculator.digits = new ArrayList<>();
                calculator.operators = new ArrayList<>();
                calculator.digits.clear();
                calculator.operators.clear();
                String[] d = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00"};
                String[] o = new String[]{"/", "x", "+", "-"};
                calculator.digits.addAll(Arrays.asList(d));
                calculator.operators.addAll(Arrays.asList(o));

                close.setOnClickListener(new CalculatorClickListener(calculator, 0));

                // IDs button1 to button21 are resolved by name and all share
                // CalculatorClickListener kind 1. Each of these IDs must exist in the layout,
                // because a missing name gives 0 and the call on the resulting null view throws.
                for (int i = 1; i < 22; i++) {
                    dg.findViewById(calculator.context.getResources().getIdentifier("button" + i, "id", calculator.context.getPackageName())).setOnClickListener(new CalculatorClickListener(calculator, 1));
                }

                // The plain R.id.button gets kind 2.
                dg.findViewById(R.id.button).setOnClickListener(new CalculatorClickListener(calculator, 2));

                // imc15 closes the dialog through the sales package's DismissClickListener, not
                // the app.dialog one imported above.
                dg.findViewById(R.id.imc15).setOnClickListener(new app.sales.ui.DismissClickListener(dg, 1));

                // The eight keys button81 to button88 share kind 3.
                for (int i = 81; i < 89; i++) {
                    dg.findViewById(calculator.context.getResources().getIdentifier("button" + i, "id", calculator.context.getPackageName())).setOnClickListener(new CalculatorClickListener(calculator, 3));
                }
                break;
            }
            case 6: {
                final OnboardingActivity act = (OnboardingActivity) target;
                // The text is trimmed, so an entry of only spaces counts as empty.
                final String nm = act.nameField.getText().toString().trim();
                ((act.findViewById(R.id.addFieldConstraint))).setVisibility(View.VISIBLE);
                // The add-field section is shown on every click, but only non-empty text is
                // queued, cleared from the field and confirmed with a toast.
                if (!nm.equals("")) {
                    act.pendingItems.add(nm);
                    act.nameField.setText("");
                    Toast.makeText(act.context, nm + " " + act.getString(R.string.added2), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Dismisses the dialog held by the thread's outer AddNewItem instance.
            case 7: {
                ((AddNewItem.CodeAdderThread) target).outer.codeAdderDialog.dismiss();
                break;
            }

            // Kind 8 reports cancellation to the company dialog listener.
            default: {
                ((UserPrefs.CompanyDialogListener) target).onCancelled();
                break;
            }
        }
    }
}
