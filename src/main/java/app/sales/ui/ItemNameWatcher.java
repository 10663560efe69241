package app.sales.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.items.ItemDatabaseHelper;
import app.records.ItemRecord;

public class ItemNameWatcher implements TextWatcher {
	
	public final SalesActivities activity;
	public final int addressVisibility;
	public final int mobileVisibility;
	
	public ItemNameWatcher(SalesActivities activity, int addressVisibility, int mobileVisibility) {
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
		
		String itemName=activity.customerNameInput.getText().toString().trim();
		
		// A saved customer's name looks up the saved details; otherwise both fields
		// are cleared, subject to the flags.
		if(activity.customerNames.contains(itemName)) {
			ItemDatabaseHelper databaseHelper=new ItemDatabaseHelper(activity.context);
			ItemRecord itemRecord=new ItemRecord(3,null);
			SQLiteDatabase myDB=databaseHelper.getReadableDatabase();			
			Cursor cursor;
			
			String row = "SELECT * FROM "+ databaseHelper.tableName + " WHERE " +
			databaseHelper.keyColumn + " = ?";
			
			cursor = myDB.rawQuery(row, new String[] {itemName});
			
			if(cursor.moveToFirst()) {
				itemRecord=new ItemRecord(cursor.getString(1),cursor.getString(2),cursor.getString(3));
				itemRecord.recordId=Integer.parseInt(cursor.getString(0));
			}
			cursor.close();
			myDB.close();
			
			// Fields are filled only when a matching row supplied an item name, and only into a
			// field that is shown.
			if(itemRecord.itemName!=null) {
				if(addressVisibility==View.VISIBLE) {
					activity.customerFields.get(0).setText(itemRecord.itemName);
				}
				if(mobileVisibility==View.VISIBLE) {
					activity.customerFields.get(1).setText(itemRecord.itemCode);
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
