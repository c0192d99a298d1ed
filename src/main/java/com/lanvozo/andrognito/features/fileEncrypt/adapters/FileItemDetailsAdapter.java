/*
 * Shows title and subtitle pairs in a RecyclerView, one row per FileItemDetailsModel, and reports
 * row taps by position. onCreateViewHolder inflates the details row into a new holder, and
 * onBindViewHolder copies the model at that position into the holder's two text views. Each holder
 * puts a FileDetailsClickListener on its row, and notifyClicked passes the holder's adapter
 * position to the adapter's single ItemClickListener.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItemDetailsModel;

import java.util.Collections;
import java.util.List;

import app.core.FileDetailsClickListener;

public class FileItemDetailsAdapter extends RecyclerView.Adapter {

    private List<FileItemDetailsModel> items = Collections.emptyList();
    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only FileItemDetailsViewHolder
        // instances.
        bindItem((FileItemDetailsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FileItemDetailsAdapter(List<FileItemDetailsModel> items, ItemClickListener itemClickListener) {
        this.items = items;
        this.listener = itemClickListener;
    }

    public FileItemDetailsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_details, parent, false);
        return new FileItemDetailsViewHolder(view);
    }

    public void bindItem(FileItemDetailsViewHolder holder, int position) {
        // items.get throws for positions outside the list, but RecyclerView only asks for
        // positions below getItemCount.
        FileItemDetailsModel item = items.get(position);
        if (item != null) {
            holder.mTitle.setText(item.getDetailsTitle());
            holder.mSubtitle.setText(item.getDetailsSubtitle());
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which the constructor accepts, counts as empty, so no rows are requested.
        return null != items ? items.size() : 0;
    }

    public class FileItemDetailsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.details_title)
        TextView mTitle;
        @BindView(R.id.details_content)
        TextView mSubtitle;

        public FileItemDetailsViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the two annotated fields, and the two findViewById lines below
            // assign the same views again by the same ids.
            ButterKnife.bind(this, itemView);
            mTitle = (TextView) itemView.findViewById(R.id.details_title);
            mSubtitle = (TextView) itemView.findViewById(R.id.details_content);

            // set click listeners
            itemView.setOnClickListener(new FileDetailsClickListener(this));
        }

        private void notifyClicked(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending,
                // and listeners receive that value as it is.
                listener.onItemClick(getAdapterPosition());
            }
        }

        public static void dispatchClick(FileItemDetailsViewHolder viewHolder, View view) {
            viewHolder.notifyClicked(view);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id, so an item's id changes when it moves.
        return i;
    }

    public interface ItemClickListener {
        void onItemClick(final int position);
    }
}
