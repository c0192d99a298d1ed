package app.core;

import android.widget.CompoundButton;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;

/**
 * Hands every checked-state change to the holder's static handleSwitchToggle, with the button and
 * the new state.
 */
public class SwitchOptionsListener implements CompoundButton.OnCheckedChangeListener {
    private final BottomSheetOptionsAdapter.SwitchOptionsViewHolder holder;

    public SwitchOptionsListener(BottomSheetOptionsAdapter.SwitchOptionsViewHolder switchOptionsViewHolder) {
        this.holder = switchOptionsViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BottomSheetOptionsAdapter.SwitchOptionsViewHolder.handleSwitchToggle(this.holder, compoundButton, isChecked);
    }
}
