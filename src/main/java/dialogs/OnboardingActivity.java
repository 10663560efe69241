/*
 * A step-by-step setup screen for a new company, covering stages 2 to 8. The current stage is kept
 * in the "stage" preference, so reopening resumes there. onCreate reads that stage and calls
 * showStep. For stages 3 to 5 showStep shows an in-page panel of switches, for stages 2, 7 and 8
 * it launches another screen for a result, and at stage 6 it seeds a default party when no data
 * exists. The OK button saves the switch choices, advances and saves the stage, and redraws. The
 * skip button jumps from 6 to 8 or opens the main screen. Results from launched screens go to
 * OnboardingResultCallback.
 */
package dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StartAcctivities.AddNewCompany;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import app.dialog.AnimationHelper;
import balance.BalanceDao;
import app.listeners.MultiClickListener;
import app.listeners.TwoContentValues;
import app.party.PartyDatabaseHelper;
import results.OnboardingResultCallback;
import app.settings.UserPrefs;

public class OnboardingActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * The activity itself, used as the Context for intents, toasts, database helpers and
     * preferences.
     */
    public final Context context = this;
    /**
     * The current step. showStep acts on 2 through 8. The initial 2 is replaced from preferences
     * in onCreate.
     */
    public int stage = 2;
    public UserPrefs prefs;
    public List<String> pendingItems;
    public TextView titleText, progressText;
    public Button updateButton, laterButton;
    public EditText nameField;
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);

        progressText = findViewById(R.id.textView104);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle(getString(R.string.updatesYouWillLike));

        // Registered in onCreate because the Activity Result API rejects registration once the
        // activity is started. showStep uses this launcher for stages 2, 7 and 8.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OnboardingResultCallback(this));

        titleText = findViewById(R.id.textView17);
        updateButton = findViewById(R.id.button8);
        laterButton = findViewById(R.id.button9);
        nameField = findViewById(R.id.mainName7);

        prefs = new UserPrefs(context);
        // A missing preference reads as 2, and a stored 0 is also turned into 2, so setup starts
        // at the add-company step.
        stage = prefs.preferences.getInt("stage", 2);
        if (stage == 0) stage = 2;

        pendingItems = new ArrayList<>();
        pendingItems.clear();
        showStep();
    }

    /**
     * OK button handler, wired from the layout. While prefs.hasCameraPermission() is false it only
     * requests CAMERA with request code 1 and leaves the stage unchanged, so the user must press
     * again after granting.
     */
    public void btn_ok_clicked(View view) {
        if (prefs.hasCameraPermission()) {
            AnimationHelper.play(Techniques.Tada, 300, view);
            // Stages 3 to 5 use the shared three-switch panel. At stages 3 and 4 at least one
            // switch must be on, or a toast appears and the stage stays put. Stage 5 accepts all
            // switches off.
            if (stage == 3 || stage == 4 || stage == 5) {
                Switch el1 = findViewById(R.id.switch1);
                Switch el2 = findViewById(R.id.switch2);
                Switch el3 = findViewById(R.id.switch3);
                boolean first = el1.isChecked();
                boolean second = el2.isChecked();
                boolean third = el3.isChecked();

                if (first || second || third || stage == 5) {
                    findViewById(R.id.barCodeDetails).setVisibility(View.GONE);

                    // Example: at stage 4 with only the second switch on, this calls
                    // setRates(false, true, false).
                    if (stage == 3) prefs.setBarOptions(first, second, third);
                    else if (stage == 4) prefs.setRates(first, second, third);
                    else if (stage == 5) {
                        // Stage 5 shows only two switches, so only the first two values are
                        // stored, under "customerMob" and "customerAddress".
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putBoolean("customerMob", first);
                        editor.putBoolean("customerAddress", second);
                        editor.apply();
                    }

                    // The switches are reset because the same panel is reused for the next stage's
                    // options.
                    el1.setChecked(false);
                    el2.setChecked(false);
                    el3.setChecked(false);
                } else {
                    Toast.makeText(context, getString(R.string.select_atleast), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The new stage is saved before showStep runs. Example: OK at stage 3 stores 4, so
            // closing the app now resumes at stage 4.
            stage++;
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putInt("stage", stage);
            editor.apply();

            showStep();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Skip handler. At stage 6 it jumps to 8, showing the create-group screen; this method does
     * not save the new stage. At any other stage it starts the main screen but does not finish
     * this activity.
     */
    public void btn_cancel_clicked(View view) {
        AnimationHelper.play(Techniques.Tada, 300, view);
        if (stage == 6) {
            stage = 8;
            showStep();
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * Draws the current stage. Stages 3 to 5 return after setting up the panel. Stage 6 and any
     * stage outside 2 to 8 return without launching. Stages 2, 7 and 8 end by launching a screen
     * through resultLauncher.
     */
    public final void showStep() {
        Intent intent;

        // Stage 6 looks for existing data: stock item names first, then party names for the
        // current shop. A default party is written and the main screen opened only when both lists
        // are empty; otherwise the progress dialog just closes.
        if (stage == 6) {
            Dialog progressDialog = prefs.createLayoutDialog("progress");
            progressDialog.show();

            List<String> items = new ArrayList<>();
            items.clear();
            BalanceDao db = new BalanceDao(context);

            items.addAll(prefs.getNamesListForStockItems());
            if (items.size() == 0) {
                items.addAll(db.getPartyNames(prefs.getShopName()));
                if (items.size() == 0) {
                    progressDialog.dismiss();
                    prefs.saveUpdatedToNewVersion(2);

                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    // The date is stored as the locale's long-format text for today, not as a
                    // timestamp.
                    java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG);
                    String date = format.format(calendar.getTime());

                    PartyDatabaseHelper party = new PartyDatabaseHelper(context);
                    SQLiteDatabase database = party.getWritableDatabase();

                    // Default "Cash In Hand" party for a fresh company
                    ContentValues cv = TwoContentValues.twoPairValues("Party_Name", "Cash In Hand", "Date", date);
                    cv.put("Party_Balance", "0");
                    cv.put("Party_Address", "");
                    cv.put("Party_Tax_Id", "no");
                    cv.put("Party_Group", "Cash In Hand");
                    cv.put("Party_Address2", "");
                    cv.put("Account_Holder_Name", "");
                    cv.put("Account_Number", "");
                    cv.put("IFSC", "");
                    cv.put("Bank_Name", "");
                    cv.put("Bank_Branch", "");
                    cv.put("Country", "");
                    cv.put("State", "");
                    cv.put("Pin_Code", "");
                    // The shop name comes from the party helper, which ties the default row to the
                    // current company.
                    cv.put("Shop_Name", party.shopName);

                    database.insert("Party_Table", null, cv);
                    database.close();
                    startActivity(new Intent(context, MainActivity.class));
                    // finish() does not stop this method. Stage 6 still continues, sets the step
                    // texts below and then reaches the final return.
                    finish();
                } else {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        }

        // Stages 2 and 8 leave the header as it is. Example: stage 4 shows "Steps Completed 4/8"
        // and looks up strings named updateTit4, update4 and later4. Every stage from 3 to 7 needs
        // these three string resources.
        if (stage != 8 && stage != 2) {
            String format = "Steps Completed " + stage + "/8";
            progressText.setText(format);

            // Texts are looked up by name per stage
            String titleId = "updateTit" + stage;
            String updateId = "update" + stage;
            String laterId = "later" + stage;
            titleText.setText(getResources().getIdentifier(titleId, "string", getPackageName()));
            updateButton.setText(getResources().getIdentifier(updateId, "string", getPackageName()));
            laterButton.setText(getResources().getIdentifier(laterId, "string", getPackageName()));
        }

        // Stage 2 passes a boolean true under "which". Stages 7 and 8 put the string "update"
        // under the same key, so the receiving screens read different types.
        if (stage == 2) {
            intent = new Intent(context, AddNewCompany.class);
            intent.putExtra("which", true);
        } else if (stage == 3) {
            (findViewById(R.id.barCodeDetails)).setVisibility(View.VISIBLE);
            return;
        } else if (stage == 4 || stage == 5) {
            (findViewById(R.id.barCodeDetails)).setVisibility(View.VISIBLE);
            // Stages 4 and 5 relabel the same three rows used at stage 3.
            TextView text1 = findViewById(R.id.textView26);
            TextView text2 = findViewById(R.id.textView29);
            TextView text3 = findViewById(R.id.textView32);

            if (stage == 4) {
                text1.setText(getString(R.string.salesRate));
                text2.setText(getString(R.string.purchaseRate));
                text3.setText(getString(R.string.taxRate));
                return;
            } else {
                text1.setText(getString(R.string.customerMob));
                text2.setText(getString(R.string.customerAddress));
                // Stage 5 has only two options, so the third label and switch are hidden. An extra
                // button is shown, with its clicks sent to MultiClickListener.
                text3.setVisibility(View.GONE);
                (findViewById(R.id.switch3)).setVisibility(View.GONE);
                (findViewById(R.id.button10)).setVisibility(View.VISIBLE);

                findViewById(R.id.button10).setOnClickListener(new MultiClickListener(this));
                return;
            }
        } else if (stage == 7 || stage == 8) {
            if (stage == 7) {
                intent = new Intent(context, AddNewItem.class);
            } else {
                intent = new Intent(context, CreateGroup.class);
            }
            intent.putExtra("which", "update");
        } else {
            // Reached by stage 6 and by any value outside 2 to 8, which launch nothing.
            return;
        }

        resultLauncher.launch(intent);
    }
}
