/*
 * Records one sales bill or one purchase entry; onCreate reads which of the two from the
 * "purchase" intent extra. onCreate loads the settings, the saved customer names and the next bill
 * number, and then LoadStockThread fills stockItems, itemCodes, stockRecords and itemNames while a
 * loading dialog shows. addItem turns the entered name or code, quantity and serial codes into
 * lines in addedItems, and calls updateTotals to keep the running totals. generateCustomerDetails
 * books the credit entry and the party balance, adjusts the stock records for the bill date and
 * for later stored dates, and writes bill rows on sales. It then calls finishEntry, which ends in
 * addedToDatabase or in saveBillNumber and the invoice PDF.
 */
package com.pelrenia.accountbook.StocksSection;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import adapters.SalesBillAdapter;
import app.balance.DateSetListener;
import app.billing.BillDatabase;
import qc.CreditDatabase;
import app.dialog.AnimationHelper;
import app.dialog.DatePickerClickListener;
import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.dialog.ReportClickListener;
import app.export.DocumentExporter;
import balance.BalanceDao;
import util.ListFactory;
import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;
import app.reports.NumberFormatter;
import app.sales.ui.DialogActionListener;
import app.sales.ui.CustomerNameWatcher;
import app.sales.ui.BillItemNameWatcher;
import app.sales.ui.ItemTotals;
import app.sales.ui.QuantityWatcher;
import app.sales.ui.ScanResultCallback;
import app.settings.UserPrefs;
import app.stock.StockDatabase;
import app.stock.StockItem;
import app.listeners.ListUtils;
import app.listeners.TwoContentValues;
import app.ui.actions.ClickActionListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The lookup lists are filled once by LoadStockThread and then read by addItem and the save path,
 * while addedItems and totalsHistory grow by one step for each line added to the bill.
 */
public class SalesActivities extends AppCompatActivity {
	public static final int ZERO = 0;
	/**
	 * Panel shown while one line is being entered; canStartAdding is false while it is open.
	 */
	public ConstraintLayout itemAdderLayout;
	public List<String> itemNames;
	public List<String> itemCodes;
	/**
	 * Serial codes collected for the line being added: addCodesToList fills it, addItem uses it
	 * up, and addItemClicked clears it for each new line.
	 */
	public List<String> selectedCodes;
	/**
	 * Catalogue entries from stock.StockDatabase. In this file tax holds an entry's code, total
	 * "yes" marks a coded entry, and balance holds "no" or the date the entry was sold.
	 */
	public List<StockItem> stockItems;
	/**
	 * Dated stock records from StockDatabase: modelQuantity is the balance on that date, and
	 * inToday and outToday are that day's purchases and sales.
	 */
	public List<StockItem> stockRecords;
	public AutoCompleteTextView itemNameInput;
	public AutoCompleteTextView customerNameInput;
	public EditText quantityInput;
	public EditText discountInput;
	public TextView itemNameScan;
	public TextView salePriceScan;
	public TextView taxRateScan;
	public TextView leftQuantityScan;
	public TextView totalAmountView;
	public TextView totalTaxView;
	public TextView totalFinalView;
	public TextView billDateView;
	/**
	 * Lines of the current bill. Lines with memo set are inserted as new catalogue entries on
	 * save, lines with godown set are copies of catalogue entries, and lines with neither were
	 * built from a stock record.
	 */
	public List<StockItem> addedItems;
	public DatePickerDialog.OnDateSetListener dateSetListener;
	/**
	 * Each entry holds the cumulative amount, tax and total after one more line, so the last entry
	 * is always the running total of the bill.
	 */
	public List<ItemTotals> totalsHistory;
	/**
	 * Text compared with the entered quantity in addItem; it is set outside this file.
	 */
	public String availableQuantity;
	public Button saveButton;
	public Dialog progressDialog;
	public List<EditText> codeInputs;
	public List<TextView> codeNumbers;
	public List<ImageView> codeScanIcons;
	public String requiredMessage;
	public String lastBillDate;
	/**
	 * Taken from the tag of the tapped scan icon in codeScannerClicked.
	 */
	public int scanTargetIndex;
	public ActivityResultLauncher<Intent> scannerLauncher;
	/**
	 * Dates, in the long date format, that have stock records; loaded from UserPrefs in onCreate
	 * and saved back when a purchase adds a new date.
	 */
	public List<String> billDates;
	public List<String> customerNames;
	public String todayDate;
	public String shopName;
	public String companyId;
	public Dialog loadingDialog;
	public DecimalFormat amountFormat;
	public AdView adView;
	public String billNumber;
	public String billDate;
	public SharedPreferences prefs;
	public UserPrefs appSettings;
	public List<EditText> customerFields;
	public final Context context = this;
	public boolean canStartAdding = true;
	/**
	 * These three come from the first three bar options in onCreate and choose both the input hint
	 * and the way addItem matches sales lines.
	 */
	public boolean requireSerialCode = false;
	public boolean allowOtherCode = false;
	public boolean allowNameEntry = false;
	public boolean isPurchase = false;

