/*
 * Builds a bottom-sheet header for one encrypted file, with an icon, name, size, two badges, a
 * hint and an options list. The constructor inflates the layout and keeps the sheet controller and
 * list position. When a controller is given, it also installs a header transformer on it.
 * bindContainer() shows the sheet with this view, then fills the header from the container's
 * model. A Boolean computed reflectively from that model chooses the non-local icon, the badge and
 * the hint. loadIcon() chooses Glide loads or fixed drawables from the file type and extension. An
 * options listener set before or after binding reaches the current adapter.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;

public class FileOptionsView extends LinearLayout {

    /**
     * Each constant's label equals its own name.
     */
    public enum FileAction {
        OPEN("OPEN"),
        OPEN_WITH("OPEN_WITH"),
        DECRYPT_EXPORT("DECRYPT_EXPORT"),
        CLOUD("CLOUD"),
        ADD_STARRED("ADD_STARRED"),
        EXCLUDE_SYNC("EXCLUDE_SYNC"),
        RENAME("RENAME"),
        SHARE("SHARE"),
        CLOUD_DELETE("CLOUD_DELETE"),
        DELETE("DELETE"),
        DETAILS("DETAILS");

        String label;

        FileAction(String label) {
            this.label = label;
        }
    }


    private Context context;
    /**
     * The inner sheet view found in the layout, distinct from the controller held in sheet.
     */
    private StateToggleView bottomSheet;
    /**
     * The controller passed in; when null, toggling and binding do nothing.
     */
    private ProgressEvent sheet;
    private BottomSheetOptionsAdapter optionsAdapter;
    private BottomSheetOptionsAdapter.OnOptionSelectedListener optionsClickListener;
    /**
     * List position passed to FileOptionsFactory on every bind.
     */
    private int position;

    // Views
    private ThumbnailView iconView;
    private TextView nameView, sizeView, badgeView, localBadgeView, hintView;
    private RecyclerView optionsList;

    public FileOptionsView(Context context, final int position, final ProgressEvent sheet) {
        super(context);
        this.context = context;
        this.position = position;
        // Inflates view_file_options into this LinearLayout itself, so the findViewById calls
        // below search its children.
        inflate(context, R.layout.view_file_options, this);

        this.iconView = (ThumbnailView) findViewById(R.id.bottomsheet_header_icon);
        this.nameView = (TextView) findViewById(R.id.bottomsheet_header_name);
        this.sizeView = (TextView) findViewById(R.id.bottomsheet_header_size);
        this.badgeView = (TextView) findViewById(R.id.bottomsheet_header_badge);
        this.localBadgeView = (TextView) findViewById(R.id.bottomsheet_header_badge_local);
        this.hintView = (TextView) findViewById(R.id.bottomsheet_header_hint);
        this.optionsList = (RecyclerView) findViewById(R.id.bottomsheet_options);
        this.bottomSheet = (StateToggleView) findViewById(R.id.design_bottom_sheet);

        this.sheet = sheet;
        if (sheet != null) {
            sheet.setDefaultViewTransformer(new HeaderViewTransformer(bottomSheet));
        }

        bottomSheet.setState(0, false);
        bottomSheet.setOnClickListener(new ViewClickListener(this));
    }

    /**
     * Any state other than EXPANDED expands the sheet; EXPANDED dismisses it.
     */
    final void toggleSheet(View view) {
        if (sheet != null) {
            if (sheet.getState() == ProgressEvent.State.EXPANDED) {
                sheet.dismissSheet();
            } else {
                sheet.expandSheet();
            }
        }
    }

    public void bindContainer(final EncryptedFileContainer fileContainer) {
        try {
            if (sheet == null) return;
            // The sheet is shown before the container is checked, so a null container or model
            // leaves the sheet visible with the header unchanged.
            sheet.setPeekSheetTranslation(ResourceUtils.dpToPx(360.0F));
            sheet.showSheet(this);

            if (fileContainer == null) return;

            EncryptedFileDBModel mFile = fileContainer.getEncryptedFileDBModel();
            if (mFile == null) return;

            // Files not on the device get a fixed icon chosen by the reflective check; local files
            // go through loadIcon for thumbnails.
            if (!fileContainer.isAvailableLocally()) {
                boolean flagged;
                try {
                    Object[] args = {mFile};
                    // Calls a static one-argument method, looked up reflectively on the class that
                    // ClassDecoder.decode returns, with the model, and unboxes its Boolean result.
                    flagged = (Boolean) ((Class<?>) ClassDecoder.decode(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                } catch (Throwable e) {
                    // An InvocationTargetException carries the invoked method's own exception as
                    // its cause, so that cause is rethrown; failures with no cause are rethrown as
                    // they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (flagged) {
                    iconView.setImageResource(R.drawable.ic_file_broken);
                } else {
                    iconView.setImageResource(R.drawable.ic_mega_file);
                }
            } else {
                loadIcon(fileContainer);
            }
            nameView.setText(mFile.getOriginalFileNameInternational());
            nameView.setOnClickListener(new EncryptedFileClickListener(mFile));

            long size = 0;
            try {
                // A null or non-numeric size string throws NumberFormatException and leaves size
                // at 0, which is then formatted like any other size.
                size = Long.parseLong(mFile.getFileSize());
            } catch (NumberFormatException ignored) {
            }
            sizeView.setText(FileSizes.formatSize(size));

            boolean flagged;
            try {
                Object[] args = {mFile};
                // The same reflective check runs again rather than reusing the earlier result; it
                // runs for local files too and controls the badge.
                flagged = (Boolean) ((Class<?>) ClassDecoder.decode(8, 4, '\u4a51'))
                        .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (flagged) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }

            if (fileContainer.isAvailableLocally()) {
                localBadgeView.setVisibility(View.VISIBLE);
            } else {
                localBadgeView.setVisibility(View.GONE);
            }

            boolean flaggedAgain;
            try {
                Object[] args = {mFile};
                // A third evaluation of the same check, so the reflected method runs up to three
                // times per bind.
                flaggedAgain = (Boolean) ((Class<?>) ClassDecoder.decode(8, 4, '\u4a51'))
                        .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The hint is set only when the file is neither flagged nor local; otherwise it is
            // cleared.
            if (!flaggedAgain && !fileContainer.isAvailableLocally()) {
                hintView.setText(ResourceUtils.getString(R.string.file_wait_for_upload));
            } else {
                hintView.setText("");
            }

            // Each bind creates a new adapter, which receives the stored options listener if one
            // has been set.
            optionsAdapter = new BottomSheetOptionsAdapter(context, FileOptionsFactory.buildOptions(position, fileContainer));
            // Options depend on both the stored position and this container, and the adapter is
            // replaced on every bind.
            if (optionsClickListener != null) {
                optionsAdapter.setOptionListener(optionsClickListener);
            }
            optionsList.setLayoutManager(new WrapLinearLayoutManager(context));
            optionsList.setAdapter(optionsAdapter);
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the file's display name in a long toast tinted with the current theme color, using the
     * application context rather than this view's.
     */
    static void onFileNameClick(EncryptedFileDBModel mFile, View view) {
        ToastUtils.showColoredToast(AndrognitoApplication.getAppContext(), mFile.getOriginalFileNameInternational(), ThemeManager.getInstance().getThemeColor(), Toast.LENGTH_LONG);
    }

    private void loadIcon(EncryptedFileContainer fileContainer) {
        try {
            EncryptedFileDBModel encryptedFileDBModel = fileContainer.getEncryptedFileDBModel();
            final String fileName = encryptedFileDBModel.getOriginalFileNameInternational();
            final String fileType = encryptedFileDBModel.getFileType();
            Object instance;
            try {
                // Obtains an object from a static no-argument method on a reflectively decoded
                // class, then reads an Integer size in dp from it; causes are unwrapped the same
                // way as in bindContainer.
                instance = ((Class<?>) ClassDecoder.decode(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer sizeInDp;
            try {
                sizeInDp = (Integer) ((Class<?>) ClassDecoder.decode(28, 4, '\u94c4')).getMethod("\u0971\u02ce")
                        .invoke(instance);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Converts the dp size to pixels for Glide's square override.
            final int thumbSize = (int) ResourceUtils.dpToPx((float) sizeInDp.intValue());

            // The fileType checks come first, so an image or video named with .apk still gets a
            // thumbnail; StringUtils.equalsIgnoreCase treats null as unequal to these strings.
            if (StringUtils.equalsIgnoreCase(fileType, "image") || StringUtils.equalsIgnoreCase(fileType, "vid")) {
                int defaultIcon;
                if (StringUtils.equalsIgnoreCase(fileType, "image")) {
                    defaultIcon = R.drawable.ic_file_image_preview;
                } else {
                    defaultIcon = R.drawable.ic_default_video_thumb;
                }

                // Glide loads the container object itself as its model; RESULT caches the resized,
                // center-cropped result on disk, lightgrey shows until it loads, and the type's
                // default icon shows on failure.
                Glide.with(context).load(fileContainer).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT).override(thumbSize, thumbSize).placeholder(R.drawable.lightgrey).error(defaultIcon).centerCrop().into(iconView);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "apk")) {
                // APK and audio files also attempt a Glide load, each with its own icon on error.
                Glide.with(context).load(fileContainer).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT).override(thumbSize, thumbSize).placeholder(R.drawable.lightgrey).error(R.drawable.ic_apk_blue).centerCrop().into(iconView);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "mp3")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "flac")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "ogg")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "oga")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "wav")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "wma")
                    || StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "amr")) {
                Glide.with(context).load(fileContainer).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT).override(thumbSize, thumbSize).placeholder(R.drawable.lightgrey).error(R.drawable.ic_music_file_preview).centerCrop().into(iconView);
            } else if (StringUtils.equalsIgnoreCase(fileType, "dir")) {
                iconView.setImageResource(R.drawable.ic_folder_yellow);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "html") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "htm") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "java") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "xml") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "c") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "cpp") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "asp") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "php") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "jsp") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "js") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "py")) {
                // From this branch on, icons are fixed drawables chosen by extension, and no Glide
                // request is made.
                iconView.setImageResource(R.drawable.ic_codefile);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "doc") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "docx") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "odt") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "rtf") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "sxw")) {
                iconView.setImageResource(R.drawable.ic_word_file);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "txt")) {
                iconView.setImageResource(R.drawable.ic_txt_file);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "pdf")) {
                iconView.setImageResource(R.drawable.ic_pdf_file);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "xls") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "xlsx") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "csv") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "tsv") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "ods") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "sxc")) {
                iconView.setImageResource(R.drawable.ic_sheet_file);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "zip") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "7zip") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "rar")) {
                iconView.setImageResource(R.drawable.ic_package);
            } else if (StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "ppt") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "pptx") ||
                    StringUtils.equalsIgnoreCase(FileSizes.getFileExtension(fileName), "odp")) {
                iconView.setImageResource(R.drawable.ic_ppt_file);
            } else {
                // Any type or extension not listed above gets the generic icon.
                iconView.setImageResource(R.drawable.ic_generic_file);
            }
        } catch (Throwable thrown) {
            // Same rethrow as in bindContainer, so a failure from the reflective calls reaches the
            // caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public void setOptionsClickListener(BottomSheetOptionsAdapter.OnOptionSelectedListener listener) {
        this.optionsClickListener = listener;
        // optionsAdapter exists only after bindContainer has run with a non-null sheet and model;
        // until then the listener is kept for the next bind.
        if (optionsAdapter != null) {
            optionsAdapter.setOptionListener(listener);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as it is. Callers write
        // throw sneakyThrow(...) so the compiler sees the branch end, though the method never
        // returns normally.
        throw (T) thrown;
    }
}
