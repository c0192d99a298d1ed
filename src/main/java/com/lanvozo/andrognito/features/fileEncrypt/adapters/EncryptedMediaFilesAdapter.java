/*
 * Shows encrypted media as a grid of thumbnails with multi-select, a name filter and a scale
 * animation when selection changes. containers is the list on screen and allContainers is the full
 * list that MediaFilter searches. The constructor and setItems point both at the same list, and
 * filtering replaces only containers. Selection state comes from SelectionAdapter. animationStates
 * remembers, per position, whether the thumbnail was last animated small or back to full size, so
 * a rebind does not replay the animation. A click toggles selection when selection mode is on or
 * something is already selected; otherwise it goes to SelectionListener.
 */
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
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.DrawableRequestBuilder;
import app.core.ReflectionLoader;
import app.core.AnimatedImageView;
import app.core.ResourceUtils;
import app.core.SelectionAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.AnimationUtils2;

import org.apache.commons.lang3.StringUtils;

public class EncryptedMediaFilesAdapter extends SelectionAdapter<EncryptedMediaFilesAdapter.MediaViewHolder> implements Filterable {

  private Context context;
  private List<EncryptedFileContainer> containers = Collections.emptyList();
  private List<EncryptedFileContainer> allContainers = Collections.emptyList();
  private MediaFilter filter;
  private SelectionListener selectionListener;
  /**
   * Square size in pixels passed to Glide's override, so each thumbnail is decoded at that size.
   */
  private int imageSize;
  private boolean selectionMode;
  private boolean selectionDisabled;
  /**
   * Keyed by adapter position, with the values "shrinked" or "grown".
   */
  private Map<Integer, String> animationStates;

  public EncryptedMediaFilesAdapter(Context context, List<EncryptedFileContainer> containers) {
    try {
      this.context = context;
      this.containers = containers;
      this.allContainers = containers;
      animationStates = new HashMap<>();
      // Seeds every current position as "grown", so the first bind of an unselected item clears
      // its animation instead of running the grow animation.
      notifyCountChanged();
      // The thumbnail size in dp is read through reflection on a class resolved at runtime
      Object instance;
      try {
        instance = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
      } catch (Throwable e) {
        // Method.invoke wraps errors, so the cause is rethrown to surface the underlying error. A
        // throwable without a cause is rethrown as it is.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      Integer itemSize;
      try {
        itemSize = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02be", null).invoke(instance, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // itemSize is unboxed here, so a null result from the call would throw NullPointerException.
      imageSize = (int)ResourceUtils.dpToPx((float)itemSize.intValue());
    } catch (Throwable throwable) {
      // Any failure, checked or unchecked, leaves the constructor through rethrow without being
      // wrapped.
      throw rethrow(throwable);
    }
  }

  @Override
  public EncryptedMediaFilesAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);;
    return new MediaViewHolder(v);
  }

