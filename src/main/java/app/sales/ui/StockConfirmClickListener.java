/*
 * Closes a stock confirmation dialog together with the add or edit dialog it belongs to, then
 * refreshes the fragment's stock list. Mode 0 comes from the add flow and mode 1 from the edit
 * flow.
 */
package app.sales.ui;

import android.app.Dialog;
import android.view.View;

public final class StockConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final StocksFragment screen;
    public final Dialog dialog;
    public final Dialog resultDialog;

    public StockConfirmClickListener(StocksFragment screen, Dialog dialog, Dialog resultDialog, int mode) {
        this.mode         = mode;
        this.screen       = screen;
        this.dialog       = dialog;
        this.resultDialog = resultDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both modes run the same steps, and any other mode is handled as 0.
        switch (mode) {
            case 0: handleAddConfirmation(); break;
            case 1: handleEditConfirmation(); break;
            default: handleAddConfirmation();
        }
    }

    private void handleAddConfirmation() {
        Dialog dialog = this.dialog;
        Dialog resultDialog = this.resultDialog;

        StocksFragment fragment = screen;

        // Both dialogs are dismissed before the refresh, so the list reloads with neither dialog
        // left on screen.
        dialog.dismiss();
        resultDialog.dismiss();
        fragment.updateStockList();
    }

    private void handleEditConfirmation() {
        Dialog dialog = this.dialog;
        Dialog resultDialog = this.resultDialog;

        StocksFragment fragment = screen;

        dialog.dismiss();
        resultDialog.dismiss();
        fragment.updateStockList();
    }
}
