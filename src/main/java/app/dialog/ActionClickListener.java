package app.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final ReportsFragment fragment;
	public final int listenerId;

	public ActionClickListener(ReportsFragment fragment, int listenerId) {
		this.fragment = fragment;
		this.listenerId = listenerId;
	}

	@Override
	public final void onClick(View view) {
		// Ids 0 and 1 open report 1, ids 2 and 3 open report 2, and ids 4 and 5 show the date
		// dialog. Any other id closes the date dialog before refreshing.
		switch (listenerId) {
			case 0:
				fragment.openReport(1);
				break;
			case 1:
				fragment.openReport(1);
				break;
			case 2:
				fragment.openReport(2);
				break;
			case 3:
				fragment.openReport(2);
				break;
			case 4:
				fragment.showDateDialog();
				break;
			case 5:
				fragment.showDateDialog();
				break;
			default:
				fragment.dateDialog.dismiss();
				fragment.refreshReport();
				break;
		}
	}
}
