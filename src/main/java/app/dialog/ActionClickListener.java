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
		// Ids 0 and 1 export report 1 (PDF), ids 2 and 3 report 2 (Excel), and ids 4 and 5 show the date
		// dialog. Any other id closes the date dialog before refreshing.
		switch (listenerId) {
			case 0:
				fragment.exportReport(1);
				break;
			case 1:
				fragment.exportReport(1);
				break;
			case 2:
				fragment.exportReport(2);
				break;
			case 3:
				fragment.exportReport(2);
				break;
			case 4:
				fragment.showDateDialog();
				break;
			case 5:
				fragment.showDateDialog();
				break;
			default:
				fragment.dateDialog.dismiss();
				fragment.reloadReports();
				break;
		}
	}
}