  @Override
  public void onBindViewHolder(EncryptedMediaFilesAdapter.MediaViewHolder holder, int position) {
    try {
      super.onBindViewHolder(holder, position);
      EncryptedFileContainer container = getItem(position);
      if (container != null) {
        EncryptedFileDBModel model = container.getEncryptedFileDBModel();
        // Items not available locally get a fixed icon instead of a Glide load: the image icon
        // when the check returns true, the video icon otherwise.
        if (!container.isAvailableLocally()) {
          // The placeholder depends on a check of the model resolved through reflection
          boolean checkResult;
          try {
            Object[] args = {model};
            checkResult = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          if (checkResult) {
            holder.mImage.setImageResource(R.drawable.ic_thumb_image);
          } else {
            holder.mImage.setImageResource(R.drawable.ic_thumb_video);
          }

        } else {
          // The container itself is the Glide model. RESULT caches the transformed, resized image
          // on disk rather than the source.
          DrawableRequestBuilder<?> request = Glide
              .with(context)
              .load(getItem(position))
              .diskCacheStrategy(DiskCacheStrategy.RESULT);
          request.override(imageSize, imageSize)
              .placeholder(R.drawable.img_media_placeholder)
              .error(R.drawable.img_media_placeholder)
              .centerCrop()
              .into(holder.mImage);
        }
        if (isSelected(position)) {
          holder.mTick.setVisibility(View.VISIBLE);
          holder.mImage.setAlpha(0.7f);
          // Runs the 500 ms shrink only when the position is not already recorded as "shrinked",
          // then records it. For example, tapping item 4 animates it once, and later rebinds from
          // scrolling take the else branch.
          if (animationStates != null && !StringUtils.equals(animationStates.get(position), "shrinked")) {
            Animation scaleAnimation = AnimationUtils2.createScaleFillAnimation(1f, 0.9f, 1f, 0.9f, 500L, 0L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new AccelerateInterpolator(2f));
            holder.mImage.startAnimation(scaleAnimation);
            animationStates.put(position, "shrinked");
          } else {
            // Zero duration with fillAfter reapplies the shrunken scale at once, so a recycled
            // view shows the selected size without animating again.
            Animation scaleAnimation = AnimationUtils2.createScaleFillAnimation(1f, 0.9f, 1f, 0.9f, 0L, 0L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new AccelerateInterpolator(2f));
            holder.mImage.startAnimation(scaleAnimation);
          }
        } else {
          holder.mTick.setVisibility(View.GONE);
          holder.mImage.setAlpha(1f);
          // The grow animation likewise runs once per change back to unselected. After that the
          // state is "grown", and a rebind only clears any animation, which leaves the image at
          // full size.
          if (animationStates != null && !StringUtils.equals(animationStates.get(position), "grown")) {
            Animation scaleAnimation = AnimationUtils2.createScaleAnimation(0.9f, 1f, 0.9f, 1f, 500L, 0L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new AccelerateInterpolator(2f));
            holder.mImage.startAnimation(scaleAnimation);
            animationStates.put(position, "grown");
          } else {
            holder.mImage.clearAnimation();
          }
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean isSelectable(int position) {
    return true;
  }

  @Override
  public int getItemCount() {
    return containers != null ? containers.size() : 0;
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new MediaFilter();
    }
    return filter;
  }

  private void notifyCountChanged() {
    for (int i = 0; i < getItemCount(); i++) {
      animationStates.put(i, "grown");
    }
  }

  public EncryptedFileContainer getItem(int position) {
    if (position >= 0 && position < getItemCount()) {
      EncryptedFileContainer container = containers.get(position);
      return container;
    }
    return null;
  }

  /**
   * A null list is ignored. Replacing the items resets both lists and animationStates, so an
   * active filter result is dropped until the filter runs again.
   */
  public void setItems(List<EncryptedFileContainer> containers) {
    if (containers != null) {
      this.containers = containers;
      this.allContainers = containers;
      animationStates = new HashMap<>();
      notifyDataSetChanged();
      notifyCountChanged();
    }
  }

  public void setSelectionListener2(SelectionListener mSelectionListener) {
    this.selectionListener = mSelectionListener;
  }

  /**
   * While this is true, a plain click toggles selection even when nothing is selected. A long
   * click also sets it.
   */
  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
  }

  public void setSelectionDisabled(boolean selectionDisabled) {
    this.selectionDisabled = selectionDisabled;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  class MediaFilter extends Filter {

    private MediaFilter() {}

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if (constraint != null && constraint.length() > 0) {
        ArrayList<EncryptedFileContainer> filterList = new ArrayList<EncryptedFileContainer>();
        // Iterate all the items and return the filtered items
        for (int i = 0; i < allContainers.size(); i++) {
          if (allContainers.get(i) == null) continue;
          EncryptedFileDBModel model = allContainers.get(i).getEncryptedFileDBModel();
          if (model != null && model.getOriginalFileNameInternational() != null && model.getOriginalFileNameInternational().toUpperCase().contains(constraint.toString().toUpperCase())) {
            filterList.add(allContainers.get(i));
          }
        }
        results.count = filterList.size();
        results.values = filterList;
      } else {
        results.count = allContainers.size();
        results.values = allContainers;
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      containers = (ArrayList<EncryptedFileContainer>)results.values;
      notifyDataSetChanged();
    }
  }

  public class MediaViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) AnimatedImageView mImage;
    @BindView(R.id.image_clickable) RelativeLayout mImageClickable;
    @BindView(R.id.tick) ImageView mTick;

    public MediaViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mImageClickable.setOnClickListener(this::onItemClick);
      mImageClickable.setOnLongClickListener(this::onItemLongClick);
    }

    public void onItemClick(View view) {
      // An existing selection or selection mode turns a tap into a toggle. Otherwise the tap is
      // forwarded, and it is ignored when no listener is set.
      if (getSelectedCount() >= 1 || selectionMode) {
        toggleSelected(getAdapterPosition());
      } else if (selectionListener != null) selectionListener.onItemClick(getAdapterPosition());
    }

    private boolean onItemLongClick(View view) {
      // Returning true consumes the long press. With no listener, or with selection disabled, it
      // returns false and no state changes.
      if (selectionListener != null && !selectionDisabled) {
        selectionMode = true;
        selectionListener.onItemLongClick(getAdapterPosition());
        return true;
      }
      return false;
    }
  }

  public interface SelectionListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
  }
}
