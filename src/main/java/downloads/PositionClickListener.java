package downloads;

import android.view.View;

import com.pelrenia.accountbook.DrawerFragments.Downloads.FileAdapter;

/**
 * Row click of a FileAdapter in mode 1: hands the row's position to the adapter's listener.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;

    public PositionClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onItemClick(position);
    }
}
