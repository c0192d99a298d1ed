/*
 * Base fragment for selection screens: once its view exists it calls onTrigger, then gives the
 * bound toolbar a thin arrow navigation drawable. Subclasses can restyle any toolbar's navigation
 * icon through setNavigationIconStyle.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.lanvozo.andrognito.R;

import app.core.ActionCallback;
import app.core.AndrognitoApplication;
import app.core.ColorDialogBase;
import app.core.NavigationDrawable;

public abstract class BaseSelectionFragment extends ColorDialogBase implements ActionCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTrigger is not defined in this class and runs before the toolbar icon is replaced.
        onTrigger();
        // mToolbar must already be bound here, as BaseSelectionFragment_ViewBinding does; a null
        // toolbar would throw a NullPointerException.
        NavigationDrawable navigationDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), -1, NavigationDrawable.Thickness.THIN);
        navigationDrawable.setIcon(NavigationDrawable.Icon.ARROW);
        mToolbar.setNavigationIcon(navigationDrawable);
    }

    /**
     * Does nothing for a null toolbar; otherwise builds a new drawable per call.
     */
    protected void setNavigationIconStyle(@Nullable Toolbar toolbar, NavigationDrawable.Icon icon, NavigationDrawable.Icon secondaryIcon) {
        if(toolbar!=null) {
            NavigationDrawable navigationDrawable = new NavigationDrawable(AndrognitoApplication.getAppContext(), -1, NavigationDrawable.Thickness.THIN);
            navigationDrawable.setIcon(icon);
            toolbar.setNavigationIcon(navigationDrawable);
            // The secondary icon is set after attaching, on the same drawable instance the toolbar
            // holds.
            navigationDrawable.setSecondaryIcon(secondaryIcon);
        }
    }
}
