/*
 * Opens a Holo-themed date picker prefilled with a stored year, month and day, and sends the
 * chosen date to a listener owned by the screen that built this click listener. With the
 * ReportsFragment constructor the caller picks kind: 0 goes to the fragment's from-date listener
 * and 1 to its to-date listener. The SalesActivities constructor fixes kind at 2, which reaches
 * the default branch and the activity's own date listener. Each branch clears the dialog window's
 * background before showing it.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.pelrenia.accountbook.StocksSection.SalesActivities;

import java.util.Objects;

public final class DatePickerClickListener implements View.OnClickListener {
	/**
	 * Typed as Object because it holds either screen type; onClick casts it back according to
	 * kind.
	 */
	public final Object fragment;
	public final int kind;
	public final int y;
	public final int m;
	/**
	 * The date the picker opens on. m goes straight to DatePickerDialog, so it uses that class's
	 * zero-based months, where 0 is January.
	 */
	public final int d;

	public DatePickerClickListener(ReportsFragment fragment, int y, int m, int d, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.y = y;
		this.m = m;
		this.d = d;
	}

	public DatePickerClickListener(SalesActivities fragment, int y, int m, int d) {
		this.fragment = fragment;
		this.kind = 2;
		this.y = y;
		this.m = m;
		this.d = d;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				ReportsFragment f = (ReportsFragment) fragment;
				int y = this.y;
				int m = this.m;
				int d = this.d;
				DatePickerDialog dialog = new DatePickerDialog(
						f.context,
						android.R.style.Theme_Holo_Light_Dialog_MinWidth,
						f.fromDateListener, y, m, d
				);

				Window window = dialog.getWindow();
				// Throws NullPointerException when the dialog has no window, before any background
				// is set or the dialog is shown.
				Objects.requireNonNull(window);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				break;
			}
			case 1: {
				ReportsFragment f = (ReportsFragment) fragment;
				int y = this.y;
				int m = this.m;
				int d = this.d;
				DatePickerDialog dialog = new DatePickerDialog(
						f.context,
						android.R.style.Theme_Holo_Light_Dialog_MinWidth,
						f.toDateListener, y, m, d
				);

				Window window = dialog.getWindow();
				Objects.requireNonNull(window);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				break;
			}
			default: {
				SalesActivities f = (SalesActivities) fragment;
				int y = this.y;
				int m = this.m;
				int d = this.d;
				DatePickerDialog dialog = new DatePickerDialog(
						f.context,
						android.R.style.Theme_Holo_Light_Dialog_MinWidth,
						f.dateSetListener, y, m, d
				);

				Window window = dialog.getWindow();
				Objects.requireNonNull(window);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				break;
			}
		}
	}
}