	/**
	 * Saves the entered bill: records the credit entry, updates the party balance and then
	 * either adds the purchased stock or writes the sold items to the bill table.
	 */
	public final void generateCustomerDetails(String customerName, String accountName, String amount) {
		// The "-" prefix is added for purchases only after the credit row is written, so
		// Credit_Table stores the unsigned amount and only the balance update receives the signed
		// one.
		String signedAmount = amount;
		// With every line removed nothing is booked: the refusal below comes before any write.
		if (addedItems.size() == 0) {
			Toast.makeText(context, getString(isPurchase ? R.string.add_item : R.string.addItems), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = appSettings.createLayoutDialog("progress");
		progressDialog.show();
		CreditDatabase creditDatabase = new CreditDatabase(context);
		String entryDate = billDate;
		String hint = billNumber;
		// A purchase is booked as Credit and a sale as Debit; the bill number goes into Hint so
		// the entry can be tied to its bill.
		String entryType = isPurchase ? "Credit" : "Debit";
		String partyName = accountName;
		// An empty account name books both the credit entry and the balance change against the
		// customer instead.
		if (accountName.equals("")) {
			partyName = customerName;
		}
		SQLiteDatabase creditDb = creditDatabase.getWritableDatabase();
		ContentValues creditValues = TwoContentValues.twoPairValues("NAME", partyName, "Amount", amount);
		creditValues.put("Date", entryDate);
		creditValues.put("ENTRY_TYPE", entryType);
		creditValues.put("Hint", hint);
		creditValues.put("Receipt_Number", "no");
		creditValues.put("Party_Group", "");
		creditValues.put("Shop_Name", creditDatabase.shopName);
		creditDb.insert("Credit_Table", null, creditValues);
		creditDb.close();
		if (isPurchase) {
			signedAmount = "-" + amount;
		}
		PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(context);
		BalanceRecord balanceRecord = partyDatabaseHelper.getParty(partyName, shopName);
		String currentBalance = balanceRecord.balance;
		// A party record with a balance gets the new balance and the bill date written in place; a
		// null balance falls through to BalanceDao's closing balance instead.
		if (currentBalance != null) {
			String newBalance = NumberFormatter.format(signedAmount, Double.parseDouble(currentBalance), amountFormat);
			balanceRecord.date = billDate;
			balanceRecord.balance = newBalance;
			partyDatabaseHelper.updateParty(balanceRecord);
		} else {
			BalanceDao balanceDao = new BalanceDao(context);
			// The closing balance string must parse as a number, or parseDouble throws before
			// anything is written to BALANCE_TABLE.
			String newBalance = NumberFormatter.format(signedAmount, Double.parseDouble(balanceDao.getClosingBalance(partyName, shopName)), amountFormat);
			String balanceDate = billDate;
			String balanceShop = shopName;
			SQLiteDatabase balanceDb = balanceDao.getWritableDatabase();
			ContentValues balanceValues = TwoContentValues.twoPairValues("OPENING_BALANCE", "0", "CLOSING_BALANCE", newBalance);
			balanceValues.put("Date", balanceDate);
			// A null or empty shopName falls back to the DAO's own shop name, and that value also
			// picks which row the update matches.
			if (balanceShop == null || balanceShop.equals("")) {
				balanceShop = balanceDao.shopName;
			}
			balanceValues.put("Shop_Name", balanceShop);
			// This is an update and not an insert, so it changes only an existing row for this
			// party and shop.
			balanceDb.update("BALANCE_TABLE", balanceValues, "PARTY_NAME=? AND Shop_Name = ?", new String[]{partyName, balanceShop});
			balanceDb.close();
		}
		if (isPurchase) {
			if (addedItems.size() > 0) {
				stock.StockDatabase itemDatabase = new stock.StockDatabase(context);
				StockDatabase stockDatabase = new StockDatabase(context);
				// Each purchased line is handled on its own; a purchase of three coded units makes
				// three passes, each adding 1 to the same dated record.
				for (StockItem stockItem : addedItems) {
					// Lines carrying a godown are copies of catalogue entries and are inserted as
					// new catalogue rows.
					if (stockItem.godown != null) {
						itemDatabase.insertItem(stockItem);
					}
					boolean itemFound = false;
					for (StockItem retrievedStockItem : stockRecords) {
						// Only the record for this item on the bill date itself is changed here;
						// records on later dates are adjusted below through getBillDatesAfter.
						if (!retrievedStockItem.modelName.equals(stockItem.modelName) || !retrievedStockItem.date.equals(billDate)) {
							continue;
						}
						// Both the day's purchases and the balance are passed the purchased
						// quantity. retrievedStockItem is the object held in stockRecords, so a
						// second line for the same item starts from the values already updated.
						String purchaseString = NumberFormatter.format(stockItem.modelQuantity, Double.parseDouble(retrievedStockItem.inToday), amountFormat);
						String balanceString = NumberFormatter.format(stockItem.modelQuantity, Double.parseDouble(retrievedStockItem.modelQuantity), amountFormat);
						retrievedStockItem.inToday = purchaseString;
						retrievedStockItem.modelQuantity = balanceString;
						stockDatabase.update(retrievedStockItem);
						// The bill date is added to the stored date list once, and the list is
						// saved at once.
						if (!billDates.contains(billDate)) {
							billDates.add(billDate);
							appSettings.saveDatesListForStockItems(billDates);
						}
						// Carry the change over to the stock entries of later dates
						DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG);
						try {
							// billDate is parsed with the long format that onCreate used to build
							// it. A ParseException skips the carry-over to later dates, but the
							// record still counts as found, so no new record is inserted.
							Date changedBillDate = sdf.parse(billDate);
							List<String> datesAfterBillDateToBeChanged = new ArrayList<>();
							datesAfterBillDateToBeChanged.clear();
							datesAfterBillDateToBeChanged.addAll(getBillDatesAfter(changedBillDate));
							ArrayList<StockItem> itemsAfterBillDateToBechanged = new ArrayList<>();
							itemsAfterBillDateToBechanged.clear();
							for (String dateToBeChangedItem : datesAfterBillDateToBeChanged) {
								// For each later stored date, buildItemEntry loads that date's
								// record for the item and applies the same quantity to its
								// balance. For example, a purchase backdated two stored dates also
								// raises the balances of those two following dates.
								itemsAfterBillDateToBechanged.add(buildItemEntry(dateToBeChangedItem, retrievedStockItem.modelName, stockItem.modelQuantity, "Purchase"));
							}
							if (itemsAfterBillDateToBechanged.size() > 0) {
								stockDatabase.updateAll(itemsAfterBillDateToBechanged);
							}
						} catch (ParseException pe) {
							pe.printStackTrace();
						}
						itemFound = true;
						break;
					}
					// When no record exists for this item on the bill date, the line itself is
					// inserted as a new stock record.
					if (!itemFound) {
						stockDatabase.insert(stockItem);
					}
				}
				progressDialog.dismiss();
				finishEntry();
			} else {
				progressDialog.dismiss();
				Toast.makeText(context, getString(R.string.add_item), Toast.LENGTH_SHORT).show();
			}
		} else {
			// Customer details are read from the screen at save time. Only the sales screen fills
			// customerFields with the address and number fields, and only sales reach this branch.
			String customerNameText = customerNameInput.getText().toString().trim();
			String totalSale = totalFinalView.getText().toString();
			String customerAddress = customerFields.get(0).getText().toString().trim();
			String customerPhoneNumber = customerFields.get(1).getText().toString().trim();
			StringBuilder otherCustomerDetails = new StringBuilder();
			// Fields after the first two are joined with a comma after each one; two extra fields
			// give "a,b,".
			for (int i = 2; i < customerFields.size(); i++) {
				otherCustomerDetails.append(customerFields.get(i).toString().trim());
				otherCustomerDetails.append(",");
			}
			String customerDetails = otherCustomerDetails.toString();
			String saleDiscount = discountInput.getText().toString().trim();
			// No discount is stored as "0", as updateTotals reads it; the invoice parses it.
			if (saleDiscount.isEmpty()) {
				saleDiscount = "0";
			}
			if (addedItems.size() > 0) {
				BillDatabase billDatabase = new BillDatabase(context);
				StockDatabase stockDatabase = new StockDatabase(context);
				stock.StockDatabase itemDatabase = new stock.StockDatabase(context);
				for (StockItem stockItem : addedItems) {
					// Catalogue lines carry the sold quantity in modelQuantity; lines built from a
					// stock record carry it in outToday.
					String sold_at_this_time;
					if (stockItem.godown != null) {
						sold_at_this_time = stockItem.modelQuantity;
					} else {
						sold_at_this_time = stockItem.outToday;
					}
					// memo lines are the unsold remainders split off in addItem. They are inserted
					// as new catalogue entries and get neither a bill row nor a stock change.
					if (stockItem.memo != null) {
						itemDatabase.insertItem(stockItem);
						continue;
					}
					String tempSaleAmount, extra, tempDiscount;
					// A catalogue line whose entry still exists gives its unitPrice, costPrice and
					// tax to the bill row and is written back with its sold date. Any other line
					// is billed with zero rates and "no" as the description.
					if (stockItem.godown != null && !itemDatabase.isItemMissing(stockItem.modelId)) {
						tempSaleAmount = stockItem.unitPrice;
						tempDiscount = stockItem.costPrice;
						extra = stockItem.tax;
						itemDatabase.updateItem(stockItem);
					} else {
						tempSaleAmount = "0";
						extra = "no";
						tempDiscount = "0";
					}
					// Only the first record for this name on the bill date is changed. If none
					// matches, the sale leaves stock records untouched, whereas a purchase inserts
					// a new one.
					for (int i = 0; i < stockRecords.size(); i++) {
						StockItem retrievedStockItem = stockRecords.get(i);
						if (!retrievedStockItem.modelName.equals(stockItem.modelName) || !retrievedStockItem.date.equals(billDate)) {
							continue;
						}
						// Example: outToday 2, balance 10 and 3 sold give outToday 5 and balance
						// 7.
						String saleString = amountFormat.format(Double.parseDouble(retrievedStockItem.outToday) + Double.parseDouble(sold_at_this_time));
						String balanceString = amountFormat.format(Double.parseDouble(retrievedStockItem.modelQuantity) - Double.parseDouble(sold_at_this_time));
						retrievedStockItem.outToday = saleString;
						retrievedStockItem.modelQuantity = balanceString;
						stockDatabase.update(retrievedStockItem);
						// Putting the object back keeps stockRecords in step with the database for
						// later lines of the same item.
						stockRecords.set(i, retrievedStockItem);
						// Carry the change over to the stock entries of later dates
						DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG);
						try {
							Date changedBillDate = sdf.parse(billDate);
							List<String> datesAfterBillDateToBeChanged = new ArrayList<>();
							datesAfterBillDateToBeChanged.clear();
							datesAfterBillDateToBeChanged.addAll(getBillDatesAfter(changedBillDate));
							ArrayList<StockItem> itemsAfterBillDateToBechanged = new ArrayList<>();
							itemsAfterBillDateToBechanged.clear();
							for (String dateToBeChangedItem : datesAfterBillDateToBeChanged) {
								// Later stored dates have the sold quantity taken off their
								// balance.
								StockItem stock = buildItemEntry(dateToBeChangedItem, stockItem.modelName, sold_at_this_time, "Sales");
								itemsAfterBillDateToBechanged.add(stock);
							}
							if (itemsAfterBillDateToBechanged.size() > 0) {
								stockDatabase.updateAll(itemsAfterBillDateToBechanged);
							}
						} catch (ParseException pe) {
							pe.printStackTrace();
						}
						break;
					}
					// One Bill_Table row is written per line. Each row repeats the bill number,
					// customer details, discount and final total, so rows belong together through
					// Bill_Number.
					SQLiteDatabase billDb = billDatabase.getWritableDatabase();
					ContentValues billValues = TwoContentValues.twoPairValues("Bill_Number", billNumber, "Customer_Name", customerNameText);
					billValues.put("Customer_Address", customerAddress);
					billValues.put("Customer_Number", customerPhoneNumber);
					billValues.put("Discount", saleDiscount);
					billValues.put("Final_Amount", totalSale);
					billValues.put("Date", billDate);
					billValues.put("Item_Name", stockItem.modelName);
					billValues.put("Quantity", sold_at_this_time);
					billValues.put("Item_Description", extra);
					billValues.put("Item_Sales_Rate", tempSaleAmount);
					billValues.put("Item_Tax_Rate", tempDiscount);
					billValues.put("Other_Details", customerDetails);
					billValues.put("Shop_Name", billDatabase.shopName);
					billDb.insert("Bill_Table", null, billValues);
					billDb.close();
				}
				progressDialog.dismiss();
				finishEntry();
			} else {
				progressDialog.dismiss();
				Toast.makeText(context, getString(R.string.addItems), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads the record for name, date and companyId and changes only its modelQuantity. "Sales"
	 * subtracts the quantity, so a balance of 12 with quantity 3 gives 9; any other type passes
	 * the quantity and the balance to NumberFormatter.format. The record is returned without being
	 * saved, and callers write the batch with updateAll. Its fields are read at once, so a record
	 * must exist for every date passed in.
	 */
	public final StockItem buildItemEntry(String itemDate, String name, String quantity, String type) {
		StockDatabase stockDatabase = new StockDatabase(context);
		StockItem stockItemInner = stockDatabase.findItem(name, itemDate, companyId);
		if (type.equals("Sales")) {
			stockItemInner.modelQuantity = amountFormat.format(Double.parseDouble(stockItemInner.modelQuantity) - Double.parseDouble(quantity));
		} else {
			stockItemInner.modelQuantity = NumberFormatter.format(quantity, Double.parseDouble(stockItemInner.modelQuantity), amountFormat);
		}
		return stockItemInner;
	}

	/**
	 * Adds one line to the running totals. The line amount is price × quantity and its tax is
	 * price × rate × quantity / 100: price 50, rate 18 and quantity 2 give amount 100, tax 18 and
	 * total 118. These are added to the last history entry, and the shown final total then
	 * subtracts the discount field, so a discount of 10 shows 108. With addItemToList false the
	 * sums are only shown, and the next call still builds on the stored history.
	 */
	public final void updateTotals(String saleAmount, String taxRate, double quantityAsDouble, boolean addItemToList) {
		// Totals change only while a price is on screen; otherwise the call does nothing.
		if (salePriceScan.getVisibility() == View.VISIBLE) {
			String d = discountInput.getText().toString().trim();
			if (d.isEmpty()) {
				d = "0";
			}
			String finalAmount = d;
			double finalTotalAmount, finalTaxAmount, itemTotalAmountDouble, itemTaxDouble, ta, itemTotalTaxInPercentage;
			itemTotalAmountDouble = Double.parseDouble(saleAmount) * quantityAsDouble;
			itemTotalTaxInPercentage = Double.parseDouble(taxRate) * quantityAsDouble;
			ta = Double.parseDouble(saleAmount) * itemTotalTaxInPercentage;
			itemTaxDouble = ta / 100;
			// The running totals leave the discount out; the shown total takes the discount field off
			// once per bill, as the invoice does.
			finalTotalAmount = itemTotalAmountDouble + itemTaxDouble;
			finalTaxAmount = itemTaxDouble;
			// History entries are already cumulative, so only the last one is added in.
			if (totalsHistory.size() > 0) {
				int i = totalsHistory.size() - 1;
				ItemTotals lastItemTotals = totalsHistory.get(i);
				itemTotalAmountDouble = itemTotalAmountDouble + lastItemTotals.amount;
				finalTaxAmount = itemTaxDouble + lastItemTotals.tax;
				finalTotalAmount = finalTotalAmount + lastItemTotals.total;
			}
			totalAmountView.setText(amountFormat.format(itemTotalAmountDouble));
			totalTaxView.setText(amountFormat.format(finalTaxAmount));
			totalFinalView.setText(amountFormat.format(finalTotalAmount - Double.parseDouble(finalAmount)));
			// The stored entry holds the cumulative values, not this line's own amounts.
			if (addItemToList) {
				ItemTotals itemTotals = new ItemTotals(itemTotalAmountDouble, finalTaxAmount, finalTotalAmount);
				totalsHistory.add(itemTotals);
			}
			// The tax total row is revealed once the first line with a price is counted.
			if (findViewById(R.id.totalTaxConstraintBill).getVisibility() != View.VISIBLE) {
				findViewById(R.id.totalTaxConstraintBill).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adds the entered item to the list. On the sales screen the quantity is taken from the
	 * available stock; on the purchase screen it is added as stock of the item.
	 */
	public void addItem(View view) {
		// The shown date is stamped on purchase lines and used as the sold date on sales lines.
		String dateString = billDateView.getText().toString();
		int salePriceTextVisibility = salePriceScan.getVisibility();
		String saleAmount, taxRate = "0";
		// The price and tax labels carry text before the number. The code drops 11 characters of
		// the price label on sales and 14 on purchases, and 9 of the tax label after removing "%",
		// so changing the label text means changing these offsets. Without a visible price, both
		// price and tax count as zero.
		if (salePriceTextVisibility == View.VISIBLE) {
			if (!isPurchase) {
				saleAmount = salePriceScan.getText().toString().substring(11);
			} else {
				saleAmount = salePriceScan.getText().toString().substring(14);
			}
			taxRate = taxRateScan.getText().toString().replace("%", "").substring(9);
		} else {
			saleAmount = "0";
		}
		String itemNameScanTemp = itemNameScan.getText().toString();
		// The name label's first five characters are dropped only when the label is longer than
		// five.
		if (itemNameScanTemp.length() > 5) {
			itemNameScanTemp = itemNameScan.getText().toString().substring(5);
		}
		String itemName = itemNameScanTemp;
		String quantity;
		// With the quantity field hidden, the line counts as one unit.
		if (quantityInput.getVisibility() == View.VISIBLE) {
			quantity = quantityInput.getText().toString();
		} else {
			quantity = "1";
		}
		String quantityTemp = quantity;
		String availableQuantityTemp = availableQuantity;
		String newItemNameTemp;
		// newItemNameTemp is "no" when the typed text is the resolved item name, and the typed
		// code otherwise; sales matching branches on it below.
		String code = itemNameInput.getText().toString().trim();
		if (itemName.equals(code)) {
			newItemNameTemp = "no";
		} else {
			newItemNameTemp = code;
		}
		if (!quantityTemp.equals("")) {
			double quantityValue = Double.parseDouble(quantityTemp);
			// While the code-entry button shows, the quantity must equal the number of collected
			// codes; for example, quantity 3 with 2 codes is refused.
			if (findViewById(R.id.button14).getVisibility() == View.VISIBLE && quantityValue != selectedCodes.size()) {
				quantityInput.setError(getString(R.string.addCode));
				quantityInput.requestFocus();
			} else {
				if (isPurchase) {
					// The name or code must already be known from the load, on purchases as well
					// as sales.
					if (itemNames.contains(itemName) || itemCodes.contains(itemName)) {
						boolean itemAlreadyAdded = false;
						double quantityAsDouble = 0;
						for (int p = 0; p < stockItems.size(); p++) {
							StockItem stockItem = stockItems.get(p);
							// A catalogue entry matches by its name or by its code.
							if (stockItem.modelName.equals(itemName) || itemName.equals(stockItem.tax)) {
								itemAlreadyAdded = true;
								// With codes collected, each code becomes its own one-unit line. A
								// code already on the bill, already in stock or repeated in the
								// batch stops the whole add before anything is appended.
								if (selectedCodes.size() > 0) {
									List<String> existingCodes = ListFactory.create();
									List<String> codesToBeAdded = ListFactory.create();
									for (int i = 0; i < addedItems.size(); i++) {
										StockItem addedItem = addedItems.get(i);
										if (addedItem.total.equals("yes")) {
											existingCodes.add(addedItem.tax);
										}
									}
									for (String codeToBeAdded : selectedCodes) {
										if (!existingCodes.contains(codeToBeAdded) && !itemCodes.contains(codeToBeAdded) && !codesToBeAdded.contains(codeToBeAdded)) {
											codesToBeAdded.add(codeToBeAdded);
										} else {
											itemNameInput.setError(getString(R.string.alreadyPresent));
											itemNameInput.requestFocus();
											return;
										}
									}
									// quantityAsDouble counts the added codes and replaces the
									// entered quantity for the totals. The matched catalogue entry
									// is itself changed on each pass, and a copy of it goes into
									// addedItems.
									quantityAsDouble = 0;
									for (String codeToBeAdded : codesToBeAdded) {
										quantityAsDouble++;
										stockItem.modelQuantity = "1";
										stockItem.notes = dateString;
										stockItem.tax = codeToBeAdded;
										StockItem stockItem2 = new StockItem();
										stockItem2.remarks = stockItem.remarks;
										stockItem2.inToday = stockItem.inToday;
										stockItem2.outToday = stockItem.outToday;
										stockItem2.date = stockItem.date;
										stockItem2.modelName = stockItem.modelName;
										stockItem2.modelQuantity = stockItem.modelQuantity;
										stockItem2.sellPrice = stockItem.sellPrice;
										stockItem2.unitPrice = stockItem.unitPrice;
										stockItem2.costPrice = stockItem.costPrice;
										stockItem2.discount = stockItem.discount;
										stockItem2.godown = stockItem.godown;
										stockItem2.tax = stockItem.tax;
										stockItem2.total = stockItem.total;
										stockItem2.balance = stockItem.balance;
										stockItem2.discount = stockItem.discount;
										stockItem2.memo = "yes";
										addedItems.add(stockItem2);
									}
								} else {
									// Without codes, one copy with the entered quantity is added.
									stockItem.modelQuantity = quantityTemp;
									stockItem.notes = dateString;
									StockItem stockItem2 = new StockItem();
									stockItem2.remarks = stockItem.remarks;
									stockItem2.inToday = stockItem.inToday;
									stockItem2.outToday = stockItem.outToday;
									stockItem2.date = stockItem.date;
									stockItem2.modelName = stockItem.modelName;
									stockItem2.modelQuantity = stockItem.modelQuantity;
									stockItem2.sellPrice = stockItem.sellPrice;
									stockItem2.unitPrice = stockItem.unitPrice;
									stockItem2.costPrice = stockItem.costPrice;
									stockItem2.discount = stockItem.discount;
									stockItem2.godown = stockItem.godown;
									stockItem2.tax = stockItem.tax;
									stockItem2.total = stockItem.total;
									stockItem2.balance = stockItem.balance;
									stockItem2.discount = stockItem.discount;
									stockItem2.memo = "yes";
									addedItems.add(stockItem2);
									quantityAsDouble = quantityValue;
								}
								break;
							}
						}
						// A known name with no catalogue entry gets a fresh line. Every purchase
						// line carries memo "yes".
						if (!itemAlreadyAdded) {
							if (itemNames.contains(itemName)) {
								StockItem addedItem1 = new StockItem(itemName, quantityTemp, quantityTemp, "0", dateString);
								addedItem1.memo = "yes";
								addedItems.add(addedItem1);
							}
						} else {
							quantityValue = quantityAsDouble;
						}
						// Closing the panel and resetting canStartAdding lets the next line be
						// started.
						updateTotals(saleAmount, taxRate, quantityValue, true);
						canStartAdding = true;
						itemAdderLayout.setVisibility(View.GONE);
						saveButton.setVisibility(View.VISIBLE);
						findViewById(R.id.button10ViewAddded).setVisibility(View.VISIBLE);
					} else {
						itemNameInput.setError(getString(R.string.outOfStock));
						itemNameInput.requestFocus();
					}
				} else {
					if (itemNames.contains(itemName) || itemCodes.contains(itemName)) {
						if (itemName.equals("")) {
							itemNameInput.setError(getString(R.string.nameOrCode));
							itemNameInput.requestFocus();
						} else {
							// The whole requested quantity is checked against availableQuantity
							// first; the matching paths below can still refuse.
							if (Double.parseDouble(availableQuantityTemp) >= Double.parseDouble(quantityTemp)) {
								boolean itemAlreadyAdded = false;
								double quantityAsDouble = Double.parseDouble(quantityTemp);
								// Catalogue entries of this name are used in list order.
								for (int k = 0; k < stockItems.size(); k++) {
									StockItem stockItem = stockItems.get(k);
									if (!itemName.equals(stockItem.modelName)) {
										continue;
									}
									if (requireSerialCode && !allowOtherCode && !allowNameEntry) {
										// Only items with serial codes can be sold
										if (stockItem.total == null || !stockItem.total.equals("yes")) {
											continue;
										}
										// When a name was entered, every entry whose code is among
										// the collected codes is sold. Each such code is removed
										// from selectedCodes, and the loop ends once none remain.
										if (newItemNameTemp.equals("no")) {
											if (!selectedCodes.contains(stockItem.tax)) {
												continue;
											}
											stockItem.balance = dateString;
											StockItem stockItem2 = new StockItem();
											stockItem2.remarks = stockItem.remarks;
											stockItem2.inToday = stockItem.inToday;
											stockItem2.outToday = stockItem.outToday;
											stockItem2.date = stockItem.date;
											stockItem2.modelName = stockItem.modelName;
											stockItem2.modelQuantity = stockItem.modelQuantity;
											stockItem2.sellPrice = stockItem.sellPrice;
											stockItem2.unitPrice = stockItem.unitPrice;
											stockItem2.costPrice = stockItem.costPrice;
											stockItem2.discount = stockItem.discount;
											stockItem2.godown = stockItem.godown;
											stockItem2.tax = stockItem.tax;
											stockItem2.total = stockItem.total;
											stockItem2.balance = stockItem.balance;
											stockItem2.discount = stockItem.discount;
											stockItem2.modelId = stockItem.modelId;
											addedItems.add(stockItem2);
											selectedCodes.remove(stockItem.tax);
											stockItems.set(k, stockItem);
											itemAlreadyAdded = true;
											if (selectedCodes.size() == 0) {
												break;
											}
											continue;
										}
										// When a code was typed, only the entry with that code is
										// sold. An entry whose balance holds a date rather than
										// "no" is refused as already sold.
										if (stockItem.tax == null || !stockItem.tax.equals(newItemNameTemp)) {
											continue;
										}
										if (!stockItem.balance.equals("no")) {
											itemNameInput.setError(getString(R.string.alreadySold));
											itemNameInput.requestFocus();
											return;
										}
										stockItem.balance = dateString;
										StockItem stockItem2 = new StockItem();
										stockItem2.remarks = stockItem.remarks;
										stockItem2.inToday = stockItem.inToday;
										stockItem2.outToday = stockItem.outToday;
										stockItem2.date = stockItem.date;
										stockItem2.modelName = stockItem.modelName;
										stockItem2.modelQuantity = stockItem.modelQuantity;
										stockItem2.sellPrice = stockItem.sellPrice;
										stockItem2.unitPrice = stockItem.unitPrice;
										stockItem2.costPrice = stockItem.costPrice;
										stockItem2.discount = stockItem.discount;
										stockItem2.godown = stockItem.godown;
										stockItem2.tax = stockItem.tax;
										stockItem2.total = stockItem.total;
										stockItem2.balance = stockItem.balance;
										stockItem2.discount = stockItem.discount;
										stockItem2.modelId = stockItem.modelId;
										addedItems.add(stockItem2);
										stockItems.set(k, stockItem);
									} else {
										// Otherwise quantity is drawn from the entries in order.
										// Example: for 5 wanted from entries of 3 and 4, the first
										// entry is taken whole, leaving 2; the second is then
										// split into a sold line of 2 and a new unsold entry of 2.
										double mainStockQuantity = Double.parseDouble(stockItem.modelQuantity);
										if (quantityAsDouble > mainStockQuantity) {
											// Take the whole entry and look for the rest in the next entries
											stockItem.balance = dateString;
											StockItem stockItem2 = new StockItem();
											stockItem2.remarks = stockItem.remarks;
											stockItem2.inToday = stockItem.inToday;
											stockItem2.outToday = stockItem.outToday;
											stockItem2.date = stockItem.date;
											stockItem2.modelName = stockItem.modelName;
											stockItem2.modelQuantity = stockItem.modelQuantity;
											stockItem2.sellPrice = stockItem.sellPrice;
											stockItem2.unitPrice = stockItem.unitPrice;
											stockItem2.costPrice = stockItem.costPrice;
											stockItem2.discount = stockItem.discount;
											stockItem2.godown = stockItem.godown;
											stockItem2.tax = stockItem.tax;
											stockItem2.total = stockItem.total;
											stockItem2.balance = stockItem.balance;
											stockItem2.discount = stockItem.discount;
											stockItem2.modelId = stockItem.modelId;
											addedItems.add(stockItem2);
											stockItems.set(k, stockItem);
											quantityAsDouble = quantityAsDouble - mainStockQuantity;
											itemAlreadyAdded = true;
											continue;
										}
										StockItem stockItem2;
										// In a split both the sold entry and the remainder go into
										// addedItems. The remainder has memo "yes" and balance
										// "no", so saving inserts it as a new unsold catalogue
										// entry.
										if (quantityAsDouble != mainStockQuantity) {
											// Split the entry: the sold part and a new entry for the rest
											stockItem.balance = dateString;
											stockItem.modelQuantity = amountFormat.format(quantityAsDouble);
											addedItems.add(stockItem);
											stockItem2 = new StockItem();
											stockItem2.modelName = stockItem.modelName;
											stockItem2.modelQuantity = amountFormat.format(mainStockQuantity - quantityAsDouble);
											stockItem2.unitPrice = stockItem.unitPrice;
											stockItem2.discount = stockItem.discount;
											stockItem2.costPrice = stockItem.costPrice;
											stockItem2.godown = stockItem.godown;
											stockItem2.tax = stockItem.tax;
											stockItem2.total = stockItem.total;
											stockItem2.balance = "no";
											stockItem2.notes = stockItem.notes;
											stockItem2.memo = "yes";
										} else {
											// An exact match sells the whole entry as a copy.
											stockItem.balance = dateString;
											stockItem2 = new StockItem();
											stockItem2.remarks = stockItem.remarks;
											stockItem2.inToday = stockItem.inToday;
											stockItem2.outToday = stockItem.outToday;
											stockItem2.date = stockItem.date;
											stockItem2.modelName = stockItem.modelName;
											stockItem2.modelQuantity = stockItem.modelQuantity;
											stockItem2.sellPrice = stockItem.sellPrice;
											stockItem2.unitPrice = stockItem.unitPrice;
											stockItem2.costPrice = stockItem.costPrice;
											stockItem2.discount = stockItem.discount;
											stockItem2.godown = stockItem.godown;
											stockItem2.tax = stockItem.tax;
											stockItem2.total = stockItem.total;
											stockItem2.balance = stockItem.balance;
											stockItem2.discount = stockItem.discount;
											stockItem2.modelId = stockItem.modelId;
										}
										addedItems.add(stockItem2);
										stockItems.set(k, stockItem);
									}
									itemAlreadyAdded = true;
									break;
								}
								// No catalogue entry matched, so the sale is taken from the dated
								// stock record. A new line (no godown) carries the quantity in sold,
								// and saving adds it to the record once.
								if (!itemAlreadyAdded) {
									for (int i = 0; i < stockRecords.size(); i++) {
										StockItem stockItem = stockRecords.get(i);
										if (stockItem.modelName.equals(itemName)) {
											double availableQuantityActual = Double.parseDouble(stockItem.modelQuantity);
											if (quantityAsDouble > availableQuantityActual) {
												itemNameInput.setError(getString(R.string.outOfStock));
												itemNameInput.requestFocus();
												return;
											}
											String soldQuantity = amountFormat.format(quantityAsDouble);
											addedItems.add(new StockItem(stockItem.modelName, soldQuantity, "0", soldQuantity, stockItem.date));
											break;
										}
									}
								}
								// Totals use the entered quantity, not the quantity that was
								// matched.
								updateTotals(saleAmount, taxRate, quantityValue, true);
								canStartAdding = true;
								itemAdderLayout.setVisibility(View.GONE);
								saveButton.setVisibility(View.VISIBLE);
								findViewById(R.id.button10ViewAddded).setVisibility(View.VISIBLE);
							} else {
								quantityInput.setError(getString(R.string.outOfStock));
								quantityInput.requestFocus();
							}
						}
					} else {
						itemNameInput.setError(getString(R.string.outOfStock));
						itemNameInput.requestFocus();
					}
				}
			}
		} else {
			quantityInput.setError(requiredMessage);
			quantityInput.requestFocus();
		}
	}

	/**
	 * Opens the adder panel only when no other line is being entered. It clears every input and
	 * hides the detail fields and the save button until the line is finished or cancelled.
	 */
	public void addItemClicked(View view) {
		AnimationHelper.play(Techniques.Tada, 500L, view);
		if (canStartAdding) {
			itemAdderLayout.setVisibility(View.VISIBLE);
			canStartAdding = false;
			itemNameInput.setText("");
			quantityInput.setText("");
			itemNameScan.setText("");
			salePriceScan.setText("");
			leftQuantityScan.setText("");
			taxRateScan.setText("");
			findViewById(R.id.iDBill).setVisibility(View.GONE);
			quantityInput.setVisibility(View.GONE);
			itemNameScan.setVisibility(View.GONE);
			salePriceScan.setVisibility(View.GONE);
			taxRateScan.setVisibility(View.GONE);
			leftQuantityScan.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			findViewById(R.id.button14).setVisibility(View.GONE);
			selectedCodes.clear();
			// Customer suggestions are attached before the first line is added.
			if (addedItems.size() == 0) {
				// Suggest the saved customer names before the first item is added
				ArrayAdapter<String> sortedCustomerNameAdapter = new ArrayAdapter<>(SalesActivities.this, android.R.layout.simple_list_item_1, customerNames);
				customerNameInput.setAdapter(sortedCustomerNameAdapter);
			}
			// Suggestions list every item name, then every code.
			List<String> allItems = ListFactory.create();
			allItems.addAll(itemNames);
			allItems.addAll(itemCodes);
			ArrayAdapter<String> itemNameAdapter = new ArrayAdapter<>(SalesActivities.this, android.R.layout.simple_list_item_1, allItems);
			itemNameInput.setAdapter(itemNameAdapter);
		} else {
			Toast.makeText(context, getString(R.string.addPrevious), Toast.LENGTH_SHORT).show();
		}
	}

	public void codeScannerClicked(View v) {
		// The tag must parse as an integer. It is kept in scanTargetIndex so the scan result can
		// be put into the right code field.
		scanTargetIndex = Integer.parseInt(String.valueOf(v.getTag()));
		if (appSettings.hasCameraPermission()) {
			scannerLauncher.launch(new Intent(context, Scanner_Item.class), null);
		} else {
			String[] PERMISSIONS = {
					Manifest.permission.CAMERA
			};
			// Without camera permission, only the request is made, with request code 1; the
			// scanner is not opened by this call.
			ActivityCompat.requestPermissions(SalesActivities.this, PERMISSIONS, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_purchase_activity);
		Intent intent = getIntent();
		isPurchase = intent.getBooleanExtra("purchase", false);
		ActionBar actionBar = getSupportActionBar();
		if (isPurchase) {
			Objects.requireNonNull(actionBar).setTitle(getString(R.string.purchase3));
		} else {
			Objects.requireNonNull(actionBar).setTitle(getString(R.string.purchase4));
		}
		// The result launcher is registered in onCreate, before the activity starts, as the
		// activity result API requires.
		scannerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this, 1));
		prefs = getSharedPreferences(getString(R.string.userDetailsString), MODE_PRIVATE);
		appSettings = new UserPrefs(context);
		shopName = appSettings.getShopName();
		companyId = appSettings.getGodownName();
		requiredMessage = getString(R.string.required);
		// The shown number is the stored counter plus one; saveBillNumber computes it again when
		// the bill is saved.
		int currentBillNumber = prefs.getInt("billNumber", 0);
		billNumber = String.valueOf(currentBillNumber + 1);
		lastBillDate = prefs.getString("billLastDate", "");
		selectedCodes = new ArrayList<>();
		selectedCodes.clear();
		// Ads load only without a valid subscription; otherwise adView stays null, which onDestroy
		// checks.
		if (!appSettings.isSubscriptionValid()) {
			MobileAds.initialize(SalesActivities.this, initializationStatus -> {
			});
			adView = (AdView) findViewById(R.id.adView19);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		billDates = new ArrayList<>();
		customerNames = new ArrayList<>();
		billDates.clear();
		customerNames.clear();
		billDates.addAll(appSettings.getDatesListForStockItems());
		// Saved customer names are one comma-joined string; an empty string gives no names.
		String customerNameString = appSettings.preferences.getString("customerNameList", "");
		List<String> savedCustomerNames = ListFactory.create();
		if (customerNameString != null && !customerNameString.equals("")) {
			savedCustomerNames.addAll(Arrays.asList(customerNameString.split(",")));
		}
		customerNames.addAll(savedCustomerNames);
		customerFields = new ArrayList<>();
		addedItems = new ArrayList<>();
		totalsHistory = new ArrayList<>();
		customerFields.clear();
		addedItems.clear();
		totalsHistory.clear();
		// customerFields is filled only on sales. On purchases the address and number views are
		// hidden and the list stays empty.
		if (!isPurchase) {
			customerFields.add((EditText) findViewById(R.id.ed1));
			customerFields.add((EditText) findViewById(R.id.ed2));
		} else {
			findViewById(R.id.mobileNumberTextBill).setVisibility(View.GONE);
			findViewById(R.id.customerAddressTextBill).setVisibility(View.GONE);
			findViewById(R.id.ed1).setVisibility(View.GONE);
			findViewById(R.id.ed2).setVisibility(View.GONE);
		}
		itemAdderLayout = (ConstraintLayout) findViewById(R.id.itemAdderConstraintBill);
		customerNameInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
		itemNameInput = (AutoCompleteTextView) findViewById(R.id.itemNameItemBill);
		quantityInput = (EditText) findViewById(R.id.quantityEntryBill);
		itemNameScan = (TextView) findViewById(R.id.nameOfItemScanBill);
		salePriceScan = (TextView) findViewById(R.id.saleRateScanBill);
		taxRateScan = (TextView) findViewById(R.id.taxRateScanBill);
		leftQuantityScan = (TextView) findViewById(R.id.leftQuantityScanBill);
		discountInput = (EditText) findViewById(R.id.taxEditTextBill);
		totalAmountView = (TextView) findViewById(R.id.totalAmountTextBill);
		totalTaxView = (TextView) findViewById(R.id.totalTaxTextviewBill);
		totalFinalView = (TextView) findViewById(R.id.totalFinalTextViewBill);
		saveButton = (Button) findViewById(R.id.button12);
		if (!isPurchase) {
			TextView billNumberView = (TextView) findViewById(R.id.billnumberTextBill);
			String billNoText = "Bill No. " + billNumber;
			billNumberView.setText(billNoText);
			List<String> fieldFlags = new ArrayList<>();
			fieldFlags.clear();
			// A setting that is off gives "n", which skips making its own field visible below (0 the
			// address, 1 the mobile number). Extra flags are appended but only the first two are read here.
			if (!appSettings.preferences.getBoolean("customerAddress", false)) {
				fieldFlags.add("n");
			} else {
				fieldFlags.add("y");
			}
			if (!appSettings.preferences.getBoolean("customerMob", false)) {
				fieldFlags.add("n");
			} else {
				fieldFlags.add("y");
			}
			for (int i = 0; i < appSettings.preferences.getInt("extraCount", 0); i++) {
				fieldFlags.add(appSettings.preferences.getString("extra" + i, ""));
			}
			if (!fieldFlags.get(0).equals("n")) {
				findViewById(R.id.customerAddressTextBill).setVisibility(View.VISIBLE);
				customerFields.get(0).setVisibility(View.VISIBLE);
			}
			if (!fieldFlags.get(1).equals("n")) {
				findViewById(R.id.mobileNumberTextBill).setVisibility(View.VISIBLE);
				customerFields.get(1).setVisibility(View.VISIBLE);
			}
		}
		// Indices 0, 1 and 2 of the bar options become requireSerialCode, allowOtherCode and
		// allowNameEntry.
		ArrayList<Boolean> settingValues = (ArrayList<Boolean>) appSettings.getBarOptions();
		requireSerialCode = settingValues.get(0);
		allowOtherCode = settingValues.get(1);
		allowNameEntry = settingValues.get(2);
		if (isPurchase) {
			if ((allowOtherCode || allowNameEntry) && !requireSerialCode) {
				itemNameInput.setHint(getString(R.string.enterOrName2));
			} else {
				itemNameInput.setHint(getString(R.string.enterItem_Name));
			}
		} else {
			// On sales, a mode that fits neither case keeps the layout's own hint.
			if ((requireSerialCode || allowOtherCode) && !allowNameEntry) {
				itemNameInput.setHint(getString(R.string.enter_or_scan_code));
			} else {
				if (allowNameEntry && (requireSerialCode || allowOtherCode)) {
					itemNameInput.setHint(getString(R.string.enterOrName));
				}
			}
		}
		amountFormat = appSettings.getDecimalFormat();
		if (isPurchase) {
			saveButton.setText(getString(R.string.update2));
		}
		billDateView = (TextView) findViewById(R.id.billDateText);
		Calendar calendar = Calendar.getInstance();
		// The bill date uses the default locale's long format. Stock record dates, billDates and
		// getBillDatesAfter are compared with or parsed by this same format.
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
		billDate = df.format(calendar.getTime());
		todayDate = billDate;
		billDateView.setText(billDate);
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The date picker opens on today's date.
		findViewById(R.id.billDate).setOnClickListener(new DatePickerClickListener(this, year, month, day));
		dateSetListener = new DateSetListener(this);
		itemNames = new ArrayList<>();
		stockItems = new ArrayList<>();
		stockRecords = new ArrayList<>();
		itemCodes = new ArrayList<>();
		itemCodes.clear();
		stockItems.clear();
		stockRecords.clear();
		itemNames.clear();
		// The dialog is shown before the loader starts, and LoadStockThread dismisses it once all
		// four lists are filled.
		loadingDialog = appSettings.createLayoutDialog("progress");
		loadingDialog.show();
		new LoadStockThread().start();

		// The customer fields exist only on the sales screen
		if (!isPurchase) {
			// The customer name watcher is attached only when the address or the number field is
			// visible.
			int addressVisibility = customerFields.get(0).getVisibility();
			int mobileVisibility = customerFields.get(1).getVisibility();
			if (addressVisibility == View.VISIBLE || mobileVisibility == View.VISIBLE) {
				customerNameInput.addTextChangedListener(new CustomerNameWatcher(this, addressVisibility, mobileVisibility));
			}
		}
		itemNameInput.addTextChangedListener(new BillItemNameWatcher(this));
		quantityInput.addTextChangedListener(new QuantityWatcher(this));
	}

	/**
	 * Prepares the ten code rows for the next batch, given how many codes are still needed. A
	 * count below ten hides rows from the tenth down, leaving the first n visible, so 3 leaves
	 * rows 1 to 3. All ten rows are cleared and numbered on from the codes already collected, so
	 * with 2 collected the first row reads 3. Zero closes progressDialog instead. This method
	 * never shows rows again.
	 */
	public final void adjustCodeFields(int totalCodeFields_j) {
		int codesAdded = selectedCodes.size();
		if (totalCodeFields_j != 0) {
			if (totalCodeFields_j < 10) {
				for (int s = 10; s > 0 && totalCodeFields_j != s; s--) {
					codeInputs.get(s - 1).setVisibility(View.GONE);
					codeNumbers.get(s - 1).setVisibility(View.GONE);
					codeScanIcons.get(s - 1).setVisibility(View.GONE);
				}
			}
			for (int s = 0; s < 10; s++) {
				codeInputs.get(s).setText("");
				codeInputs.get(s).setError(null);
				codeNumbers.get(s).setText(String.valueOf((codesAdded + 1) + s));
			}
		} else {
			progressDialog.dismiss();
			Toast.makeText(context, getString(R.string.codesAdded), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Offers to save a customer that is not in the saved list, otherwise finishes the entry.
	 */
	public final void finishEntry() {
		String customerName = customerNameInput.getText().toString().trim();
		// A name not in the saved list opens a yes/no dialog handled by ClickActionListener.
		// Otherwise purchases go straight to addedToDatabase and sales to saveBillNumber.
		if (!customerNames.contains(customerName)) {
			final Dialog addCustomerDialog = appSettings.createLayoutDialog("error_message");
			TextView titleTextView = (TextView) addCustomerDialog.findViewById(R.id.textView12);
			Button yes = (Button) addCustomerDialog.findViewById(R.id.button17);
			Button no = (Button) addCustomerDialog.findViewById(R.id.button2);
			titleTextView.setText(getString(R.string.wantToADd));
			no.setText(getString(R.string.No));
			no.setOnClickListener(new ClickActionListener(this, addCustomerDialog));
			yes.setText(getString(R.string.Yes));
			yes.setOnClickListener(new ClickActionListener(this, customerName));
			yes.setTag(addCustomerDialog);
			addCustomerDialog.show();
		} else if (isPurchase) {
			addedToDatabase();
		} else {
			saveBillNumber();
		}
	}

	/**
	 * Reads the counter again instead of using the shown billNumber, stores the next number
	 * together with the bill date, and then builds the invoice PDF for that number; a stored 41
	 * saves and prints bill 42. lastBillDate keeps the date from before this save.
	 */
	public final void saveBillNumber() {
		billNumber = String.valueOf(prefs.getInt("billNumber", 0) + 1);
		lastBillDate = prefs.getString("billLastDate", "");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("billLastDate", billDate);
		editor.putInt("billNumber", Integer.parseInt(billNumber));
		editor.apply();
		new DocumentExporter(context, this).createInvoicePdf(billNumber);
	}

	/**
	 * Returns the stored dates strictly after d, each formatted again in the long format. The
	 * bill's own date is left out because callers update it directly. A date that fails to parse
	 * has its stack trace printed and is skipped.
	 */
	public final List<String> getBillDatesAfter(Date d) {
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG);
		List<String> resultDateStrings = new ArrayList<>();
		List<String> existingDateStrings = ListUtils.clearLists((ArrayList<String>) resultDateStrings);
		existingDateStrings.addAll(billDates);
		for (String existingDateString : existingDateStrings) {
			Date changedBillDate = null;
			try {
				changedBillDate = sdf.parse(existingDateString);
				if (changedBillDate == null) {
					// Fall back to the medium format
					sdf = DateFormat.getDateInstance(DateFormat.MEDIUM);
					changedBillDate = sdf.parse(existingDateString);
					sdf = DateFormat.getDateInstance(DateFormat.LONG);
				}
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
			if (changedBillDate != null && changedBillDate.after(d)) {
				resultDateStrings.add(sdf.format(changedBillDate));
			}
		}
		return resultDateStrings;
	}

	/**
	 * Returns to MainActivity and finishes this screen.
	 */
	public final void addedToDatabase() {
		Toast.makeText(context, getString(R.string.added2), Toast.LENGTH_SHORT).show();
		Intent addedToLocalDatabase = new Intent(context, MainActivity.class);
		startActivity(addedToLocalDatabase);
		finish();
	}

	/**
	 * Checks the visible code fields from the top and stops at the first hidden one. A blank
	 * field, a code repeated in the batch or already collected, a purchase code that is already in
	 * stock, or a sales code that is not, marks that field and returns before any code of the
	 * batch is kept.
	 */
	public void addCodesToList(View view) {
		boolean success = true;
		List<String> currentlyAdded = ListFactory.create();
		for (EditText codeInput : codeInputs) {
			if (codeInput.getVisibility() != View.VISIBLE) {
				break;
			}
			String code = codeInput.getText().toString().trim();
			String errorMessage;
			if (!code.equals("")) {
				if (currentlyAdded.contains(code) || selectedCodes.contains(code)) {
					success = false;
				} else {
					if (isPurchase) {
						if (!itemCodes.contains(code)) {
							currentlyAdded.add(code);
							success = true;
						} else {
							success = false;
						}
					} else {
						if (itemCodes.contains(code)) {
							currentlyAdded.add(code);
							success = true;
						} else {
							success = false;
						}
					}
				}
			} else {
				success = false;
			}
			if (!success) {
				if (!isPurchase) {
					errorMessage = getString(R.string.outOfStock);
				} else {
					errorMessage = getString(R.string.alreadyPresent);
				}
				codeInput.setError(errorMessage);
				codeInput.requestFocus();
				return;
			}
		}
		// Codes join selectedCodes only after the whole batch has passed.
		selectedCodes.addAll(currentlyAdded);
		// Only the integer part of the quantity counts, so "3.0" gives 3; a blank quantity makes
		// parseInt throw.
		String[] quantityRaw = quantityInput.getText().toString().trim().split("\\.");
		int totalCodeFields = Integer.parseInt(quantityRaw[0]);
		// Check if all codes to be scanned added ....
		if (selectedCodes.size() == totalCodeFields) {
			progressDialog.dismiss();
			Toast.makeText(context, getString(R.string.codesAdded), Toast.LENGTH_SHORT).show();
		} else {
			adjustCodeFields(totalCodeFields - selectedCodes.size());
		}
	}

	public void cancel(View view) {
		onBackPressed();
	}

	/**
	 * Closes the panel without adding a line; the save button reappears only when the bill already
	 * has lines.
	 */
	public void cancelAdding(View view) {
		canStartAdding = true;
		itemAdderLayout.setVisibility(View.GONE);
		if (addedItems.size() > 0) {
			saveButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A customer name is required. The payment dialog has three buttons: two use the cash in hand
	 * account name and differ only in the last argument, 0 or 1, and the middle one uses the party
	 * helper. The final total is passed as the text shown on screen.
	 */
	public void generateBill(View view) {
		// Customer name is required for generating a bill ...
		String name = customerNameInput.getText().toString().trim();
		String total = totalFinalView.getText().toString();
		if (!name.equals("")) {
			PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(context);
			String accountString = partyDatabaseHelper.getCashInHandName(shopName);
			progressDialog = appSettings.createLayoutDialog("payment_mode_layout");
			progressDialog.findViewById(R.id.button37).setOnClickListener(new DialogActionListener(this, name, accountString, total, 0));
			progressDialog.findViewById(R.id.button38).setOnClickListener(new ReportClickListener(this, partyDatabaseHelper, name, total));
			progressDialog.findViewById(R.id.button39).setOnClickListener(new DialogActionListener(this, name, accountString, total, 1));
			progressDialog.show();
		} else {
			customerNameInput.setError(requiredMessage);
			customerNameInput.requestFocus();
		}
	}

	/**
	 * Asks for confirmation instead of leaving at once; the cancel button also comes through here.
	 */
	@Override
	public void onBackPressed() {
		final Dialog exitDialog = appSettings.createLayoutDialog("error_message");
		TextView titleTextView = (TextView) exitDialog.findViewById(R.id.textView12);
		Button yes = (Button) exitDialog.findViewById(R.id.button17);
		Button no = (Button) exitDialog.findViewById(R.id.button2);
		titleTextView.setText(getString(R.string.areYouSureSales));
		no.setText(getString(R.string.No));
		no.setOnClickListener(new DismissClickListener(exitDialog, 28));
		yes.setText(getString(R.string.Yes));
		yes.setOnClickListener(new DispatchingClickListener(this, exitDialog));
		exitDialog.show();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The adapter is given addedItems itself, not a copy, together with a ScanResultCallback in
	 * mode 0.
	 */
	public void viewAdded(View view) {
		Dialog addedItemsDisplayer = appSettings.createLayoutDialog("added_item_displayer");
		RecyclerView addedItemRecycleView = (RecyclerView) addedItemsDisplayer.findViewById(R.id.addedItemRecycleView);
		addedItemRecycleView.setHasFixedSize(true);
		addedItemRecycleView.setLayoutManager(new LinearLayoutManager(context));
		SalesBillAdapter addedItemsAdapter = new SalesBillAdapter(addedItems, new ScanResultCallback(this, 0), context);
		addedItemsDisplayer.findViewById(R.id.imc12).setOnClickListener(new DismissClickListener(addedItemsDisplayer, 27));
		addedItemRecycleView.setAdapter(addedItemsAdapter);
		addedItemsDisplayer.show();
	}

	/**
	 * Fills the four lookup lists off the main thread. Purchases load every catalogue entry of the
	 * godown, and sales load the entries the database returns for "no" and the godown.
	 */
	public class LoadStockThread extends Thread {

		@Override
		public void run() {
			StockDatabase stockDatabase = new StockDatabase(context);
			stock.StockDatabase itemDatabase = new stock.StockDatabase(context);
			if (isPurchase) {
				stockItems.addAll(itemDatabase.getItemsByGodown(companyId));
			} else {
				stockItems.addAll(itemDatabase.getItemsByDateAndGodown("no", companyId));
			}
			// Codes are the distinct tax values that are neither null nor "no".
			for (StockItem stockItem : stockItems) {
				if (stockItem.tax != null && !itemCodes.contains(stockItem.tax) && !stockItem.tax.equals("no")) {
					itemCodes.add(stockItem.tax);
				}
			}
			stockRecords.addAll(stockDatabase.getByGodown(companyId));
			// Item names come only from stock records, so an item is known by name only if it has
			// a dated record.
			for (StockItem stockItem : stockRecords) {
				if (!itemNames.contains(stockItem.modelName)) {
					itemNames.add(stockItem.modelName);
				}
			}
			// The loading dialog stays up until the lookups are ready.
			loadingDialog.dismiss();
		}
	}
}
