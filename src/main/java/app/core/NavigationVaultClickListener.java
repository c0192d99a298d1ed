package app.core;

import android.content.Intent;
import android.view.View;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

import app.core.AppMaterialDialog;

/**
 * Handles onClick events
 * inside the provided {@link NavigationVaultFragment} instance
 */
public class NavigationVaultClickListener implements View.OnClickListener {

    /**
     * The {@link NavigationVaultFragment} to handle click events for
     */
    private final NavigationVaultFragment fragment;

    /**
     * The dialog passed along with each click
     */
    private final AppMaterialDialog item;

    /**
     * The {@link Intent} passed along with each click
     */
    private final Intent intent;

    /**
     * Constructor
     * Creates a new {@link NavigationVaultClickListener} with the
     * {@link NavigationVaultFragment} instance to handle click events for
     *
     * @param fragment {@link NavigationVaultFragment} to handle click
     *                 event for
     * @param item     The dialog passed along with each click
     * @param intent   The {@link Intent} passed along with each click
     */
    public NavigationVaultClickListener(NavigationVaultFragment fragment, AppMaterialDialog item,
                                        Intent intent) {
        this.fragment = fragment;
        this.item = item;
        // All three values are fixed at construction, so every click reuses the same dialog and
        // Intent.
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // Arguments go in the order fragment, dialog, Intent, then the clicked view.
        NavigationVaultFragment.onPinModeChosen(fragment, item, intent, view);
    }
}
