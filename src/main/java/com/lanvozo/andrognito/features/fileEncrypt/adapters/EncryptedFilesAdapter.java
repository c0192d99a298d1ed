/*
 * Shows encrypted files in a RecyclerView grid: each row takes an EncryptedFileContainer and draws
 * its name, size, local and cloud markers, selection state and a thumbnail or type icon. Items
 * live in two lists, allItems as the full set and items as the shown set; ItemFilter swaps items
 * for a case-insensitive name match and keeps the query in filterText, which bindItemView then
 * highlights. Taps reach the holder's private handlers, which either report a position to the
 * SelectionListener or pass the row to selectItem. setItems replaces both lists and clears the
 * query and the selection.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.DeleteButton;
import app.core.EncryptedFileButtonListener;
import app.core.EncryptedFileLongClickListener;
import app.core.EncryptedFileMenuListener;
import app.core.EncryptedFileOpenListener;
import app.core.FileSizes;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SelectableRecyclerAdapter;
import app.core.ThemeManager;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * App files Adapter to load encrypted files in a {@link android.support.v7.widget.RecyclerView}
 */
public class EncryptedFilesAdapter
        extends
        SelectableRecyclerAdapter
        implements
        Filterable {

    /**
     * Set from outside through setSelectionMode; while it is true, a long press on a row no longer
     * selects it.
     */
    private boolean

            selectionMode;

    private SelectionListener

            selectionListener;

    private Context

            context;

    /**
     * items is the list the grid shows and getItem reads; allItems is the unfiltered set the
     * filter searches. Both start as the same list, and only a non-empty filter query makes them
     * differ.
     */
    private List<EncryptedFileContainer>

            items,

            allItems;

    /**
     * Created on the first getFilter call and reused for every later one.
     */
    private ItemFilter

            filter;

    /**
     * Last query published by the filter, or null when none is applied; bindItemView colours its
     * first match in each file name, and setItems resets it to null.
     */
    private String

            filterText;

    /**
     * Thumbnail edge length in pixels, fixed at construction and passed to Glide as a square
     * override size.
     */
    private final int

            thumbSize;

    /**
     * Click event listener interface
     */
    public interface SelectionListener {

        /**
         * Called when a file or its options button is clicked
         *
         * @param  position position of the file that was clicked
         * @param  selected true when triggered from the options button
         */
        void onSelectionChanged(int position, boolean selected);
    }

    public EncryptedFilesAdapter(Context context, List<EncryptedFileContainer> items) {

        this.context = context;

        this.items = items;

        this.allItems = items;

        // size of the thumbnails, converted from dp to pixels

        Object instance;
        // Gets an object from a static no-argument method of a class loaded through
        // ReflectionLoader; the next block reads an Integer from that object.
        try {
            instance = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                    .getMethod("\u02ce", null)
                    .invoke(null, null);
        } catch (Throwable e) {
            // Reflection wraps an exception thrown by the called method in an
            // InvocationTargetException, so the cause is rethrown when there is one. rethrow never
            // returns, and the throw keyword lets the compiler treat instance as assigned after
            // this block.
            throw rethrow(e.getCause() != null ? e.getCause() : e);
        }

        Integer size;
        try {
            size = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4'))
                    .getMethod("\u0971\u02ce", null)
                    .invoke(instance, null);
        } catch (Throwable e) {
            throw rethrow(e.getCause() != null ? e.getCause() : e);
        }

        // size is unboxed here, so a null result would throw a NullPointerException; the converted
        // value is cast to int.
        thumbSize = (
                int
        ) ResourceUtils.dpToPx ((float) size.intValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (
            ViewGroup parent,
            int viewType) {

        // Delegates to inflateViewHolder, so both paths build holders the same way.
        return inflateViewHolder (parent, viewType);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from inflateViewHolder.
        bindItemView ((EncryptedFilesViewHolder) holder, position);
    }

    /**
     * {@link #onCreateViewHolder(ViewGroup, int)}
     */
    public EncryptedFilesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout parameters are resolved against it.
        return new EncryptedFilesViewHolder(

                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.encrypted_grid_file_item, parent, false));
    }

    /**
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}
     */
    public void bindItemView(final EncryptedFilesViewHolder holder, int position) {

        // Runs the base class binding before this method sets the row's own views.
        super.onBindViewHolder(holder, position);

        // getItem returns null for an out-of-range position, such as the -1 of a holder being
        // removed; the row is then left unchanged.
        EncryptedFileContainer encryptedFileContainer =

                getItem (position);

        if (encryptedFileContainer == null)
            return;

        EncryptedFileDBModel
                fileItem =
                encryptedFileContainer
                .getEncryptedFileDBModel();

        // A container without a database model is skipped in the same way.
        if (fileItem == null)
            return;

        // file name

        String
                fileName =
                fileItem.getOriginalFileNameInternational(),

                type =
                fileItem.getFileType(),

                // temporary file name

                spannableFileName =

                        fileName!= null ? fileName : "";

        // to colour the searched part of the string
        SpannableStringBuilder str = new SpannableStringBuilder(spannableFileName);
        // One span object is enough because at most one range per row is coloured.
        ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorDarkGrey)); //specify color here

        int

                first = -1, // index where span starts

                lastPos = -1; // index where span ends

        // The match is found on lower-cased copies, so case is ignored. For the name "Report.pdf"
        // and the query "PORT", first is 2 and lastPos is 6, so characters 2 to 5 are coloured. An
        // empty query gives first 0 and lastPos 0, which is a span covering no characters.
        if (filterText != null) {

            first = org.apache.commons.lang3.StringUtils.indexOf (
                    spannableFileName.toLowerCase (),
                    filterText.toLowerCase ());

            lastPos = first + filterText.length ();
        }

        // if find returned something make it coloured else leave as it is
        if (first == -1 || lastPos == -1)
            holder.mFileName.setText(spannableFileName);
        else {
            // SPAN_INCLUSIVE_INCLUSIVE lets the span grow over any text inserted at either of its
            // ends.
            str.setSpan(fcs, first, lastPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mFileName.setText(str);
        }

        // parsing the size of the file from string to long

        long fileSize = 0L;
        try {
            // A null or non-numeric size string makes parseLong throw a NumberFormatException,
            // which leaves the size at 0.
            fileSize = Long.parseLong(fileItem.getFileSize());
        } catch (NumberFormatException e) {
            // the size stays 0 when it can't be parsed
        }

        holder.mFileSize.setText (FileSizes.formatSize (fileSize));

        // code to set the visibility of the cloud icon

        boolean inCloud;
        try {
            // A static method of a class loaded through ReflectionLoader is called with the model,
            // and its Boolean result decides whether the cloud marker shows. A failure inside it
            // is unwrapped and rethrown, as in the constructor.
            inCloud = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                    .getMethod("\u0971", EncryptedFileDBModel.class)
                    .invoke(null, fileItem);
        } catch (Throwable e) {
            throw rethrow(e.getCause() != null ? e.getCause() : e);
        }

        if (inCloud) {

            holder.mCloud.setVisibility(View.VISIBLE);
            // SRC_ATOP tints only the pixels the icon draws, turning them green while keeping the
            // icon's shape.
            holder.mCloud.setColorFilter(ResourceUtils.getColor(R.color.colorGreen), PorterDuff.Mode.SRC_ATOP);

        } else

            holder.mCloud.setVisibility(View.GONE);

        // code to set the visibility of the Local icon

        if (encryptedFileContainer.isAvailableLocally()) {
            holder.mLocal.setVisibility(View.VISIBLE);
            holder.mLocal.setColorFilter(ResourceUtils.getColor(R.color.colorGreen), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else
            holder.mLocal.setVisibility(View.GONE);

        // code to fill the ripple effect on the more icon
        if (Build.VERSION.SDK_INT >= 21)
            holder.mMoreOptions.setForegroundResource(R.drawable.img_more_thinner_ripple_drawable);

        // One shared listener instance serves every row; it shows a hint toast.
        holder.mMoreOptions.setOnLongClickListener(moreOptionsLongClickListener);

        // Cancels any Glide load still pending on this recycled ImageView. Without it, an earlier
        // row's thumbnail could land on top of the icon set below.
        Glide.clear(holder.mFileThumb);

        // code to enable the image or video preview below


        if (
                StringUtils.equalsIgnoreCase(type, "image") ||
                        StringUtils.equalsIgnoreCase(type, "vid")) {

            // load image thumbnail

            if (!encryptedFileContainer.isAvailableLocally()) {

                // Image or video files that are not stored locally get no preview. The same
                // reflective check picks the cloud-file icon when it returns true, and the plain
                // file icon otherwise.
                try {
                    inCloud = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class)
                            .invoke(null, fileItem);
                } catch (Throwable e) {
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }

                if (inCloud)

                    holder.mFileThumb.setImageResource(R.drawable.img_cloud_file);

                else

                    holder.mFileThumb.setImageResource(R.drawable.img_file);

            } else {

                // A failed load falls back to the image icon for "image" and to the video icon for
                // the only other type that reaches here, "vid".
                int errorDrawable = StringUtils.equalsIgnoreCase(type, "image")
                        ? R.drawable.img_image
                        : R.drawable.img_video;

                // The container itself is the Glide model. RESULT caching stores the resized,
                // centre-cropped result of thumbSize by thumbSize pixels, and the placeholder
                // shows while it loads.
                Glide.with (context)
                        .load (getItem (position))
                        .diskCacheStrategy (DiskCacheStrategy.RESULT)
                        .override (thumbSize, thumbSize)
                        .placeholder (R.drawable.img_placeholder)
                        // on image failed
                        .error(errorDrawable)
                        // crop size
                        .centerCrop().into(holder.mFileThumb);
            }
        }

        // code for apk file type

        else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension (spannableFileName), "apk")) {

            // if the file is not available locally show a cloud or file icon
            if (!encryptedFileContainer.isAvailableLocally()) {

                // APK files follow the same rule as media: no preview when the file is not local,
                // just a cloud or plain file icon.
                try {
                    inCloud = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class)
                            .invoke(null, fileItem);
                } catch (Throwable e) {
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }

                if (inCloud)

                    holder.mFileThumb.setImageResource(R.drawable.img_cloud_file);

                else

                    holder.mFileThumb.setImageResource(R.drawable.img_file);

            } else {

                // When the APK is local, Glide tries a thumbnail from the container and falls back
                // to the Android icon if that fails.
                Glide
                        .with (context).load (getItem (position))
                        .diskCacheStrategy (DiskCacheStrategy.RESULT)
                        .override (thumbSize, thumbSize)
                        .placeholder (R.drawable.img_placeholder)
                        .error (R.drawable.img_android_normal)
                        .centerCrop ()
                        .into (holder.mFileThumb);
            }

        } // code for audio file type
        else if (
                StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "mp3") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "flac") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "ogg") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "oga") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "wav") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "wma") ||
                        StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "amr")) {

            // Audio files are matched by the extension of the name, ignoring case, and use the
            // same local and cloud rule.
            if (!encryptedFileContainer.isAvailableLocally()) {

                try {
                    inCloud = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class)
                            .invoke(null, fileItem);
                } catch (Throwable e) {
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }

                if (inCloud)

                    holder.mFileThumb.setImageResource(R.drawable.img_cloud_file);

                else

                    holder.mFileThumb.setImageResource(R.drawable.img_file);

            } else {

                // A failed audio preview falls back to the music icon.
                Glide
                        .with (context)
                        .load (getItem (position))
                        .diskCacheStrategy (DiskCacheStrategy.RESULT)
                        .override (thumbSize, thumbSize)
                        .placeholder (R.drawable.img_placeholder)
                        .error(R.drawable.img_music_normal)
                        .centerCrop()
                        .into(holder.mFileThumb);
            }
        } else {

            // code for directory file type

            if (StringUtils.equalsIgnoreCase(type, "dir")) {

                // Directories are recognised by the type field, not the name. Every branch below
                // sets a fixed icon without calling Glide, chosen only by the name's extension.
                holder.mFileThumb.setImageResource(R.drawable.img_folder);

            } // source code for any languages or coding languages

            else if (
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "html") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "htm") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "java") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "xml") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "c") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "cpp") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "asp") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "php") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "jsp") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "js") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "py")) {

                // Web and source-code extensions share one icon.
                holder.mFileThumb.setImageResource(R.drawable.img_file_source_code);

            } // code for document file types

            else if (

                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "doc") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "docx") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "odt") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "rtf") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "sxw")) {

                // Word-processor formats use the text document icon; plain "txt" is handled
                // separately below.
                holder.mFileThumb.setImageResource(R.drawable.img_text_normal);

            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "txt")) {

                // Plain text files get their own text icon.
                holder.mFileThumb.setImageResource(R.drawable.img_file_text);

            } // code for pdf file type

            else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "pdf")) {

                // PDF files get their own icon.
                holder.mFileThumb.setImageResource(R.drawable.img_pdf);

            } // code for spread sheet

            else if (
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "xls")  ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "xlsx") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "csv") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "tsv") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "ods") ||
                            StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "sxc")) {

                // Spreadsheet and delimited-text formats share the spreadsheet icon.
                holder.mFileThumb.setImageResource(R.drawable.img_spreadsheet);

            } // code for archive file types

            else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "zip") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "7zip") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "rar")) {

                // The archive extensions "zip", "7zip" and "rar" share the misc icon.
                holder.mFileThumb.setImageResource(R.drawable.img_misc);

            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "ppt") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "pptx") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(spannableFileName), "odp")) {

                // Presentation formats share one icon.
                holder.mFileThumb.setImageResource(R.drawable.img_powerpoint);

            } else {

                // Any extension not listed above gets the default icon.
                holder.mFileThumb.setImageResource(R.drawable.img_default);
            }
        }

        // Selection is read from the model, so a recycled row always shows its own item's state.
        // setItemSelected writes the same flag and visuals.
        if (fileItem.getIsSelected()) {

            // A selected thumbnail is dimmed to 30% opacity.
            holder.mFileThumb.setAlpha(0.3f);

            // setBackground exists from API 16; older versions use setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= 16)

                holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.encrypted_grid_item_selected_ripple_drawable));
            else
                holder.itemView.setBackgroundDrawable (ResourceUtils.getDrawable (R.drawable.encrypted_grid_item_selected_ripple_drawable));

            holder.mFileSelected.setVisibility(View.VISIBLE);

        } else {

            holder.mFileThumb.setAlpha(1f);

            if (Build.VERSION.SDK_INT >= 16)

                holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.encrypted_grid_item_unselected_ripple_drawable));
            else
                holder.itemView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.encrypted_grid_item_unselected_ripple_drawable));

            holder.mFileSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, which also makes getItem return null for every position.
        return items != null ? items.size() : 0;
    }

    @Override
    public void setItemSelected(View itemView, int position, boolean isSelected) {

        // Positions past the end are ignored. A negative position passes this check, but getItem
        // then returns null and the method returns.
        if (position < getItemCount()) {

            EncryptedFileContainer encryptedFileContainer = getItem (position);

            if (encryptedFileContainer == null)
                return;

            EncryptedFileDBModel currentFiltered = encryptedFileContainer .getEncryptedFileDBModel ();

            // Returning here also leaves the model flag unchanged, because this check comes before
            // setIsSelected.
            if (currentFiltered == null || itemView == null)
                return;

            // Views are looked up by id on the given row view, not through a holder.
            ImageView

                    mFileThumb = itemView.findViewById (R.id.mFileThumb);

            ImageView

                    mFileSelected =  itemView.findViewById (R.id.mFileSelected);

            if (isSelected) {

                // The flag is stored on the model first, so a later bindItemView redraws the same
                // state.
                currentFiltered.setIsSelected(true);

                mFileThumb.setAlpha(0.3f);

                if (Build.VERSION.SDK_INT >= 16)

                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.encrypted_grid_item_selected_ripple_drawable));
                else
                    itemView.setBackgroundDrawable (ResourceUtils.getDrawable (R.drawable.encrypted_grid_item_selected_ripple_drawable));

                mFileSelected.setVisibility(View.VISIBLE);

            } else {

                currentFiltered.setIsSelected(false);

                mFileThumb.setAlpha(1f);

                if (Build.VERSION.SDK_INT >= 16)

                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.encrypted_grid_item_unselected_ripple_drawable));

                else

                    itemView.setBackgroundDrawable (ResourceUtils.getDrawable (R.drawable.encrypted_grid_item_unselected_ripple_drawable));

                mFileSelected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {

            // Created lazily, so an adapter that is never filtered never builds one.
            filter = new ItemFilter();
        }

        return filter;
    }

    private View.OnLongClickListener moreOptionsLongClickListener = new View.OnLongClickListener() {

        // shows a hint toast when the more icon is long-pressed

        @Override
        public boolean onLongClick(View view) {

            // Shows the letter_more string in the current theme colour.
            ToastUtils.showColoredToast(

                    context,
                    ResourceUtils.getString(R.string.letter_more),
                    ThemeManager.getInstance().getThemeColor(),
                    Toast.LENGTH_SHORT);

            // Returning false leaves the long press unconsumed, so the button's own click handling
            // can still run when the finger lifts.
            return false;
        }
    };

    /**
     * Class to hold views using {@link RecyclerView.ViewHolder}
     */
    public class EncryptedFilesViewHolder
            extends
            RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor.
         */
        @BindView(R.id.mFileThumb)
        ImageView

                mFileThumb;

        @BindView(R.id.mFileSelected)
        ImageView

                mFileSelected;

        @BindView(R.id.mFileName)
        TextView

                mFileName;

        @BindView(R.id.mFileSize)
        TextView

                mFileSize;

        @BindView(R.id.mLocal)
        ImageView

                mLocal;

        @BindView(R.id.mCloud)
        ImageView

                mCloud;

        @BindView(R.id.mMoreOptions)
        DeleteButton
                mMoreOptions;

        public EncryptedFilesViewHolder(View itemView) {

            super(itemView);

            // Binding must come before the listeners below, because mMoreOptions and mFileThumb
            // stay null until then.
            ButterKnife.bind(this, itemView);

            // click event

            itemView.setOnClickListener(

                    new EncryptedFileOpenListener(EncryptedFilesViewHolder.this));

            // menu

            mMoreOptions.setOnClickListener(

                    new EncryptedFileMenuListener(EncryptedFilesViewHolder.this));

            // Because the thumbnail has its own click listener, a tap on it is handled there and
            // does not reach the row's click listener.
            mFileThumb.setOnClickListener(

                    new EncryptedFileButtonListener(EncryptedFilesViewHolder.this, itemView));

            itemView.setOnLongClickListener(

                    new EncryptedFileLongClickListener(EncryptedFilesViewHolder.this));
        }

        private void handleClick(View itemView) {

            // With nothing selected and multi-select off, a tap reports the position to the
            // listener with selected false. Once any item is selected or multi-select is on, the
            // tap goes to selectItem instead. getAdapterPosition is -1 for a holder being removed.
            if (selectedItems.size() < 1 && !multiSelect) {

                if (selectionListener != null)
                    selectionListener.onSelectionChanged(getAdapterPosition(), false);

            } else {

                selectItem(itemView, getAdapterPosition());
            }
        }

        private void handleMenuClick(View view) {

            // The options button always reports with selected true, whatever the current
            // selection.
            if (selectionListener != null)
                selectionListener .onSelectionChanged(getAdapterPosition(), true);
        }

        private void handleThumbClick(View itemView, View image) {

            // A thumbnail tap always goes to selectItem, even when nothing is selected yet.
            selectItem(itemView, getAdapterPosition());
        }

        private boolean handleLongClick(View itemView) {

            // While selectionMode is true, a long press does nothing but is still consumed.
            // Returning true keeps it from also producing a click.
            if (!selectionMode)

                selectItem(itemView, getAdapterPosition());

            return true;
        }

        /**
         * Static entry points that take the holder as an argument and forward to its private
         * handlers.
         */
        public static void dispatchClick(EncryptedFilesViewHolder holder, View itemView) {

            holder.handleClick(itemView);
        }

        public static void dispatchMenuClick(EncryptedFilesViewHolder holder, View view) {

            holder.handleMenuClick(view);
        }

        public static void dispatchThumbClick(EncryptedFilesViewHolder holder,
                                              View view, View image) {

            holder.handleThumbClick(view, image);
        }

        public static boolean dispatchLongClick(EncryptedFilesViewHolder holder, View view) {

            return holder.handleLongClick(view);
        }
    }

    class ItemFilter
            extends
            Filter {

        private ItemFilter() {
        }

        /**
         * As with any Filter, this runs off the main thread. It only reads allItems and builds new
         * results, leaving items for publishResults to swap on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Filter results

            FilterResults results = new FilterResults();

            // check if filter is applied
            // create new array for storing the files

            if (constraint != null && constraint.length() > 0) {

                ArrayList<EncryptedFileContainer>

                        filteredItems = new ArrayList<>();

                // Null containers and containers without a model are skipped.
                for (int i = 0; i < allItems.size(); i++) {

                    if (allItems.get(i) == null)
                        continue ;

                    // get the detail of the current item

                    EncryptedFileDBModel
                            findItem =

                            allItems.get(i).getEncryptedFileDBModel();

                    if (findItem == null)
                        continue ;

                    // A case-insensitive substring test on upper-cased copies; a null name never
                    // matches. For the query "rep", "Report.pdf" is kept.
                    if (findItem.getOriginalFileNameInternational() != null &&
                            findItem
                                    .getOriginalFileNameInternational()
                                    .toUpperCase()
                                    .contains(constraint.toString().toUpperCase())) {

                        filteredItems.add(allItems.get(i));
                    }
                }

                // setting the filtered item to the new filtered items

                results.count = filteredItems.size();
                // The results are a new list, so allItems stays untouched and can be restored by
                // an empty query.
                results.values = filteredItems;

            } else {

                // else setting it to the old items

                results.count = allItems.size();
                // A null or empty query returns allItems itself, so items and allItems become the
                // same list again.
                results.values = allItems;
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // In that updating the list with the filtered list and notifyDataSetChanged.

            items = (ArrayList<EncryptedFileContainer>) results.values;

            // The query is kept for highlighting. An empty query is stored as an empty string and
            // a null one as null.
            filterText = constraint != null ? constraint.toString() : null;

            // A full refresh, because filtering can change every position.
            notifyDataSetChanged();
        }
    }

    /**
     * Set the listener to be used to select or open a file
     *
     * @param  fileSelected triggered when a file is selected
     */
    public void setSelectionListener(SelectionListener fileSelected) {

        selectionListener = fileSelected;
    }

    public EncryptedFileContainer getItem(int position) {

        if (position >= 0 && position < getItemCount()) {

            // Out-of-range positions give null instead of an exception.
            return items.get(position);

        } else

            return null;
    }

    public void setItems(List<EncryptedFileContainer> items) {

        // A null list is ignored and the current lists are kept. Otherwise both lists take the new
        // reference and the old query is dropped, since it no longer matches what is shown.
        if (items != null) {

            this.items = items;

            this.allItems = items;

            this.filterText = null;

            this.notifyDataSetChanged();

            // The selection is cleared after the refresh request, so nothing stays selected across
            // the new list.
            this.clearSelection();
        }
    }

    public void setSelectionMode(boolean selectionMode) {

        // Read by handleLongClick on every long press.
        this.selectionMode = selectionMode;
    }

    /**
     * Rethrows the given throwable unchanged without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        // The cast to T is erased, so any Throwable, checked or not, leaves here without being
        // declared. The method never returns; its RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
