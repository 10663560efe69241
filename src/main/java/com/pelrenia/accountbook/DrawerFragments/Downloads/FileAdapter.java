/*
 * Shows a list of strings, one card_download row each, with the row label set to the string at its
 * position. In mode 1, which DownloadedFiles.showList uses, each row gets a PositionClickListener
 * built from this adapter and the row's position; in any other mode rows get no click listener.
 */
package com.pelrenia.accountbook.DrawerFragments.Downloads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import downloads.PositionClickListener;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * Held by reference, not copied, so later changes by the caller change what the adapter reads.
     */
    public final List<String> items;
    public ItemClickListener clickListener;
    /**
     * Only the value 1 turns on row clicks in onBindViewHolder.
     */
    public int mode;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public FileAdapter(List<String> items, ItemClickListener clickListener, int mode) {
        this.items = items;
        this.clickListener = clickListener;
        this.mode = mode;
    }

    public FileAdapter(List<String> items, int mode) {
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return Math.max(items.size(), 0);
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.card_download, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        String item = items.get(position);
        holder.label.setText(item);
        if (mode == 1) {
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        }
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public FileViewHolder(View itemView) {
            super(itemView);
            // The label is the party2 view inside each inflated card.
            label = itemView.findViewById(R.id.party2);
        }

    }
}
