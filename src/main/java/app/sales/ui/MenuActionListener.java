/*
 * Handles clicks for the StocksFragment pop-up menu and the actions it opens. Mode 0 is the main
 * button: it toggles the views in owner.viewList open or closed, flipping owner.menuOpen, and
 * gives each view a mode-1 listener. Any other mode reads the clicked view's tag, maps it to an
 * action number and runs that action. The actions open the purchase, sales or add-item screens or
 * show item, quantity, speech or date dialogs built through owner.appSettings, and each dialog is
 * wired to the sibling listener classes.
 */
package app.sales.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.AddNewItem;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.balance.TtsInitListener;
import app.party.PartyDatabaseHelper;
import app.reports.ReportClickAction;
import app.stock.StockItem;

import java.util.Calendar;
import java.util.List;

public final class MenuActionListener implements View.OnClickListener {

    /**
     * Fragment whose views, settings and shared fields every action reads and writes.
     */
    public final StocksFragment owner;
    /**
     * 0 for the main menu button; any other value marks a menu entry.
     */
    public final int mode;

    public MenuActionListener(StocksFragment stocksFragment, int i) {
        mode = i;
        owner = stocksFragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                // Opening gives every menu view a fresh mode-1 listener, so taps on the entries
                // reach the default branch below.
                if (!owner.menuOpen) {
                    for (int j = 0; j < owner.viewList.size(); j++) {
                        owner.viewList.get(j).setOnClickListener(new MenuActionListener(owner,1));
                        final View viewB =owner.viewList.get(j);
                        // Views 6 and 7 are handled together only at j == 6 and only with
                        // owner.hasAccess, and that step also relabels view 3 with the sales
                        // activity text. Without access both stay hidden while every other view
                        // fades in.
                        if (j >= 6 && j <= 7) {
                            if (owner.hasAccess && j == 6) {
                                owner.viewList.get(6).setVisibility(View.VISIBLE);
                                ((TextView)owner.viewList.get(3)).setText(
                                        owner.getString(R.string.salesActivity));
                                YoYo.with(Techniques.FadeInUp).duration(800).playOn(owner.viewList.get(6));
                                owner.viewList.get(7).setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeInUp).duration(800).playOn(
                                        owner.viewList.get(7));
                            }
                        }else {
                            viewB.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeInUp).
                                    duration(800).
                                    playOn(viewB);
                        }
                    }
                    // menuOpen must follow the animation so the next tap takes the other branch.
                    owner.ADD.startAnimation(owner.openAnimation);
                    owner.menuOpen = true;
                } else {
                    // Closing hides every menu view, including 6 and 7, whatever the access.
                    for (View viewA : owner.viewList) {
                        viewA.setVisibility(View.GONE);
                    }
                    owner.ADD.startAnimation(owner.closeAnimation);
                    owner.menuOpen = false;
                }
                break;
            default:
                // Every menu view must have a tag set, since toString() is called on it directly.
                String tag = view.getTag().toString();
                // -1 stays for an unknown tag, matches no case below, and the click then does
                // nothing.
                int selected=-1;
                switch (tag){
                    case "PURCHASE" :
                        selected = 0;
                        break;
                    case "ADD_NEW" :
                        selected=1;
                        break;
                    case "CHANGE_QUANTITY" :
                        selected=2;
                        break;
                    case "SALES":
                        selected = 3;
                        break;
                    case "SPEAK" :
                        selected=4;
                        break;
                    case "VOICE" :
                        selected=5;
                        break;
                    case "DATE_CHANGE":
                        selected = 6;
                    default:
                        break;
                }

                switch (selected) {
                    case 0:
                        // Purchase opens SalesActivities with purchase=true. Before that, when the
                        // cash-in-hand lookup for the shop returns an empty name, a Cash In Hand
                        // party row is inserted with zero balance and today's date.
                        PartyDatabaseHelper partyDatabaseHelper =
                                new PartyDatabaseHelper(owner.context);
                        String cashInHand = partyDatabaseHelper.
                                getCashInHandName(owner.appSettings.getShopName());
                        if(cashInHand.equals("")){
                            String shopName = owner.appSettings.getShopName();

                            final String todaysDate = owner.date_string;
                            SQLiteDatabase database =
                                    partyDatabaseHelper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("Party_Name","Cash In Hand");
                            contentValues.put("Date",todaysDate);
                            contentValues.put("Party_Balance","0");
                            contentValues.put("Party_Address","");
                            contentValues.put("Party_Tax_Id","no");
                            contentValues.put("Party_Group","Cash In Hand");
                            contentValues.put("Party_Address2","");
                            contentValues.put("Account_Holder_Name","");
                            contentValues.put("Account_Number","");
                            contentValues.put("IFSC","");
                            contentValues.put("Bank_Name","");
                            contentValues.put("Bank_Branch","");
                            contentValues.put("Country","");
                            contentValues.put("State","");
                            contentValues.put("Pin_Code", "");
                            // A null or empty shop name from the settings falls back to the
                            // helper's own shopName field.
                            if (shopName == null || shopName.equals("")) { // shop name
                                shopName = partyDatabaseHelper.shopName;
                            }
                            contentValues.put("Shop_Name",shopName);
                            database.insert("Party_Table",null,contentValues);
                            // The purchase screen opens whether or not a row was added here.
                            database.close();
                        }
                        Intent purchaseIntent = new Intent(owner.requireContext(),
                                SalesActivities.class);
                        purchaseIntent.putExtra("purchase",true);
                        owner.startActivity(purchaseIntent);
                        break;
                    case 1:
                        // With access the AddNewItem screen opens with which=frag. Without access
                        // a dialog appears whose add and back buttons use StockAddClickListener
                        // modes 0 and 1, and whose close icon only hides the keyboard and
                        // dismisses.
                        if (owner.hasAccess) {
                            Intent newItemIntent = new Intent(owner.requireContext(),
                                    AddNewItem.class);
                            newItemIntent.putExtra("which", "frag");
                            owner.startActivity(newItemIntent);
                        } else {
                            final Dialog dialog = owner.appSettings.createLayoutDialog("add_new_item_dailog");
                            View closeButton = dialog.findViewById(R.id.imc7);
                            View addItemButton = dialog.findViewById(R.id.button4);
                            View backButton = dialog.findViewById(R.id.button3);
                            addItemButton.setOnClickListener(new StockAddClickListener(owner,dialog,0));
                            closeButton.setOnClickListener(new DismissDialogListener(owner,dialog,0));
                            backButton.setOnClickListener(new StockAddClickListener(owner,dialog,1));
                            dialog.show();
                        }
                        break;
                    case 2:
                        // Change quantity starts a RefreshThread, which runs alongside the
                        // error-style dialog shown next. That dialog is built with
                        // DialogCallbackImpl and kept in owner.secondaryDialog.
                        final StocksFragment.RefreshThread updateWorker = owner.new RefreshThread();
                        updateWorker.start();
                        (owner.secondaryDialog = owner.appSettings.createErrorDialog(owner.getString(R.string.watch),
                                owner.getString(R.string.later3), new DialogCallbackImpl(owner),
                                owner.getString(R.string.getSubscription4))).show();
                        break;
                    case 3:
                        Dialog dialogB;
                         // With access and no saved companyName, an add-company dialog is built
                         // and kept in owner.secondaryDialog. With a name saved, the sales screen
                         // opens and the inner break skips dialogB.show(), because dialogB is
                         // unassigned on that path.
                         if (owner.hasAccess) {
                            String s = owner.appSettings.preferences.getString("companyName","");
                            if (s.equals(""))
                                dialogB = owner.appSettings.createAddCompanyDialog(new SaveCallbackImpl(owner));
                            else {
                                owner.openSalesActivity();
                                 break;
                            }
                             owner.secondaryDialog = dialogB;
                        } else {
                             // Without access a stock edit dialog is built whose item spinner
                             // lists owner.stringList. Its save button hands the price field, both
                             // spinners and the quantity view to StockEditClickListener.
                             dialogB = owner.appSettings.createLayoutDialog("sales_purchase_add_dialog");
                            final Spinner categorySpinner = (Spinner)dialogB.findViewById(R.id.spinner);
                            final Spinner itemList = (Spinner) dialogB.findViewById(R.id.spinner2);
                            final TextView quantity = (TextView) dialogB.findViewById(R.id.textView31);
                            final EditText purchasePriceText = (EditText) dialogB.findViewById(R.id.quantitySTOCK);
                             List<String> itemNames = owner.stringList;
                             // "All Items" is inserted into owner.stringList itself, at index 0 and
                             // only once. QuantityUpdateListener treats it as no selection.
                             if (!itemNames.contains("All Items"))
                                 itemNames.add(0, "All Items");
                             itemList.setAdapter(new ArrayAdapter<String>(owner.
                                     requireContext(),
                                     android.R.layout.simple_spinner_dropdown_item, itemNames));
                             categorySpinner.
                                     setOnItemSelectedListener(new CategorySpinnerListener(owner,categorySpinner));
                             itemList.setOnItemSelectedListener(new ItemSpinnerListener(owner,itemList,quantity));
                             View button1 = dialogB.findViewById(R.id.button6);
                             View button2 = dialogB.findViewById(R.id.button5);
                             // button6 cancels through DismissDialogListener mode 1, which hides
                             // the keyboard before dismissing.
                             button1.setOnClickListener(new DismissDialogListener(owner,dialogB,1));
                             button2.setOnClickListener(new StockEditClickListener(owner,
                                     purchasePriceText,categorySpinner,itemList, quantity,dialogB));
                             View imageView = dialogB.findViewById(R.id.imc6);
                             imageView.setOnClickListener(new StockAddClickListener(owner,dialogB,2));
                        }
                        dialogB.show();
                        break;
                    case 4:
                        // Speak builds one phrase per item in owner.stockItems. For example, an
                        // item Pen with quantity 5, outToday 2 and inToday 1 adds "Details of Pen
                        // are  in stock 5 , sold 2 ,and purchased 1 , ".
                        final Dialog dialogC = owner.appSettings.createLayoutDialog("speak_dialog");
                        dialogC.show();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (StockItem stockItem:
                                owner.stockItems) {
                            stringBuilder.append("Details of ").
                                    append(stockItem.modelName).
                                    append(" are ").append(" in stock ").
                                    append(stockItem.modelQuantity).
                                    append(" , sold ").append(stockItem.outToday).
                                    append(" ,and purchased ").append(stockItem.inToday).append(" , ");
                        }

                        final StringBuilder finalStringBuilder = stringBuilder;
                        // An earlier engine is shut down before the new one replaces it, so the
                        // fragment holds at most one engine.
                        if (owner.textToSpeech != null) {
                            owner.textToSpeech.shutdown();
                        }
                        owner.textToSpeech = new TextToSpeech(owner.context,new TtsInitListener(owner));
                        View textView2 = dialogC.findViewById(R.id.textView116);
                        View textView3 = dialogC.findViewById(R.id.textView129);
                        final TextView rateTextView = (TextView) dialogC.findViewById(R.id.textView119);
                        final SeekBar seekBar = (SeekBar) dialogC.findViewById(R.id.seekBar);
                        // The speak button hands the built text and the dialog to
                        // ReportClickAction. The close button is DismissDialogListener mode 2,
                        // which stops speech before dismissing.
                        seekBar.setOnSeekBarChangeListener(new SpeechRateListener(owner,rateTextView));
                        textView2.setOnClickListener(new ReportClickAction(owner,finalStringBuilder,dialogC));
                        textView3.setOnClickListener(new DismissDialogListener(owner,dialogC,2));
                        break;
                    case 5:
                        // voice command
                        Toast.makeText(owner.context,owner.getString(R.string.comingSoon),Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        // The picker opens on the device's current date, not on owner.date_string,
                        // and owner.mDateSetListener receives the choice. Calendar.MONTH is
                        // zero-based, as DatePickerDialog expects.
                        Calendar cal = Calendar.getInstance();
                        int y = cal.get(Calendar.YEAR);
                        int m = cal.get(Calendar.MONTH);
                        int d = cal.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(owner.requireContext(),
                                android.R.style.Theme_Holo_Light_Dialog_MinWidth,owner.mDateSetListener,y,m,d);
                        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        datePickerDialog.show();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
