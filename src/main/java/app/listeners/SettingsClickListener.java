/*
 * Handles clicks on a settings screen, with the kind given at construction choosing the action.
 * Most kinds only call showUpdateDialog with a fixed code. Kind 3 asks for confirmation before
 * handing over to CreditMigrateClickListener. Kinds 4 and 5 read lists from the databases and open
 * a transfer dialog whose button is wired to RenameClickListener. While they read, they show the
 * settings' shared progressDialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.R;

import balance.BalanceDao;
import app.dialog.DismissClickListener;
import app.godown.GodownDao;
import app.party.PartyDatabaseHelper;
import app.stock.StockDatabase;

import java.util.ArrayList;
import java.util.Collections;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so settings is assigned for every kind.
        switch (kind) {
            default:
                this.settings = settings;
        }
    }

    public final void onClick(View v) {
        Settings settings;

        // Each kind maps to a showUpdateDialog code: 0 gives 8, 1 gives 9, 2 gives 21, 6 to 10
        // give 1 to 5, and any unlisted kind (11 and up, or negative) gives 6.
        switch (this.kind) {
            case 0: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(8);
                return;
            }
            case 1: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(9);
                return;
            }
            case 2: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(21);
                return;
            }
            // Kind 3 uses the error_message layout as a yes/no prompt. Yes goes to
            // CreditMigrateClickListener with mode 1, and no goes to DismissClickListener.
            case 3:
                settings = this.settings;
                Dialog dialog = settings.prefs.createLayoutDialog("error_message");
                TextView message = dialog.findViewById(R.id.textView12);
                Button yes = dialog.findViewById(R.id.button17);
                Button no = dialog.findViewById(R.id.button2);
                message.setText(settings.getString(R.string.previousChangeNew));

                no.setText(settings.getString(R.string.No));
                no.setOnClickListener(new DismissClickListener(dialog, 4));
                yes.setText(settings.getString(R.string.Yes));

                yes.setOnClickListener(new CreditMigrateClickListener(settings, dialog, 1));
                dialog.show();
                return;

            // Kind 4 builds the godown transfer dialog. The first spinner lists the model names
            // for settings.dateFormat, and the label shows that same value as the current godown.
            // The second spinner lists the names from getGodownNames with "g".
            case 4:
                settings = this.settings;
                settings.progressDialog.show();
                StockDatabase dbs = new StockDatabase(settings.context);
                GodownDao godownDao = new GodownDao(settings.context);
                ArrayList<String> models = new ArrayList<>();
                ArrayList<String> godownNames = new ArrayList<>();

                models.clear();
                godownNames.clear();

                models.addAll(dbs.getModelNames(settings.dateFormat));
                godownNames.addAll(godownDao.getGodownNames("g"));

                Dialog dialog1 = settings.prefs.createLayoutDialog("transfer_layout");
                // The progress dialog is dismissed after the layout dialog is created and before
                // it is shown, so the two are not on screen at the same time.
                settings.progressDialog.dismiss();

                dialog1.show();
                TextView godownName = dialog1.findViewById(R.id.textView150);
                Spinner spinnerItems = dialog1.findViewById(R.id.spinner);
                Spinner spinnerGown = dialog1.findViewById(R.id.spinner2);
                godownName.setText("Current Godown is " + settings.dateFormat);

                ArrayAdapter adaptersPr = new ArrayAdapter(settings.context, android.R.layout.simple_list_item_1, models);
                ArrayAdapter adapters = new ArrayAdapter(settings.context, android.R.layout.simple_list_item_1, godownNames);

                spinnerItems.setAdapter(adaptersPr);
                spinnerGown.setAdapter(adapters);

                View btRename = dialog1.findViewById(R.id.button45);

                // RenameClickListener receives the second spinner's list and spinner first, then
                // the first spinner's list and spinner, the dialog, and mode 0. Kind 5 passes the
                // same shape with mode 1.
                btRename.setOnClickListener(
                        new RenameClickListener(
                                settings, godownNames, spinnerGown, models, spinnerItems, dialog1, 0
                        )
                );

                return;
            // Kind 5 reuses transfer_layout for shops. The first spinner lists party names for
            // settings.companyName, and the second lists the names from getGodownNames with "s".
            case 5:
                settings = this.settings;
                settings.progressDialog.show();
                ArrayList<String> shops = new ArrayList<>();
                ArrayList<String> shopNames = new ArrayList<>();

                shops.clear();
                shopNames.clear();

                GodownDao godownDaoS = new GodownDao(settings.context);
                shopNames.addAll(godownDaoS.getGodownNames("s"));

                BalanceDao balDb = new BalanceDao(settings.context);
                PartyDatabaseHelper party = new PartyDatabaseHelper(settings.context);

                shops.addAll(balDb.getPartyNames(settings.companyName));
                shops.addAll(party.getPartyNames(settings.companyName));
                // The names from BalanceDao and PartyDatabaseHelper are merged and sorted but not
                // deduplicated, so a party found in both sources appears twice.
                Collections.sort(shops);

                Dialog dialog2 = settings.prefs.createLayoutDialog("transfer_layout");
                settings.progressDialog.dismiss();

                dialog2.show();
                TextView company = dialog2.findViewById(R.id.textView150);
                Spinner spShops = dialog2.findViewById(R.id.spinner);
                Spinner spShopsName = dialog2.findViewById(R.id.spinner2);
                company.setText("Current Shop is " + settings.companyName);
                ArrayAdapter adaptersCh = new ArrayAdapter(settings.context, android.R.layout.simple_list_item_1, shops);

                ArrayAdapter adapterSh = new ArrayAdapter(settings.context, android.R.layout.simple_list_item_1, shopNames);

                spShops.setAdapter(adaptersCh);
                spShopsName.setAdapter(adapterSh);

                View btRenames = dialog2.findViewById(R.id.button45);

                btRenames.setOnClickListener(
                        new RenameClickListener(settings, shopNames, spShopsName, shops, spShops, dialog2, 1)
                );

                return;
            case 6: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(1);
                return;
            }
            case 7: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(2);
                return;
            }
            case 8: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(3);
                return;
            }
            case 9: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(4);
                return;
            }
            case 10: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(5);
                return;
            }
            default: {
                settings = this.settings;
                int defaultCode = Settings.DEFAULT_CODE;
                settings.showUpdateDialog(6);
            }

        }
    }
}
