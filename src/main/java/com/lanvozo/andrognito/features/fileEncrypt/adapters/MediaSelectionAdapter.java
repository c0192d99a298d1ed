package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AnimatedImageView;
import app.core.AnimationUtils2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.FileSizes;
import app.core.HolderLongClickListener;
import app.core.MediaItemClickListener;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SelectionAdapter;

import org.apache.commons.lang3.StringUtils;

/**
 * Media thumbnail grid with multi-select. animationStates records per position whether the
 * thumbnail was last animated to "shrinked" or "grown", so rebinding does not replay the 500 ms
 * animation.
 */
public class MediaSelectionAdapter extends SelectionAdapter implements Filterable {

    private List<FileItem> files = Collections.emptyList();
    private List<FileItem> allFiles = Collections.emptyList();
    private Context context;
    private MediaFileNameFilter filter;
    private MediaSelectionListener listener2;
    private Map<Integer, String> animationStates;
    private boolean selectionMode;
    private boolean selectionLocked;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MediaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * animationStates must exist before initAnimationStates, which marks every current position
     * "grown".
     */
    public MediaSelectionAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
        this.allFiles = files;
        this.animationStates = new HashMap<>();
        initAnimationStates();
    }

    public MediaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Everything runs inside one try so that checked throwables from the reflective calls can
     * leave through sneakyThrow without being declared.
     */
    public void bindItem(MediaViewHolder holder, int position) {
        try {
            super.onBindViewHolder(holder, position);
            // Both lookups are reflective; an invocation error is rethrown as its cause.
            Object sizeProvider;
            try {
                sizeProvider = ((Class<?>) ReflectionLoader.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02ce", (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The value is unboxed below, so it must not be null.
            Integer itemSize;
            try {
                itemSize = (Integer) ((Class<?>) ReflectionLoader.resolveClass(28, 4, '\u94c4'))
                        .getMethod("\u02be", (Class<?>[]) null)
                        .invoke(sizeProvider, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The value is treated as dp and converted to pixels, then used for both width and
            // height, so thumbnails load square. For example, 100 at density 2.0 gives 200 px.
            int imageSize = (int) ResourceUtils.dpToPx((float) itemSize.intValue());
            FileItem item = getItem(position);
            if (item != null) {
                File image = item.getFile();
                if (image != null) {
                    String mime = FileSizes.getFileExtension(image.getName());
                    // The GIF and non-GIF loads differ only in their cache strategy, NONE versus
                    // RESULT.
                    if(StringUtils.equals(mime, "gif")) {
                        Glide.with(context)
                                .load(item.getFile())
                                .asBitmap()
                                .placeholder(ResourceUtils.getDrawable(R.drawable.img_media_placeholder))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .override(imageSize, imageSize)
                                .into(holder.mImage);
                    } else {
                        Glide.with(context)
                                .load(item.getFile())
                                .asBitmap()
                                .placeholder(ResourceUtils.getDrawable(R.drawable.img_media_placeholder))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(imageSize, imageSize)
                                .into(holder.mImage);
                    }

                    // A selected cell shows the tick at 70% alpha and is scaled to 0.9. The first
                    // bind after selecting animates over 500 ms. Later binds apply the same scale
                    // with zero duration, so a recycled view still appears shrunk.
                    if (isSelected(position)) {
                        holder.mTick.setVisibility(View.VISIBLE);
                        holder.mImage.setAlpha(0.7f);
                        if (animationStates != null && !StringUtils.equals(animationStates.get(position), "shrinked")) {
                            Animation scaleAnim = AnimationUtils2.createScaleFillAnimation(1f, 0.9f, 1f, 0.9f, 500, 0);
                            scaleAnim.setFillAfter(true);
                            scaleAnim.setInterpolator(new AccelerateInterpolator(2f));
                            holder.mImage.startAnimation(scaleAnim);
                            animationStates.put(position, "shrinked");
                        } else {
                            Animation scaleAnim = AnimationUtils2.createScaleFillAnimation(1f, 0.9f, 1f, 0.9f, 0, 0);
                            scaleAnim.setFillAfter(true);
                            scaleAnim.setInterpolator(new AccelerateInterpolator(2f));
                            holder.mImage.startAnimation(scaleAnim);
                        }
                    } else {
                        holder.mTick.setVisibility(View.GONE);
                        holder.mImage.setAlpha(1.0f);
                        // The cell grows back only if its last recorded state was not "grown".
                        // Because every position starts "grown", a cell that was never selected
                        // does not animate.
                        if (animationStates != null && !StringUtils.equals(animationStates.get(position), "grown")) {
                            Animation scaleAnim = AnimationUtils2.createScaleAnimation(0.9f, 1f, 0.9f, 1f, 500, 0);
                            scaleAnim.setInterpolator(new AccelerateInterpolator(2f));
                            scaleAnim.setFillAfter(true);
                            holder.mImage.startAnimation(scaleAnim);
                            animationStates.put(position, "grown");
                        }
                    }
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public int getItemCount() {
        return null != files ? files.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MediaFileNameFilter();
        }
        return filter;
    }

    /**
     * States are keyed by position, not by file, so they belong to slots. After filtering, they
     * follow the new positions.
     */
    private void initAnimationStates() {
        for (int i = 0; i < getItemCount(); i++) {
            animationStates.put(i, "grown");
        }
    }

    public FileItem getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return files.get(position);
        }
        return null;
    }

    /**
     * A null list is ignored. The state map is replaced before initAnimationStates fills it for
     * the new size.
     */
    public void setFiles(List<FileItem> itemList) {
        if (itemList != null) {
            files = itemList;
            allFiles = itemList;
            animationStates = new HashMap<>();
            notifyItemRangeChanged(0, files.size());
            initAnimationStates();
        }
    }

    public void setMediaSelectionListener(MediaSelectionListener itemClickListener) {
        this.listener2 = itemClickListener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
    }

    /**
     * Every position may be selected.
     */
    @Override
    public boolean isSelectable(int position) {
        return true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        AnimatedImageView mImage;
        @BindView(R.id.image_clickable)
        RelativeLayout mImageClickable;
        @BindView(R.id.tick)
        ImageView mTick;

        /**
         * Clicks are taken on the inner clickable layout, not on the whole row.
         */
        public MediaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImageClickable.setOnClickListener(new MediaItemClickListener(this));
            mImageClickable.setOnLongClickListener(new HolderLongClickListener(this));
        }

        /**
         * With nothing selected and selection mode off, a tap opens the item. Otherwise the tap
         * toggles that position's selection.
         */
        private void notifyClicked(View view) {
            if (getSelectedCount() < 1 && !selectionMode) {
                if (listener2 != null) {
                    listener2.onItemClick(getAdapterPosition());
                }
            } else {
                toggleSelected(getAdapterPosition());
            }
        }

        /**
         * A long press turns on selection mode only when a listener is set and selection is not
         * locked. Returning false lets the press go on as an ordinary long press. Only
         * setSelectionMode turns the mode off again.
         */
        private boolean notifyLongClicked(View view) {
            if (listener2 != null && !selectionLocked) {
                selectionMode = true;
                listener2.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }

        public static void dispatchClick(MediaViewHolder viewHolder, View view) {
            viewHolder.notifyClicked(view);
        }

        public static boolean dispatchLongClick(MediaViewHolder viewHolder, View view) {
            return viewHolder.notifyLongClicked(view);
        }
    }

    /**
     * Uses the same case-insensitive name matching as the folder adapter's filter, but stores no
     * key because this grid has no highlighting.
     */
    class MediaFileNameFilter extends Filter {

        private MediaFileNameFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterKey) {
            final FilterResults oReturn = new FilterResults();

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
            files = (ArrayList<FileItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface MediaSelectionListener {
        void onItemClick(final int position);

        void onItemLongClick(final int position);
    }
}
