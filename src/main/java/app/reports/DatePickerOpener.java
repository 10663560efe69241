package app.reports;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.util.Objects;

/**
 * Opens the date picker of the stock report's date dialog: kind 0 sets the from date, any other
 * kind the to date. m is 0-based, as DatePickerDialog expects.
 */
public final class DatePickerOpener implements View.OnClickListener {
    public final ReportsFragment fragment;
    public final int y;
    public final int m;
    public final int d;
    public final int kind;

    public DatePickerOpener(ReportsFragment fragment, int y, int m, int d, int kind) {
        this.fragment = fragment;
        this.y = y;
        this.m = m;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog.OnDateSetListener listener = kind == 0 ? fragment.fromDateListener : fragment.toDateListener;
        DatePickerDialog dialog = new DatePickerDialog(fragment.context,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth, listener, y, m, d);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
