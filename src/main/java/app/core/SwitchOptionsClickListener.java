/*
 * Click listener bound to one switch-options row holder. Each click passes that holder and the
 * clicked view to the holder class's static handleRowClick, which does the row's work.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;

public class SwitchOptionsClickListener implements View.OnClickListener {
    private final BottomSheetOptionsAdapter.SwitchOptionsViewHolder holder;

    public SwitchOptionsClickListener(BottomSheetOptionsAdapter.SwitchOptionsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BottomSheetOptionsAdapter.SwitchOptionsViewHolder.handleRowClick(holder, view);
    }
}
