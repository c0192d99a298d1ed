/*
 * Click listener bound to one normal-options row holder. Each click passes that holder and the
 * clicked view to the holder class's static handleRowClick, which does the row's work.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;

public class NormalOptionsClickListener implements View.OnClickListener {
    private final BottomSheetOptionsAdapter.NormalOptionsViewHolder holder;

    public NormalOptionsClickListener(BottomSheetOptionsAdapter.NormalOptionsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BottomSheetOptionsAdapter.NormalOptionsViewHolder.handleRowClick(holder, view);
    }
}
