/*
 * Fills a bottom sheet list with option rows, each either a plain row or a row with a switch, and
 * reports the user's choice to one registered OnOptionSelectedListener. getItemViewType picks type
 * 1 for models whose getIsSwitch is true and 0 otherwise. onCreateViewHolder inflates the matching
 * layout, and the bind methods copy the icon, the title and, for switch rows, the stored switch
 * state into the row. Clicks reach each holder's private handlers through its static entry points.
 * The handlers look up the model at the holder's current adapter position and pass its option type
 * and a switch state to the listener, and nothing is reported until setOptionListener has been
 * called.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.OptionsModel;

import java.util.List;

import app.core.FileOptionsView;
import app.core.NormalOptionsClickListener;
import app.core.ResourceUtils;
import app.core.SwitchOptionsClickListener;
import app.core.SwitchOptionsListener;

public class BottomSheetOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list, used as given; if it is null, the adapter shows zero rows.
     */
    private List<OptionsModel> options;
    private Context context;
    /**
     * Set through setOptionListener; while it is null, row clicks and switch toggles are ignored.
     */
    private OnOptionSelectedListener listener;


    public BottomSheetOptionsAdapter(Context context, List<OptionsModel> options) {

        this.context = context;
        this.options = options;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Every viewType other than 0 gets the switch layout, so getItemViewType is expected to
        // return only 0 or 1.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_bottomsheet_normal_options, parent, false);
            viewHolder = new NormalOptionsViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_bottomsheet_switch_options, parent, false);
            viewHolder = new SwitchOptionsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the type chosen in getItemViewType; a holder of any other type is left
        // unbound.
        if (holder.getItemViewType() == 0) {
            bindNormalOption((NormalOptionsViewHolder) holder, position);
        }
        else if (holder.getItemViewType() == 1) {
            bindSwitchOption((SwitchOptionsViewHolder) holder, position);
        }


    }

    private void bindNormalOption(NormalOptionsViewHolder holder, int position) {
        OptionsModel model = getOptionModel(position);
        if (holder != null && model != null) {
            holder.mOptionIcon.setImageResource(model.getOptionIconRes());
            // SRC_ATOP paints dark grey only where the drawable has pixels, so the icon keeps its
            // shape and transparency but loses its own colours.
            holder.mOptionIcon.setColorFilter(ResourceUtils.getColor(R.color.colorGreyDark), PorterDuff.Mode.SRC_ATOP);
            holder.mOptionTitle.setText(model.getOptionName());
            holder.mOptionTitle.setTextColor(ResourceUtils.getColor(R.color.colorGreyDark));
        }
    }

    private void bindSwitchOption(SwitchOptionsViewHolder holder, int position) {
        OptionsModel model = getOptionModel(position);
        if (holder != null && model != null) {
            holder.mOptionIcon.setImageResource(model.getOptionIconRes());
            holder.mOptionIcon.setColorFilter(ResourceUtils.getColor(R.color.colorGreyDark), PorterDuff.Mode.SRC_ATOP);
            holder.mOptionTitle.setText(model.getOptionName());
            holder.mOptionTitle.setTextColor(ResourceUtils.getColor(R.color.colorGreyDark));
            holder.mOptionSwitch.setChecked(model.getSwitchStatus());
        }
    }

    /**
     * Guards every lookup. It returns null for any position outside 0..size-1, for example the -1
     * that getAdapterPosition gives for a holder no longer in the adapter, so callers check for
     * null instead of catching an exception.
     */
    public OptionsModel getOptionModel(int position) {
        if (position < getItemCount() && position >= 0) {
            return options.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        OptionsModel model = getOptionModel(position);
        // Out-of-range positions yield a null model and fall back to type 0, the plain row.
        return model != null && model.getIsSwitch() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    public void setOptionListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Plain row: a click reports the option with switch state false and then redraws the whole
     * list.
     */
    public class NormalOptionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_options_icon)
        ImageView mOptionIcon;
        @BindView(R.id.text_options_title)
        TextView mOptionTitle;

        public NormalOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new NormalOptionsClickListener(this));
        }


        private void onRowClicked(View view) {
            if (listener != null) {
                OptionsModel model = getOptionModel(getAdapterPosition());
                if (model != null) {
                    listener.onOptionSelected(model.getOptionType(),false);
                    // Rebinds every row after the listener returns, so changes made to the models
                    // during the callback are shown.
                    BottomSheetOptionsAdapter.this.notifyDataSetChanged();
                }
            }
        }

        // Entry point for the row click listener
        public static void handleRowClick(NormalOptionsViewHolder holder, View view) {
            holder.onRowClicked(view);
        }

    }

    /**
     * Switch row: both tapping the row and flipping the switch report the option with the switch's
     * new state.
     */
    public class SwitchOptionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_options_icon)
        ImageView mOptionIcon;
        @BindView(R.id.text_options_title)
        TextView mOptionTitle;
        @BindView(R.id.view_options_switch)
        SwitchCompat mOptionSwitch;


        public SwitchOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new SwitchOptionsClickListener(this));
            mOptionSwitch.setOnCheckedChangeListener(new SwitchOptionsListener(this));

        }

        private void onRowClicked(View view) {
            if (listener != null) {
                OptionsModel model = getOptionModel(getAdapterPosition());
                if (model != null) {
                    // Example: a switch showing on is set to off, and the listener receives false.
                    // The model's stored status is not changed here.
                    boolean prevSwitchStatus = mOptionSwitch.isChecked();
                    // The switch's own change listener is detached around setChecked so the new
                    // state is reported only once.
                    mOptionSwitch.setOnCheckedChangeListener(null);
                    mOptionSwitch.setChecked(!prevSwitchStatus);
                    mOptionSwitch.setOnCheckedChangeListener(new SwitchOptionsListener(this));
                    listener.onOptionSelected(model.getOptionType(),!prevSwitchStatus);
                }
            }
        }


        /**
         * Runs when the switch itself is flipped, and also on any setChecked that changes its
         * state while this listener is attached. isChecked is passed to the listener unchanged.
         */
        private void onSwitchToggled(CompoundButton compoundButton, boolean isChecked) {
            if (listener != null) {
                OptionsModel model = getOptionModel(getAdapterPosition());
                if (model != null) {
                    listener.onOptionSelected(model.getOptionType(), isChecked);
                }
            }
        }

        // Entry points for the row click and switch change listeners
        public static void handleRowClick(SwitchOptionsViewHolder holder, View view) {
            holder.onRowClicked(view);
        }

        public static void handleSwitchToggle(SwitchOptionsViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
            holder.onSwitchToggled(compoundButton, isChecked);
        }


    }


    /**
     * Receives the chosen option's action and a switch state; for plain rows the state is always
     * false.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(FileOptionsView.FileAction fileAction, boolean switchState);
    }

}
