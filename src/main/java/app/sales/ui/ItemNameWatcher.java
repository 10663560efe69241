package app.sales.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;

import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.items.ItemDatabaseHelper;
import app.records.ItemRecord;

public class ItemNameWatcher implements TextWatcher {
	
	public final SalesActivities activity;
	public final int flag0;
	public final int flag02;
	
	public ItemNameWatcher(SalesActivities activity, int _flag0, int _flag02) {
		this.activity=activity;
		this.flag0=_flag0;
		this.flag02=_flag02;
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
			
			// Fields are filled only when a matching row supplied an item name. flag0 and flag02
			// must be 0 for field 0 and field 1 to be written.
			if(itemRecord.itemName!=null) {
				if(flag0==0) {
					activity.customerFields.get(0).setText((String) itemRecord.itemName);
				}
				if(flag02==0) {
					activity.customerFields.get(1).setText((String) itemRecord.itemCode);
				}
			}
			
		} else {
			if(flag0==0) {
				activity.customerFields.get(0).setText("");
			}
			if(flag02==0) {
				activity.customerFields.get(1).setText("");
			}
		}
	}
}
