/*
 * Click listener tied to one navigation vault view holder; each click is passed, with that holder
 * and the clicked view, to the holder class's static dispatchClick.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.adapters.NavigationVaultAdapter;

public class NavigationVaultClickListener2 implements View.OnClickListener {

    private final NavigationVaultAdapter.NavigationVaultViewHolder holder;

    public NavigationVaultClickListener2(NavigationVaultAdapter.NavigationVaultViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NavigationVaultAdapter.NavigationVaultViewHolder.dispatchClick(holder, v);
    }
}
