/*
 * Fills the sales screen's address and mobile fields from the saved customer details whenever the
 * customer name text changes. onTextChanged trims the typed name. If the name is in
 * activity.customerNames, it reads the first customer table row whose key column equals it.
 * Otherwise it clears the fields. The two visibility values, fixed at construction, decide which
 * of customerFields 0 (address) and 1 (mobile) may be written.
 */
package app.sales.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.items.CustomerDatabaseHelper;
import app.records.CustomerRecord;

public class CustomerNameWatcher implements TextWatcher {
	
	public final SalesActivities activity;
	/**
	 * Compared only with View.VISIBLE; any other value, such as GONE, keeps that field from being
	 * written or cleared.
	 */
	public final int addressVisibility;
	public final int mobileVisibility;
	
	public CustomerNameWatcher(SalesActivities activity, int addressVisibility, int mobileVisibility) {
		this.activity=activity;
		this.addressVisibility=addressVisibility;
		this.mobileVisibility=mobileVisibility;
	}
	
	/**
	 * Backtick-quotes a name and doubles any embedded backtick, so a`b becomes `a``b`.
	 */
	private static String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s0, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s0, int start, int before, int count) {
		
		String customerName=activity.customerNameInput.getText().toString().trim();
		
		// A saved customer's name looks up the saved details; otherwise both fields
		// are cleared, if shown.
		if(activity.customerNames.contains(customerName)) {
			CustomerDatabaseHelper databaseHelper=new CustomerDatabaseHelper(activity.context);
			// Starts with a null address, so when no row matches, the address check below leaves
			// both fields as they are.
			CustomerRecord customerRecord=new CustomerRecord(3,null);
			SQLiteDatabase myDB=databaseHelper.getReadableDatabase();			
			Cursor cursor;
			
			String row = "SELECT * FROM "+ databaseHelper.tableName + " WHERE " +
			databaseHelper.keyColumn + " = ?";
			
			cursor = myDB.rawQuery(row, new String[] {customerName});
			
			if(cursor.moveToFirst()) {
				// Reads columns by position: 0 id, 1 key, 2 address, 3 mobile. The id arrives as
				// text and is parsed to an int.
				customerRecord=new CustomerRecord(cursor.getString(1),cursor.getString(2),cursor.getString(3));
				customerRecord.recordId=Integer.parseInt(cursor.getString(0));
			}
			cursor.close();
			myDB.close();
			
			// Fields are filled only when a matching row supplied an address, and only into a
			// field that is shown.
			if(customerRecord.address!=null) {
				if(addressVisibility==View.VISIBLE) {
					activity.customerFields.get(0).setText(customerRecord.address);
				}
				if(mobileVisibility==View.VISIBLE) {
					activity.customerFields.get(1).setText(customerRecord.mobileNumber);
				}
			}
			
		} else {
			if(addressVisibility==View.VISIBLE) {
				activity.customerFields.get(0).setText("");
			}
			if(mobileVisibility==View.VISIBLE) {
				activity.customerFields.get(1).setText("");
			}
		}
	}
}
