/*
 * Writes a date picked in a DatePickerDialog back into a ReportsFragment as day/month/year text;
 * mode 0 updates the from-date view and field, any other mode the to-date ones.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	public final ReportsFragment fragment;
	public final int mode;

	public DateSetListener(ReportsFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		switch (mode) {
			case 0: {
				// The picker's month is zero-based, so day 7 with month 0 becomes "7/1/" followed
				// by the year, with no zero padding.
				String date = day + "/" + (month + 1) + "/" + year;
				fragment.fromDateView.setText(date);
				fragment.fromDate = date;
				break;
			}
			default: {
				String date = day + "/" + (month + 1) + "/" + year;
				fragment.toDateView.setText(date);
				fragment.toDate = date;
				break;
			}
		}
	}
}
