/*
 * Backs a grid of encrypted files in which each cell shows only a thumbnail, with an overlay and a
 * tick marking selection. getView reuses cells through a GridViewHolder kept in the view's tag and
 * hides the overlay and tick. It then tags the image with the item's decrypted name and starts a
 * background thumbnail load for every item, whatever its type. Finally it shows the overlay and
 * tick if the position is selected. Selection is a map keyed by position in the displayed list;
 * filtering searches mStringFilterList, swaps the displayed list and resets the selection.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GridViewAdapter extends BaseAdapter implements Filterable{
    List<EncryptedFile> list = Collections.emptyList();
    /**
     * The full, unfiltered list that every filter pass searches; it is assigned only in the
     * constructor.
     */
    List<EncryptedFile> mStringFilterList = Collections.emptyList();
    ValueFilter valueFilter;
    /**
     * Any entry for a position marks its cell as selected in getView, whatever its value, while
     * isPositionChecked reads the value itself.
     */
    private HashMap<Integer,Boolean> mSelection = new HashMap<Integer,Boolean>();
    LayoutInflater layoutInflater;
    Context context;

    public GridViewAdapter(Context context, List<EncryptedFile> list){
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.mStringFilterList = list;
    }

    public void setNewSelection(int position, boolean value) {
        // Fails on an out-of-range position before anything is stored
        getItem(position);
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    public Set<Integer> getCurrentCheckedPosition() {
        // Live key view of the current map. A set taken before clearSelection or a filter keeps
        // reflecting the replaced map.
        return mSelection.keySet();
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }

    public void selectAll()
    {
        // Covers only the displayed list, so under an active filter just the matching items get
        // selected.
        for(int i=0; i<list.size(); i++)
        {
            setNewSelection(i, true);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EncryptedFile getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        final View row;
        if(convertView == null){
            row = layoutInflater.inflate(R.layout.grid_image_single, parent, false);
            holder = new GridViewHolder(row);
            row.setTag(holder);
        }
        else
        {
            row=convertView;
            holder=(GridViewHolder)row.getTag();
        }

        // Cells are recycled, so a previous item's selection marks are hidden first and shown
        // again below only if this position is selected.
        holder.overlay.setVisibility(View.INVISIBLE);
        holder.tick.setVisibility(View.INVISIBLE);


        EncryptedFile currentItem = list.get(position);
        if(currentItem!=null){
            currentItem.getDecryptedFileName();

            // The tag lets a finished BindImageTask check that this cell still shows the same item
            // before touching it.
            if(holder.fileThumb!=null)
                holder.fileThumb.setTag(currentItem.getDecryptedFileName());

            // Uses the grid size dimension rather than the list one, truncated to whole pixels.
            final int avatar_size = (int) Andrognito.context.getResources().getDimension(R.dimen.grid_item_icon_size);

                // Loads the thumbnail off the UI thread; the tag check skips cells that were recycled meanwhile
                class BindImageTask extends AsyncTask<Object, Void, Bitmap> {
                    /**
                     * Every item goes through this task regardless of type. When getThumb throws,
                     * null is returned and the image view is cleared.
                     */
                    int position = 0;
                    @Override
                    protected Bitmap doInBackground(Object... files) {
                        Bitmap thumb = null;
                        EncryptedFile file = (EncryptedFile) files[0];
                        // The second execute argument, kept so onPostExecute checks selection for
                        // the position that started the task.
                        position = (int) files[1];
                        try {
                            thumb = file.getEncryptedThumbnail().getThumb(avatar_size);
                        }
                        catch(AndrognitoFileException e)
                        {
                            Log.d("Andrognito", "No bitmap available!");
                        }
                        return thumb;
                    }

                    @Override
                    protected void onPostExecute(Bitmap thumbnail) {
                        String name = (String) holder.fileThumb.getTag();
                        // A loaded bitmap is shown only if the tag still holds this item's name,
                        // so a cell since rebound to another file is left alone.
                        if (name.equals(currentItem.getDecryptedFileName()) && thumbnail!=null && holder.fileThumb!=null) {
                            holder.fileThumb.setImageBitmap(thumbnail);
                            holder.fileThumb.setVisibility(View.VISIBLE);
                        } else if (name.equals(currentItem.getDecryptedFileName()) && holder.fileThumb!=null) {
                            holder.fileThumb.setImageDrawable(null);
                        }
                        // Selection marks are reapplied after the load for the starting position,
                        // provided the cell still shows this item.
                        if(name.equals(currentItem.getDecryptedFileName()) && mSelection.get(this.position)!=null)
                        {
                            holder.overlay.setVisibility(View.VISIBLE);
                            holder.tick.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Started on every bind, so each getView call for an item queues one thumbnail
                // load.
                new BindImageTask().execute(currentItem, position);

        }
        if(mSelection.get(position)!=null)
        {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.tick.setVisibility(View.VISIBLE);
        }
        return row;
    }


    /**
     * Holds the overlay, the square thumbnail and the tick, looked up once per inflated cell.
     */
    class GridViewHolder{

        View overlay;
        SquareImageView fileThumb;
        ImageView tick;

        public GridViewHolder(View itemView) {

            this.overlay = itemView.findViewById(R.id.thumbOverlay);
            this.fileThumb = (SquareImageView) itemView.findViewById(R.id.fileGridThumb);
            this.tick = (ImageView) itemView.findViewById(R.id.fileGridTick);
        }

    }

    @Override
    public Filter getFilter() {
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }


    private class ValueFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full list itself. Otherwise names are matched
            // as case-insensitive substrings, e.g. "img" matches "IMG_01.jpg".
            if(constraint != null && constraint.length() > 0){
                ArrayList<EncryptedFile> filterList=new ArrayList<EncryptedFile>();
                for(int i=0;i<mStringFilterList.size();i++){
                    if((mStringFilterList.get(i).getDecryptedFileName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())){

                        filterList.add(mStringFilterList.get(i));

                    }
                }
                results.count=filterList.size();
                results.values=filterList;
            }
            else{
                results.count=mStringFilterList.size();
                results.values=mStringFilterList;
            }
            return results;

        }


        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast requires the constructor's list to be an ArrayList, because an empty
            // constraint publishes that list unchanged.
            list=(ArrayList<EncryptedFile>) results.values;
            // Selection keys are positions in the old list, so they are dropped with it.
            mSelection = new HashMap<Integer,Boolean>();
            notifyDataSetChanged();

        }

    }
}
