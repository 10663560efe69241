package app.reports;

import android.view.View;

/**
 * Menu buttons of the stock report: 0 and 1 export a PDF, 2 and 3 an Excel file, 4 and 5 open the
 * date dialog. Any other id is the dialog's OK button: close it and reload the rows.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ReportsFragment fragment;
    public final int listenerId;

    public ActionClickListener(ReportsFragment fragment, int listenerId) {
        this.fragment = fragment;
        this.listenerId = listenerId;
    }

    @Override
    public void onClick(View view) {
        switch (listenerId) {
            case 0:
            case 1:
                fragment.exportReport(1);
                break;
            case 2:
            case 3:
                fragment.exportReport(2);
                break;
            case 4:
            case 5:
                fragment.showDateDialog();
                break;
            default:
                fragment.dateDialog.dismiss();
                fragment.refreshList();
                break;
        }
    }
}
