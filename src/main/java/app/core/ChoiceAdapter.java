/*
 * Feeds a dialog's list of choices into a RecyclerView, drawing each row as a radio button or
 * check box beside a title. Rows are inflated from one layout resource and themed, then bound from
 * the host dialog's builder. Binding covers item text, text color, font, disabled indices and
 * optional view ids. It also sets the single selected index or the set of selected indices,
 * depending on the dialog's choice mode. Row order is mirrored for END gravity in left-to-right
 * layouts and for START gravity in right-to-left ones. Clicks and long clicks on a row pass
 * through ItemViewHolder to the one ItemListener, if set.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

class ChoiceAdapter extends RecyclerView.Adapter {
    interface ItemListener {
        /**
         * Receives the dialog, the tapped row view, its adapter position, the item text (null when
         * out of range) and whether it was a long press; only the long-press call's return value
         * reaches the view system.
         */
        boolean onItemSelected(MaterialDialog dialog, View itemView, int index, CharSequence text, boolean longPress);
    }

    private final MaterialDialog host;
    @LayoutRes
    private final int layoutRes;
    private final GravityEnum gravity;
    private ItemListener itemListener;

    ChoiceAdapter(MaterialDialog dialog, @LayoutRes int layout) {
        super();
        host = dialog;
        layoutRes = layout;
        // Gravity is read once here, so later changes to the builder's gravity do not affect this
        // adapter.
        gravity = host.builder.gravity;
    }

    void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindItem((ItemViewHolder) holder, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    /**
     * The second argument receives the view type, not a position; it is unused, and every row uses
     * the same layout.
     */
    public ItemViewHolder inflateItem(ViewGroup parent, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ColorUtils.applyWidgetTheme(view, host.getTheme());
        return new ItemViewHolder(view, this);
    }

    public void bindItem(ItemViewHolder holder, int index) {
        // A disabled row keeps its text but its control is set not enabled below.
        boolean isDisabled = ColorUtils.containsItem(index, host.builder.disabledIndices);

        // Only SINGLE and MULTI touch the control. The casts assume the layout's md_control
        // matches the mode: a RadioButton for SINGLE, a CheckBox for MULTI.
        switch (host.choiceMode) {
            case SINGLE: {
                RadioButton control = (RadioButton) holder.control;
                // Checked only when this row is the builder's selected index, e.g. selectedIndex 2
                // checks row 2 and clears every other row as it is bound.
                boolean checked = host.builder.selectedIndex == index;
                // A tint list, when present, takes precedence over the plain widget color.
                if (host.builder.widgetTint != null) {
                    TintUtils.setRadioButtonTint(control, host.builder.widgetTint);
                }
                else TintUtils.setRadioButtonColor(control, host.builder.widgetColor);

                control.setChecked(checked);
                control.setEnabled(!isDisabled);
                break;
            }
            case MULTI: {
                CheckBox control = (CheckBox) holder.control;
                // Multi-choice state comes from the dialog's selectedIndices, not from the
                // builder.
                boolean checked = host.selectedIndices.contains(index);
                if (host.builder.widgetTint != null) {
                    TintUtils.setCheckBoxTint(control, host.builder.widgetTint);
                }
                else TintUtils.setCheckBoxColor(control, host.builder.widgetColor);

                control.setChecked(checked);
                control.setEnabled(!isDisabled);
                break;
            }
        }

        holder.titleView.setText(host.builder.items.get(index));
        holder.titleView.setTextColor(host.builder.itemTextColor);
        host.applyFont(holder.titleView, host.builder.itemFont);
        final ViewGroup itemView = (ViewGroup) holder.itemView;
        // Runs before the id and background steps because it may reorder the row's two children.
        alignItemContent(itemView);
        // Ids apply only when an id array exists; rows past its length get -1, e.g. three ids and
        // five items leave rows 3 and 4 at -1.
        if (!(host.builder.itemIds == null)) {
            if(index < host.builder.itemIds.length)
                holder.itemView.setId(host.builder.itemIds[index]);
            else holder.itemView.setId(-1);
        }
        // On API 21 and up the compound button's background is cleared; both child positions are
        // checked because alignItemContent may have moved the button.
        if (Build.VERSION.SDK_INT >= 21) {
            if (itemView.getChildCount() == 2) {
                if (itemView.getChildAt(0) instanceof CompoundButton)
                    itemView.getChildAt(0).setBackground(null);
                else if (itemView.getChildAt(1) instanceof CompoundButton)
                    itemView.getChildAt(1).setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return host.builder.items != null ? host.builder.items.size() : 0;
    }

    /**
     * Sets the row gravity, and for two-child rows swaps button and title when the requested side
     * disagrees with layout direction: END in LTR moves a leading button to the end, START in RTL
     * moves a trailing button to the start. The title's left and right padding are swapped too, so
     * its spacing follows the button's new side.
     */
    @TargetApi(17)
    private void alignItemContent(ViewGroup itemView) {
        LinearLayout layout = (LinearLayout) itemView;
        layout.setGravity(gravity.getFlag() | Gravity.CENTER_VERTICAL);
        if (itemView.getChildCount() == 2) {
            if (gravity == GravityEnum.END && !isRtl() && itemView.getChildAt(0) instanceof CompoundButton) {
                CompoundButton cb = (CompoundButton) itemView.getChildAt(0);
                // Both children are removed and re-added so the order becomes title then button.
                itemView.removeView(cb);
                TextView md_listTitle = (TextView) itemView.getChildAt(0);
                itemView.removeView(md_listTitle);
                md_listTitle.setPadding(
                        md_listTitle.getPaddingRight(),
                        md_listTitle.getPaddingTop(),
                        md_listTitle.getPaddingLeft(),
                        md_listTitle.getPaddingBottom());
                itemView.addView(md_listTitle);
                itemView.addView(cb);
            } else if (gravity == GravityEnum.START && isRtl() && itemView.getChildAt(1) instanceof CompoundButton) {
                CompoundButton cb = (CompoundButton) itemView.getChildAt(1);
                itemView.removeView(cb);
                TextView md_listTitle = (TextView) itemView.getChildAt(0);
                itemView.removeView(md_listTitle);
                md_listTitle.setPadding(
                        md_listTitle.getPaddingRight(),
                        md_listTitle.getPaddingTop(),
                        md_listTitle.getPaddingLeft(),
                        md_listTitle.getPaddingBottom());
                itemView.addView(cb);
                itemView.addView(md_listTitle);
            }
        }
    }

    @TargetApi(17)
    private boolean isRtl() {
        // Layout direction is unavailable before API 17, so rows are treated as left-to-right.
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        return host.getBuilder().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final CompoundButton control;
        final TextView titleView;
        final ChoiceAdapter adapter;

        ItemViewHolder(View itemView, ChoiceAdapter adapter) {
            super(itemView);
            // Assumes the row layout contains views with ids md_control and md_title.
            this.control = (CompoundButton) itemView.findViewById(R.id.md_control);
            this.titleView = (TextView) itemView.findViewById(R.id.md_title);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            // Long clicks are wired only when the builder has a long-click listener, yet the event
            // itself goes to the adapter's ItemListener.
            if (adapter.host.builder.itemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Position -1 means the holder is no longer bound to an adapter position, so the click
            // is dropped.
            if (adapter.itemListener != null && getAdapterPosition() != -1) {
                // Guards against a null or shrunken item list so the listener gets null text
                // instead of an exception.
                CharSequence text = adapter.host.builder.items != null && getAdapterPosition() < adapter.host.builder.items.size() ?
                        adapter.host.builder.items.get(getAdapterPosition()) :
                        null;
                adapter.itemListener.onItemSelected(adapter.host, view, getAdapterPosition(), text, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (adapter.itemListener != null && getAdapterPosition() != -1) {
                CharSequence text = adapter.host.builder.items != null && getAdapterPosition() < adapter.host.builder.items.size() ?
                        adapter.host.builder.items.get(getAdapterPosition()) :
                        null;
                return adapter.itemListener.onItemSelected(adapter.host, view, getAdapterPosition(), text, true);
            }
            // Returning false lets the view system treat the long press as unhandled.
            return false;
        }
    }
}
