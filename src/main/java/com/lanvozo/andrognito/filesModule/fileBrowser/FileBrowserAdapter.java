/*
 * Backs a list of file entries: each row shows the name, size, an extension badge and a thumbnail
 * or type icon, tinted when its position is selected. The constructor stores the given list both
 * as the displayed list and as the unfiltered source. The name filter builds a subset from that
 * source and swaps it in as the displayed list. getView reads both the displayed list and a
 * position-keyed selection map, so selections refer to positions in whatever list is currently
 * shown.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FileBrowserAdapter extends BaseAdapter implements Filterable {
    LayoutInflater layoutInflater;
    /**
     * Rows currently displayed; the filter replaces it, so positions and counts are relative to
     * the latest filter result.
     */
    List<FileItem> list = Collections.emptyList();


    /**
     * Unfiltered source the filter searches; it keeps pointing at the constructor's list while
     * list is swapped.
     */
    List<FileItem> mStringFilterList= Collections.emptyList();
    ValueFilter valueFilter;
    Context context;
    /**
     * Keys are positions in list. getView treats any present key as selected, while
     * isPositionChecked reads the stored Boolean.
     */
    private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();


    public FileBrowserAdapter(Context context, List<FileItem> list) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;
        mStringFilterList = list;
    }

    public void setNewSelection(int position, boolean value) {
        // Result is discarded; list.get throws for a position outside the list, so a bad position
        // fails before it is stored.
        getItem(position);
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        // A missing key, never set or removed, reads as false.
        return result == null ? false : result;
    }

    public Set<Integer> getCurrentCheckedPosition() {
        // Returns the map's live key view; clearSelection and a filter swap in a new map, so a set
        // fetched earlier keeps the old keys.
        return mSelection.keySet();
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // A fresh map is assigned rather than clearing the old one, so key sets handed out before
        // stay unchanged.
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }
    /**
     * Each setNewSelection call already notifies, so selecting n rows sends n + 1 change
     * notifications.
     */
    public void selectAll(){
        for(int i=0;i<list.size();i++){
            setNewSelection(i,true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FileItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same file gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the tag, so child views are looked up only when
        // a row is first inflated.
        View row=convertView;
        FileViewHolder holder;
        if(row==null){
            row = layoutInflater.inflate(R.layout.file_browser_single_row, parent, false);
            holder=new FileViewHolder(row);
            row.setTag(holder);
        }else{
            holder = (FileViewHolder)row.getTag();
        }
            // Resets the unselected styling first, because a recycled row may still carry the
            // light tint and circle from a previously selected position.
            row.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackground));
            row.findViewById(R.id.hollowCircle).setBackgroundResource(R.drawable.hollow_circle);
            ((ImageView) row.findViewById(R.id.hollowCircle)).setImageResource(R.drawable.hollow_circle);

            FileItem currentItem = (FileItem) list.get(position);
            if (currentItem != null) {


                String name = currentItem.getFileName();
                if (name != null) {
                    // A 30-character name becomes its first 26 characters plus "...", 29 in all;
                    // names of 26 or fewer are shown whole.
                    if (name.length() > 26)
                        name = currentItem.getFileName().substring(0, 26) + "...";
                    holder.fileName.setText(name);
                }

                if (currentItem.getFileSize() != null)
                    holder.fileSize.setText(currentItem.getFileSize());

                if (currentItem.getFileType() != null) {
                    // Takes the text after the last dot, upper-cased: "a.b.pdf" gives "PDF". With
                    // no dot, lastIndexOf gives -1, so the whole name is used. Six characters are
                    // kept whole, but seven or more are cut to five, e.g. "ABCDEFG" becomes
                    // "ABCDE".
                    String type = currentItem.getFileName().substring(currentItem.getFileName().lastIndexOf('.') + 1, currentItem.getFileName().length()).toUpperCase();
                    if (type.length() > 6)
                        type = type.substring(0, 5);
                    // Directories get an empty badge so a recycled row does not keep an old
                    // extension.
                    if (!currentItem.getFileType().equals("dir"))
                        holder.fileType.setText(type);
                    else
                        holder.fileType.setText("");
                }

                // Cancels any pending image load bound to this recycled view, so an earlier
                // request cannot later overwrite the icon set below.
                Glide.clear(holder.fileThumb);
                if ("image".equals(currentItem.getFileType()) || "vid".equals(currentItem.getFileType())) {

                    // Images and videos get a real preview from the file path, scaled to 200 by
                    // 200, with the transformed result cached on disk.
                    Glide.with(Andrognito.context).load(currentItem.getFilePath())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().override(200, 200)
                            .into(holder.fileThumb);

                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".flv")) {
                    // ".flv" is checked before the directory test, so a directory named with that
                    // extension gets this icon. Every extension test compares a dotted extension,
                    // ignoring case.
                    holder.fileThumb.setImageResource(R.drawable.icon_quest);
                } else if ("dir".equals(currentItem.getFileType())) {
                    holder.fileThumb.setImageResource(R.drawable.icon_dir);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".doc") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".docx") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".odt") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".rtf") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".sxw")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_doc);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".txt")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_text);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".pdf")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_pdf);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xls") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xlsx") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".csv") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".tsv") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ods") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".sxc")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_excel);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".zip") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".7zip") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".rar")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_zip);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ppt") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".pptx") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".odp")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_ppt);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".apk")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_apk);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".html") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".htm") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".java") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xml") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".c") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".cpp") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".asp") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".php") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".jsp") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".js") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".py")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_code);
                } else if (Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".mp3") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".flac") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ogg") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".oga") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".wav") ||
                        Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".wma")) {
                    holder.fileThumb.setImageResource(R.drawable.icon_music);
                } else
                    holder.fileThumb.setImageResource(R.drawable.icon_other);


                // Runs after the icon chain so the parent-directory entry overrides the icon, size
                // and badge. getFileThumbImage must be non-null here, or equals throws.
                if (currentItem.getFileThumbImage().equals("directory_up")) {
                    holder.fileSize.setText("Parent Directory");
                    holder.fileType.setText("");
                    holder.fileThumb.setImageResource(R.drawable.icon_back);
                }
                // Checked last so the tick replaces whatever thumbnail was chosen above; this also
                // undoes the reset done at the top of getView.
                if (mSelection.get(position) != null) {
                    holder.fileThumb.setImageResource(R.drawable.icon_select_tick);
                    row.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackgroundLight));
                    ((ImageView) row.findViewById(R.id.hollowCircle)).setImageResource(R.drawable.hollow_circle_light);
                }
            }
        return  row;
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused, so all callers share one filter.
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the whole source list, undoing any earlier
            // filter.
            if(constraint != null && constraint.length()>0){
                ArrayList<FileItem> filterList=new ArrayList<FileItem>();
                for(int i=0;i<mStringFilterList.size();i++){
                    // Case-insensitive substring match on the name: constraint "ab" keeps
                    // "Tab.txt" and "ABOUT.md" but not "a_b.txt".
                    if((mStringFilterList.get(i).getFileName().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count=filterList.size();
                results.values=filterList;
            }else{
                results.count=mStringFilterList.size();
                results.values=mStringFilterList;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the displayed list becomes the filter result, either a new
            // subset or the source itself.
            list = (ArrayList<FileItem>) results.values;
            // Selection keys are positions in the old list, so they are dropped with it.
            mSelection = new HashMap<Integer, Boolean>();
            notifyDataSetChanged();
        }

    }
    /**
     * Caches the four row views found by id so getView can set their content without searching the
     * row again.
     */
    class FileViewHolder{

        TextView fileName;
        TextView fileSize;
        TextView fileType;
        ImageView fileThumb;

        public FileViewHolder(View itemView) {
            fileName = (TextView) itemView.findViewById(R.id.fileName);
            fileSize = (TextView) itemView.findViewById(R.id.fileSize);
            fileType = (TextView) itemView.findViewById(R.id.fileType);
            fileThumb = (ImageView) itemView.findViewById(R.id.fileThumb);
        }
    }

}
