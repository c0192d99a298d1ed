/*
 * Shows the first-time choice between registering and logging in, with the two controls sliding in
 * from opposite sides. A register tap calls the controller's showError, which in AuthFlowActivity
 * opens RegisterOAuthFragment. A login tap calls navigateBack, which opens LoginOAuthFragment.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;

import app.core.AnimationUtils2;
import app.core.AuthFlowFragment;
import app.core.FontLoader;
import app.core.KerningTextView;
import app.core.StyledButton;

public class FirstTimeSelectionFragment extends AuthFlowFragment {

    @BindView(R.id.register_email) StyledButton mRegister;
    @BindView(R.id.login) KerningTextView mLogin;

    public static FirstTimeSelectionFragment newInstance() {
        return new FirstTimeSelectionFragment();
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                       final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_first_time_flow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound in onCreateView, since the animations and typeface need
        // mRegister and mLogin set.
        setupToolbar(false, true, null, null);
        startEntranceAnimations();
        mRegister.setTypeface(FontLoader.load("Roboto-Medium.ttf"));
    }

    @OnClick(R.id.register_email) public void onRegisterClicked() {
        // Taps do nothing while no controller is attached; the same guard applies to login.
        if (controller != null) {
            controller.showError();
        }
    }

    @OnClick(R.id.login) public void onLoginClicked() {
        if (controller != null) {
            controller.navigateBack();
        }
    }

    private void startEntranceAnimations() {
        // Both slides run for 1000 ms with no offset, so the two controls arrive together.
        mRegister.startAnimation(AnimationUtils2.slideFromLeft(2.0F, 1000, 0));
        mLogin.startAnimation(AnimationUtils2.slideFromRight(2.0F, 1000, 0));
    }
}
