/*
 * Handles a picked date for five screens, with one constructor per screen. Each constructor stores
 * a source code from 0 to 4 and keeps the screen as an untyped target, which onDateSet casts back
 * according to that code. Every branch turns the picker's year, month and day into a
 * day/month/year string, parses it with the dd/MM/yyyy pattern and re-formats it as a locale long
 * date. That long date is what the screens store and show. Two branches first compare the pick
 * with a stored long date and refuse earlier dates with a toast.
 */
package app.balance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.sales.ui.StocksFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	/**
	 * The codes are 0 CreditActivity, 1 AccountFragment, 2 AddNewItem, 3 StocksFragment and 4
	 * SalesActivities. Any code outside 0 to 3 reaches the default branch, which casts to
	 * SalesActivities.
	 */
	public final int source;
	public final Object target;

	public DateSetListener(CreditActivity activity) {
		super();
		this.source = 0;
		this.target = activity;
	}

	public DateSetListener(AddNewItem activity) {
		super();
		this.source = 2;
		this.target = activity;
	}

	public DateSetListener(SalesActivities activity) {
		super();
		this.source = 4;
		this.target = activity;
	}

	public DateSetListener(AccountFragment fragment) {
		super();
		this.source = 1;
		this.target = fragment;
	}

	public DateSetListener(StocksFragment fragment) {
		super();
		this.source = 3;
		this.target = fragment;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		switch (this.source) {
			case 0: {
				CreditActivity activity = (CreditActivity) this.target;
				int defaultFlag = CreditActivity.DEFAULT_FLAG;
				// DatePicker months start at 0, so month index 0 is written as 1. Day and month
				// carry no leading zero, which the dd/MM pattern still parses.
				String picked = day + "/" + (month + 1) + "/" + year;
				Date date = null;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = format.parse(picked);
				}
				catch(ParseException e) {
					e.printStackTrace();
				}
				String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(date);
				// Only spinner position 2 is checked against lastReceiptDate, which must be in the
				// same long format this method writes. If it isn't, the parse fails, a toast shows
				// and the entry date stays as it was.
				if(activity.debitSpinner.getSelectedItemPosition() == 2) {
					DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
					try {
						Date lastDate = dateFormat.parse(activity.lastReceiptDate);
						// a date before the last receipt's date is rejected
						if(date.before(lastDate) && date != lastDate) {
							Toast.makeText(activity.context, activity.getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
						}
						else {
							activity.debitDateView.setText(formatted);
							activity.entryDate = formatted;
						}
					}
					catch(ParseException e) {
						Toast.makeText(activity.context, activity.getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
					}

				}
				else {
					activity.debitDateView.setText(formatted);
					activity.entryDate = formatted;
				}
				break;
			}
			case 1: {
				AccountFragment fragment = (AccountFragment) this.target;
				int defaultMode = AccountFragment.MODE_DEFAULT;
				String picked = day + "/" + (month + 1) + "/" + year;
				Date date = null;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = format.parse(picked);
				}
				catch(ParseException e) {
					e.printStackTrace();
				}
				String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(date);
				// selectedDate is assigned before reloadEntries() is called, so the new date is
				// already in place when the reload runs.
				fragment.dateView.setText(formatted);
				fragment.selectedDate = formatted;
				fragment.reloadEntries();
				break;
			}
			case 2: {
				AddNewItem activity = (AddNewItem) this.target;
				int defaultIndex = AddNewItem.DEFAULT_INDEX;
				String picked = day + "/" + (month + 1) + "/" + year;
				Date date = null;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = format.parse(picked);
				}
				catch(ParseException e) {
					e.printStackTrace();
				}
				String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(date);
				activity.dateTextView.setText(formatted);
				activity.todayDate = formatted;
				break;
			}
			case 3: {
				StocksFragment fragment = (StocksFragment) this.target;
				int defaultInt = StocksFragment.ZERO;
				String picked = day + "/" + (month + 1) + "/" + year;
				Date date = null;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = format.parse(picked);
				}
				catch(ParseException e) {
					e.printStackTrace();
				}

				// This is the only branch that skips the update when parsing yields no date.
				if(date != null) {
					String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(date);
					fragment.openBtn_q.setText(formatted);
					fragment.date_string = formatted;
					fragment.loadValues();
				}
				break;
			}
			default: {
				SalesActivities activity = (SalesActivities) this.target;
				int zero = SalesActivities.ZERO;
				Date date = null;
				String picked = day + "/" + (month + 1) + "/" + year;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = format.parse(picked);
					String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(date);
					// The check runs only for sales, not purchases, and only once lastBillDate is
					// non-empty. An empty value accepts any date.
					if(!activity.isPurchase && !activity.lastBillDate.equals("")) {
						DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
						try {
							Date lastDate = dateFormat.parse(activity.lastBillDate);
							// a date before the last bill's date is rejected
							if(date.before(lastDate) && date != lastDate) {
								Toast.makeText(activity.context, activity.getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
							}
							else {
								activity.billDateView.setText(formatted);
								activity.billDate = formatted;
							}
						}
						catch(ParseException e) {
							Toast.makeText(activity.context, activity.getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
						}

					}
					else {
						activity.billDateView.setText(formatted);
						activity.billDate = formatted;
					}
				}
				catch(ParseException e) {
					e.printStackTrace();
				}

				break;
			}
		}
	}
}
