/*
 * Builds the rows of the import bucket list from a list of FileItem objects, one row per file.
 * Each row shows the file name, shortened when long, and either its size or a "completed" label,
 * depending on Andrognito.isEncryptionDone. Image and video rows get a thumbnail loaded by Glide;
 * other rows get an icon chosen from the file extension. The delete button in each row slides the
 * row out and, when that animation ends, removes the item from FileImport.bucketList and
 * refreshes.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileBrowser.FileItem;

import java.util.Collections;
import java.util.List;

public class FileImportBucketAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty default with the caller's list, which is kept by
     * reference rather than copied.
     */
    List<FileItem> list = Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    Animation animation;

    /**
     * Works with either the live FileImport.bucketList or the snapshot copy; row deletion always
     * removes from FileImport.bucketList.
     */
    public FileImportBucketAdapter(Context context, List<FileItem> list){

        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;

        // One Animation instance is loaded here; each delete click loads its own copy.
        animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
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
        // The position doubles as the id, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BucketHolder holder;

        // View-holder reuse: a new row is inflated only when no recycled view is offered, and its
        // child views are cached in the tag.
        if(convertView == null){

            convertView = layoutInflater.inflate(R.layout.file_bucket_single_row, parent, false);
            holder = new BucketHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (BucketHolder)convertView.getTag();
        }
        final View rowView = convertView;
        // Set on each bind, because a recycled view may come from any earlier row.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackground));
        FileItem currentItem = list.get(position);
        if (currentItem != null) {
            String fileTitle = currentItem.getFileName();

            if (fileTitle != null) {
                // Names over 35 characters keep their first 34 and get "..." appended, so a
                // 40-character name shows as 37 characters.
                int t_len = fileTitle.length();
                if (t_len > 35)
                    fileTitle = fileTitle.substring(0, 34) + "...";
            } else {
                fileTitle = "";
            }


            holder.fileTitle.setText(fileTitle);
            // Once encryption is done, every row shows the "completed" text and hides its delete
            // button.
            if(!Andrognito.isEncryptionDone)
                holder.fileSize.setText(currentItem.getFileSize());
            else {
                holder.fileSize.setText(Andrognito.context.getResources().getString(R.string.completed));
                holder.fileDel.setVisibility(View.INVISIBLE);
            }


            // Cancels any Glide load still pending on a recycled ImageView, so an earlier row's
            // thumbnail cannot land in this one.
            Glide.clear(holder.fileThumb);
            // The file type is checked before the extension, so an image or video always gets a
            // real thumbnail from its path.
            if(currentItem.getFileType().equals("image") || currentItem.getFileType().equals("vid"))

            {
                Glide.with(Andrognito.context)
                        .load(currentItem.getFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade()
                        .into(holder.fileThumb);

            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".flv"))

            {
                // ".flv" is tested before the directory type, so it takes precedence over the
                // directory icon.
                holder.fileThumb.setImageResource(R.drawable.icon_quest);
            }

            else if (currentItem.getFileType().equals("dir"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_dir);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".doc") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".docx")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".odt") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".rtf")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".sxw"))
            {
                // Extension checks below ignore case, so ".PDF" and ".pdf" match the same icon.
                holder.fileThumb.setImageResource(R.drawable.icon_doc);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".txt"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_text);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".pdf"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_pdf);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xls") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xlsx")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".csv") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".tsv")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ods") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".sxc"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_excel);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".zip") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".7zip")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".rar"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_zip);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ppt") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".pptx")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".odp"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_ppt);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".apk"))
            {
                holder.fileThumb.setImageResource(R.drawable.icon_apk);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".html") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".htm") ||
                    Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".java") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".xml")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".c") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".cpp")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".asp") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".php")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".jsp") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".js")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".py"))


            {
                holder.fileThumb.setImageResource(R.drawable.icon_code);
            }

            else if(Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".mp3") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".flac")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".ogg") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".oga")
                    || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".wav") || Utils.getExtension(currentItem.getFileName()).equalsIgnoreCase(".wma"))

            {
                holder.fileThumb.setImageResource(R.drawable.icon_music);
            }

            else
            {
                //default
                holder.fileThumb.setImageResource(R.drawable.icon_other);
            }



            // Hands the item a reference to this row's delete view.
            currentItem.setDel(holder.fileDel);

        }

        // A new listener is set on each bind, so a recycled delete button always acts on the
        // position this row now shows.
        holder.fileDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Each click loads its own animation, so every clicked row keeps its own listener
                // and is removed when its own slide-out ends.
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
                // The item is read at click time, not when the animation ends.
                final FileItem clickedItem = list.get(position);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        // Removal waits for the slide-out to end, so the row animates away before
                        // the data changes. It removes from FileImport.bucketList the item bound
                        // to this row when it was clicked.
                        FileImport.bucketList.remove(clickedItem);
                        // Refreshes this adapter; if it wraps a different list than
                        // FileImport.bucketList, the removal does not change its rows.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // slide the whole row out before removing it
                rowView.startAnimation(animation);

            }
        });


        return convertView;
    }

    /**
     * Caches the four child views of one row so getView does not look them up again for recycled
     * views.
     */
    class BucketHolder
    {
        TextView fileTitle, fileDel, fileSize;
        ImageView fileThumb;

        public BucketHolder(View itemView)
        {
            fileTitle = (TextView)itemView.findViewById(R.id.file_bucket_item_title);
            fileDel = (TextView)itemView.findViewById(R.id.file_bucket_delete);
            fileSize = (TextView)itemView.findViewById(R.id.file_bucket_item_size);
            fileThumb = (ImageView)itemView.findViewById(R.id.fileBucketThumb);

        }
    }
}
