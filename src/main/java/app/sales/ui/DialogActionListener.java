package app.sales.ui;

import android.view.View;

import com.pelrenia.accountbook.StocksSection.SalesActivities;

public final class DialogActionListener implements View.OnClickListener {
	
	public final SalesActivities activity;
	public final String quantity0;
	public final String price0;
	public final String date0;
	public final int mode0;
	
	public DialogActionListener(SalesActivities activity, String _quantity0, String _price0, String _date0, int _mode0) {
		this.mode0=_mode0;
		this.activity=activity;
		this.quantity0=_quantity0;
		this.price0=_price0;
		this.date0=_date0;
	}

	@Override
	public final void onClick(View _l00) {
		
		// Both modes dismiss the dialog, then save with the captured values. Mode 0 (cash) books
		// the bill against the given account; mode 1 (credit) against the customer alone.
		switch(mode0) {
			case 0:
			{
				activity.progressDialog.dismiss();
				activity.generateCustomerDetails(quantity0, price0,date0);
				break;
			}
			default:
			{
				activity.progressDialog.dismiss();
				activity.generateCustomerDetails(quantity0, "", date0);
				break;
			}
		}
	}
	
}
