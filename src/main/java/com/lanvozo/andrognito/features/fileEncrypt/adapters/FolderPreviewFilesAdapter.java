/*
 * Lists a folder's files in a RecyclerView with selection support and live name filtering.
 * allFiles holds the full set given to the constructor or setFiles, while files holds the rows
 * shown and is what getItem and getItemCount read. FileNameFilter builds a case-insensitive subset
 * of allFiles off the UI thread. publishResults then swaps that subset into files and records the
 * query in filterText, so bindItem can color the matching part of each name. Row taps reach the
 * optional ItemClickListener as adapter positions.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.DeleteButton;
import app.core.HolderClickListener;
import app.core.FileSizes;
import app.core.ResourceUtils;
import app.core.SelectableRecyclerAdapter;
import app.core.ThumbnailView;

import org.apache.commons.lang3.StringUtils;

public class FolderPreviewFilesAdapter extends SelectableRecyclerAdapter implements Filterable {

    /**
     * Rows currently shown; after a filter runs, this is the filter's result list rather than
     * allFiles.
     */
    private List<FileItem> files = Collections.emptyList();
    /**
     * Full unfiltered list; each filter run starts from here, so a shorter query can bring rows
     * back.
     */
    private List<FileItem> allFiles = Collections.emptyList();
    private Context context;
    private ItemClickListener listener;
    private FileNameFilter filter;
    /**
     * Last query published by the filter; it stays null until the first filter run and is used
     * only to highlight names.
     */
    private String filterText;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AllFilesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FolderPreviewFilesAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
        this.allFiles = files;
    }

    public AllFilesViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_files, parent, false);
        return new AllFilesViewHolder(view);
    }

    public void bindItem(AllFilesViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FileItem item = getItem(position);
        // getItem returns null for out-of-range positions, so such a bind leaves the row's views
        // untouched.
        if (item != null) {
            File itemFile = item.getFile();
            if (itemFile != null) {
                String fileName = itemFile.getName();
                if (fileName == null) {
                    fileName = "";
                }
                SpannableStringBuilder ssb_name = new SpannableStringBuilder(fileName);
                ForegroundColorSpan c = new ForegroundColorSpan(ResourceUtils.getColor(R.color.highlight_text));
                int index = -1;
                int end = -1;

                // Highlight example: the name "Report.pdf" and the query "PORT" both lower-case,
                // giving index 2 and end 6, so "port" is colored. With no match, index is -1 and
                // the plain name is shown instead.
                if(filterText != null) {
                    index = StringUtils.indexOf(fileName.toLowerCase(), filterText.toLowerCase());
                    end = index + filterText.length();
                }

                if(index!=-1 && end!=-1){
                    ssb_name.setSpan(c,index,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.mFileName.setText(ssb_name);
                }else{
                    holder.mFileName.setText(fileName);
                }

                holder.mFileSize.setText(item.getSize());

                // The foreground ripple is set only on API 21 and above; older devices get just
                // the grey tint.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mMoreOptions.setForegroundResource(R.drawable.ripple_foreground);
                }
                holder.mMoreOptions.setColorFilter(ResourceUtils.getColor(R.color.grey_icon));

                // Selected rows get a faded thumbnail, the selected background and a visible
                // marker. The else branch restores all three because holders are reused across
                // rows.
                FileSizes.loadFileIcon(context, itemFile, item.getType(), holder.mFileThumb);
                if (item.isSelected()) {
                    holder.mFileThumb.setAlpha(0.3f);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
                    } else {
                        holder.itemView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
                    }
                    holder.mFileSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.mFileThumb.setAlpha(1.0f);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
                    } else {
                        holder.itemView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
                    }
                    holder.mFileSelected.setVisibility(View.GONE);
                }
                holder.mMoreOptions.setVisibility(View.GONE);
            }
        }
    }

    public FileItem getItem(int position) {
        // Bounds are checked against the shown list, not allFiles, so positions always refer to
        // the filtered rows.
        if (position >= 0 && position < getItemCount()) {
            return files.get(position);
        }
        return null;
    }

    public void setFiles(List<FileItem> itemList) {
        // A null list is ignored. Otherwise both lists point to the new one, which drops any
        // filtered view while filterText keeps the last query. The range from 0 up to the new size
        // is marked changed, and the selection is cleared.
        if (itemList != null) {
            files = itemList;
            allFiles = itemList;
            notifyItemRangeChanged(0, files.size());
            clearSelection();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return null != files ? files.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first request and reused, so all callers share one
        // instance.
        if(filter == null) {
            filter = new FileNameFilter();
        }
        return filter;
    }

    @Override
    public void setItemSelected(View v, int position, boolean isSelected) {
        // Selection changes need no extra handling here.
    }

    class FileNameFilter extends Filter {

        private FileNameFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterKey) {
            // Runs on the Filter's worker thread and only reads allFiles; the result is applied
            // later in publishResults.
            final FilterResults oReturn = new FilterResults();

            // A null or empty key returns allFiles itself. Otherwise each non-null item with a
            // non-null name is kept when its upper-cased name contains the upper-cased key, e.g.
            // the key "doc" keeps "MyDoc.txt" but not "img.png".
            if (filterKey != null && filterKey.length() > 0) {
                final List<FileItem> results = new ArrayList<>();
                for (int i = 0; i < allFiles.size(); i++) {
                    if (allFiles.get(i) != null) {
                        final String filterText = allFiles.get(i).getFileName();
                        if (filterText != null && filterText.toUpperCase().contains(filterKey.toString().toUpperCase())) {
                            results.add(allFiles.get(i));
                        }
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
            } else {
                oReturn.count = allFiles.size();
                oReturn.values = allFiles;
            }

            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Replacing files and storing the query before notifying makes
            // every visible row rebind with the new list and highlight.
            files = (ArrayList<FileItem>) results.values;
            filterText = constraint.toString();
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener {
        void onItemClick(final int position);
    }

    public class AllFilesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.file_name)
        TextView mFileName;
        @BindView(R.id.file_thumb)
        ThumbnailView mFileThumb;
        @BindView(R.id.file_size)
        TextView mFileSize;
        @BindView(R.id.more_options)
        DeleteButton mMoreOptions;
        @BindView(R.id.file_selected)
        ThumbnailView mFileSelected;

        public AllFilesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new HolderClickListener(this));
        }

        /**
         * Forwards the holder's current adapter position to the adapter's listener; nothing
         * happens if no listener was set through setItemClickListener.
         */
        private void notifyClicked(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        public static void dispatchClick(AllFilesViewHolder viewHolder, View view) {
            viewHolder.notifyClicked(view);
        }
    }
}
