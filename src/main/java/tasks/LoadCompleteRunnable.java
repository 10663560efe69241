package tasks;

import adapters.StockItemAdapter;

import com.pelrenia.accountbook.StocksSection.showItemDetails;

/**
 * Posted by showItemDetails' loader to the main thread once the item's movements are read: closes
 * the progress dialog, shows the closing quantity and lists the movements that this load found.
 */
public final class LoadCompleteRunnable implements Runnable {
    public final showItemDetails.LoadEntriesThread thread;

    public LoadCompleteRunnable(showItemDetails.LoadEntriesThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        showItemDetails activity = thread.getActivity();
        activity.progressDialog.dismiss();
        activity.allEntries.clear();
        activity.allEntries.addAll(thread.found);
        activity.totalText.setText(activity.amountFormat.format(activity.total));
        activity.recyclerView.setAdapter(new StockItemAdapter(activity.allEntries, activity.context));
    }
}
