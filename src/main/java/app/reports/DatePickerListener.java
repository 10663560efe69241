package app.reports;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date, as d/M/yyyy, to the stock report's from date (mode 0) or to date
 * (any other mode) and to its text in the date dialog.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final ReportsFragment fragment;
    public final int mode;

    public DatePickerListener(ReportsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is 0-based.
        String date = day + "/" + (month + 1) + "/" + year;
        if (mode == 0) {
            fragment.fromDateView.setText(date);
            fragment.fromDate = date;
        } else {
            fragment.toDateView.setText(date);
            fragment.toDate = date;
        }
    }
}
