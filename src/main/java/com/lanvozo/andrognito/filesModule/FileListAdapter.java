/*
 * Backs a list of encrypted files. Each EncryptedFile becomes a row with its decrypted name, its
 * size and an icon, and the adapter tracks a selection by position. getView reuses rows through a
 * FileViewHolder kept in the row's tag and resets the row's selected styling. It then picks an
 * icon from the item's type or extension; for images and videos it starts a background task that
 * later swaps in a thumbnail. The filter searches the full list in mStringFilterList and replaces
 * the displayed list, which discards every selection because selection keys are positions in the
 * displayed list.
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
import android.widget.TextView;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Exceptions.AndrognitoFileException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FileListAdapter extends BaseAdapter implements Filterable{
	/**
	 * The list currently shown. It starts as the same object as mStringFilterList and is replaced
	 * each time the filter publishes.
	 */
	List<EncryptedFile> list = Collections.emptyList();
	/**
	 * The full, unfiltered list that every filter pass searches; it is assigned only in the
	 * constructor.
	 */
	List<EncryptedFile> mStringFilterList = Collections.emptyList();
	ValueFilter valueFilter;
	/**
	 * Maps positions in the displayed list to a flag. getView shows a row as selected whenever its
	 * position has an entry, whatever the stored value, while isPositionChecked reads the value
	 * itself and treats a missing entry as false.
	 */
	private HashMap<Integer,Boolean> mSelection = new HashMap<Integer,Boolean>();
	LayoutInflater layoutInflater;
	Context context;

	public FileListAdapter(Context context, List<EncryptedFile> list){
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
        // Returns the live key view of the current map. A set taken before clearSelection or a
        // filter installs a new map keeps reflecting the replaced one.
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
        // Marks positions 0 to size-1 of the displayed list, so with a filter active only the
        // matching items get selected; each setNewSelection call also redraws.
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
		// The id is the position itself, so the same id names a different file once filtering
		// changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        final View row;
		// A row is inflated only when no recycled view is offered; the holder spares repeated
		// findViewById calls for the three bound views.
		if(convertView == null){
			row = layoutInflater.inflate(R.layout.file_list_single_row, parent, false);
            holder = new FileViewHolder(row);
            row.setTag(holder);
		}
        else
        {
            row=convertView;
            holder=(FileViewHolder)row.getTag();
        }


        // A recycled row may still look selected from its previous item, so background and circle
        // go back to the unselected style here. The selected style is reapplied at the end only if
        // this position is selected.
        row.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackground));
        row.findViewById(R.id.hollowCircle).setBackgroundResource(R.drawable.hollow_circle);
        ((ImageView)row.findViewById(R.id.hollowCircle)).setImageResource(R.drawable.hollow_circle);


		EncryptedFile currentItem = list.get(position);
		if(currentItem!=null){
			String name = currentItem.getDecryptedFileName();
			String nameOrg = currentItem.getDecryptedFileName();
			String type = currentItem.getType();

			if(name!=null){
				// Names longer than 26 characters are cut to their first 26 plus "...", so a
				// 30-character name displays as 29 characters. The full name stays in nameOrg for
				// the extension checks.
				if(name.length()>26){
					name = currentItem.getDecryptedFileName().substring(0,26)+"...";
				}
				holder.fileName.setText(name);
			}

			if(currentItem.getFileSize()!=null){
                holder.fileSize.setText(currentItem.getFileSize());
			}

            // The thumbnail view is tagged with the item's decrypted name so a pending
            // BindImageTask can tell whether the row still shows this item.
            if(holder.fileThumb!=null)
                holder.fileThumb.setTag(currentItem.getDecryptedFileName());

            // Thumbnail edge size in pixels, read through the app-wide context; the cast drops any
            // fractional pixel.
            final int avatar_size = (int) Andrognito.context.getResources().getDimension(R.dimen.list_item_icon_size);

			if(type.equals("image") || type.equals("vid")) {

                // Loads the thumbnail off the UI thread; the tag check skips rows that were recycled meanwhile
                class BindImageTask extends AsyncTask<Object, Void, Bitmap> {
					/**
					 * Set from the second execute argument in doInBackground and read in
					 * onPostExecute; AsyncTask runs the first on a worker thread and the second on
					 * the UI thread.
					 */
					int position = 0;
					@Override
					protected Bitmap doInBackground(Object... files) {
						Bitmap thumb = null;
						EncryptedFile file = (EncryptedFile) files[0];
						position = (int) files[1];
                        try {
                            // When getThumb throws, the task logs and returns null, and the view
                            // keeps whatever image it already holds.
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
						if (name.equals(currentItem.getDecryptedFileName()) && thumbnail!=null && holder.fileThumb!=null) {
							holder.fileThumb.setImageBitmap(thumbnail);
							holder.fileThumb.setVisibility(View.VISIBLE);
						}
						// The tick is applied again after the thumbnail lands, since
						// setImageBitmap replaces it. Like the bitmap, it is applied only while the
						// row still shows this item.
						if(name.equals(currentItem.getDecryptedFileName()) && mSelection.get(this.position)!=null)
						{
							holder.fileThumb.setImageResource(R.drawable.icon_select_tick);
						}
					}
				}
				new BindImageTask().execute(currentItem, position);
			}
			else if(type.equals("dir")){
				holder.fileThumb.setImageResource(R.drawable.icon_dir);
			}
			else{
				// Other types are matched on the original name's extension, compared without case
				// against dotted forms such as ".docx". The first matching branch sets the icon,
				// and anything unmatched falls through to icon_other.
				if(Utils.getExtension(nameOrg).equalsIgnoreCase(".doc") || Utils.getExtension(nameOrg).equalsIgnoreCase(".docx") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".odt") || Utils.getExtension(nameOrg).equalsIgnoreCase(".rtf") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".sxw")){
					holder.fileThumb.setImageResource(R.drawable.icon_doc);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".txt")){
					holder.fileThumb.setImageResource(R.drawable.icon_text);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".pdf")){
					holder.fileThumb.setImageResource(R.drawable.icon_pdf);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".xls") || Utils.getExtension(nameOrg).equalsIgnoreCase(".xlsx") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".csv") || Utils.getExtension(nameOrg).equalsIgnoreCase(".tsv") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".ods") || Utils.getExtension(nameOrg).equalsIgnoreCase(".sxc")){
					holder.fileThumb.setImageResource(R.drawable.icon_excel);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".zip") || Utils.getExtension(nameOrg).equalsIgnoreCase(".7zip") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".rar")){
					holder.fileThumb.setImageResource(R.drawable.icon_zip);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".ppt") || Utils.getExtension(nameOrg).equalsIgnoreCase(".pptx") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".odp")){
					holder.fileThumb.setImageResource(R.drawable.icon_ppt);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".apk")){
					holder.fileThumb.setImageResource(R.drawable.icon_apk);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".html") || Utils.getExtension(nameOrg).equalsIgnoreCase(".htm") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".java") || Utils.getExtension(nameOrg).equalsIgnoreCase(".xml") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".c") || Utils.getExtension(nameOrg).equalsIgnoreCase(".cpp") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".asp") || Utils.getExtension(nameOrg).equalsIgnoreCase(".php") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".jsp") || Utils.getExtension(nameOrg).equalsIgnoreCase(".js") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".py")){
					holder.fileThumb.setImageResource(R.drawable.icon_code);
				}
				else if(Utils.getExtension(nameOrg).equalsIgnoreCase(".mp3") || Utils.getExtension(nameOrg).equalsIgnoreCase(".flac") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".ogg") || Utils.getExtension(nameOrg).equalsIgnoreCase(".oga") ||
						Utils.getExtension(nameOrg).equalsIgnoreCase(".wav") || Utils.getExtension(nameOrg).equalsIgnoreCase(".wma")){
					holder.fileThumb.setImageResource(R.drawable.icon_music);
				}
				else
                    holder.fileThumb.setImageResource(R.drawable.icon_other);
			}
		}
        // Applied last so the tick replaces the type icon and the light colours override the reset
        // made above.
        if(mSelection.get(position)!=null)
        {
            holder.fileThumb.setImageResource(R.drawable.icon_select_tick);
            row.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackgroundLight));
            ((ImageView) row.findViewById(R.id.hollowCircle)).setImageResource(R.drawable.hollow_circle_light);
        }
            return row;
	}


	class FileViewHolder{

		TextView fileName;
		TextView fileSize;
		ImageView fileThumb;

        public FileViewHolder(View itemView) {

            this.fileName = (TextView) itemView.findViewById(R.id.fileNameEnc);
            this.fileSize = (TextView) itemView.findViewById(R.id.fileSizeEnc);
            this.fileThumb = (ImageView) itemView.findViewById(R.id.fileThumbEnc);
        }

    }

	@Override
	public Filter getFilter() {
		// Created on first request and reused afterwards, so all filtering goes through one
		// ValueFilter instance.
		if(valueFilter==null) {
			valueFilter=new ValueFilter();
		}
		return valueFilter;
	}


	/**
	 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
	 * thread, so the displayed list and selection map are replaced only on the UI thread.
	 */
	private class ValueFilter extends Filter {


		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null or empty constraint returns the full list object itself, not a copy.
			if(constraint != null && constraint.length() > 0){
				ArrayList<EncryptedFile> filterList=new ArrayList<EncryptedFile>();
				for(int i=0;i<mStringFilterList.size();i++){
					// Both sides are upper-cased, making this a case-insensitive substring match:
					// "rep" matches both "Report.pdf" and "MyREPORT.txt".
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
			// The cast requires the constructor's list to be an ArrayList, since an empty
			// constraint returns it unchanged. Selection keys are positions in the old list, so
			// they are dropped with it.
			list=(ArrayList<EncryptedFile>) results.values;
			mSelection = new HashMap<Integer,Boolean>();
			notifyDataSetChanged();

		}

	}
}
