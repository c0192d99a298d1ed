/*
 * Hosts the sign-in and lock-setup screens in a single container and swaps between them when those
 * screens call the AuthFlowController methods. Each controller method builds one fragment and
 * passes it to showFragment, which replaces the container's content, usually with slide animations
 * and a back-stack entry. onCreate picks the starting screen from the launch extras. A logout
 * extra also signs out of Firebase and shows a delayed snackbar. The activity keeps the email,
 * password and pending credential that fragments set and read across screens, and it relays
 * activity results to ActivityResultBus.
 */
package com.lanvozo.andrognito.core.flow.authFlow.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FingerprintSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FirstTimeSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.ForgotPasswordFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.LockSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginEmailFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginOAuthFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.PasswordSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.PatternSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.PinSelectionFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterOAuthFragment;
import com.lanvozo.andrognito.migration.MigrationFragment;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import app.core.ActivityResult;
import app.core.AuthFlowController;
import app.core.BaseCalligraphyActivity;
import app.core.ActivityResultBus;
import app.core.ResourceUtils;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class AuthFlowActivity extends BaseCalligraphyActivity implements AuthFlowController {

    /**
     * Set together with pendingEmail only by signInWithCredential; both stay null until then.
     */
    private AuthCredential pendingCredential;
    private String email, password, pendingEmail;
    @BindView(R.id.main_fragment_container) CoordinatorLayout mMainFragmentContainer;

    /**
     * Carries no extras, so onCreate reads registration_complete as its default true and opens the
     * first-time screen.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, AuthFlowActivity.class);
    }

    /**
     * onCreate checks complete before isMigrate, so complete=true, isMigrate=true still opens the
     * first-time screen; only complete=false, isMigrate=true opens migration.
     */
    public static Intent createIntentWithStatus(final Context context, final boolean complete,
                                              final boolean isMigrate) {
        final Intent i = new Intent(context, AuthFlowActivity.class);
        i.putExtra("registration_complete", complete);
        i.putExtra("migrate_selected", isMigrate);
        return i;
    }

    /**
     * Only "user_logout" and "force_logout" trigger a sign-out. With no registration_complete
     * extra, the start screen is the first-time one.
     */
    public static Intent createLogoutIntent(final Context context, final String logoutMode) {
        final Intent i = new Intent(context, AuthFlowActivity.class);
        i.putExtra("logout_mode", logoutMode);
        return i;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authflow);
        // Binding must follow setContentView so that main_fragment_container exists to be looked
        // up.
        ButterKnife.bind(this);
        // Without an intent no screen is placed in the container and no logout runs.
        if (getIntent() == null) {
            return;
        }
        final boolean complete = getIntent().getBooleanExtra("registration_complete", true);
        final boolean isMigrate = getIntent().getBooleanExtra("migrate_selected", false);
        final String logoutMode = getIntent().getStringExtra("logout_mode");
        // The first-time and migration starts are added without a back-stack entry. The
        // lock-selection start, built with false, is added to the back stack.
        if (complete) {
            showFragment(FirstTimeSelectionFragment.newInstance(), false, false);
        } else if (isMigrate) {
            showFragment(MigrationFragment.newInstance(), false, false);
        } else {
            showFragment(LockSelectionFragment.newInstance(false), true, false);
        }
        // Runs after the start screen is chosen. StringUtils.equals is null-safe, so a missing
        // logout_mode matches neither branch. Both branches pass 500 as the delay. A user logout
        // gets a short snackbar in the success colour; a forced logout gets a long one in red.
        if (StringUtils.equals(logoutMode, "user_logout")) {
            FirebaseAuth.getInstance().signOut();
            ToastUtils.showCustomSnackbarDelayed(mMainFragmentContainer,
                    ResourceUtils.getString(R.string.successfully_logged_out), R.drawable.ic_done_white_24dp,
                    ResourceUtils.getColor(R.color.success), Snackbar.LENGTH_SHORT, null, 500);
        } else if (StringUtils.equals(logoutMode, "force_logout")) {
            FirebaseAuth.getInstance().signOut();
            ToastUtils.showCustomSnackbarDelayed(mMainFragmentContainer,
                    ResourceUtils.getString(R.string.split_security_flow), R.drawable.ic_done_white_24dp,
                    ResourceUtils.getColor(R.color.md_red_A700), Snackbar.LENGTH_LONG, null, 500);
        }
    }

    /**
     * From here on, each controller method only swaps in the fragment it constructs, animated and
     * on the back stack unless noted. Here that fragment is the OAuth register screen.
     */
    @Override public void showError() {
        showFragment(RegisterOAuthFragment.newInstance(), true, true);
    }

    @Override public void navigateBack() {
        showFragment(LoginOAuthFragment.newInstance(), true, true);
    }

    @Override public void finishFlow() {
        showFragment(RegisterEmailFragment.newInstance(), true, true);
    }

    @Override public void hideLoading() {
        showFragment(LoginEmailFragment.newInstance(), true, true);
    }

    @Override public void showLoading() {
        showFragment(ForgotPasswordFragment.newInstance(), true, true);
    }

    /**
     * The flag goes straight to LockSelectionFragment. onCreate's own lock-selection start always
     * passes false.
     */
    @Override public void setPhoneSignInEnabled(final boolean phoneEnabled) {
        showFragment(LockSelectionFragment.newInstance(phoneEnabled), true, true);
    }

    /**
     * Animated, but not added to the back stack, so Back does not return to the screen it
     * replaced.
     */
    @Override public void showPhoneForm() {
        showFragment(MigrationFragment.newInstance(), false, true);
    }

    /**
     * Opens the completion screen in its migration form with type "type_register"; the flag is
     * passed through.
     */
    @Override public void setEmailSignInEnabled(final boolean emailEnabled) {
        showFragment(FlowCompleteFragment.newInstanceFromMigration("type_register",
                emailEnabled), true, true);
    }

    @Override public void setGoogleSignInEnabled(final boolean googleEnabled) {
        showFragment(PatternSelectionFragment.newInstance(googleEnabled), true, true);
    }

    @Override public void setSignUpEnabled(final boolean signupEnabled) {
        showFragment(PinSelectionFragment.newInstance(signupEnabled), true, true);
    }

    @Override public void resetFlow() {
        showFragment(FingerprintSelectionFragment.newInstance(), true, true);
    }

    @Override public void showSignUpForm() {
        showFragment(FlowCompleteFragment.newInstance("type_login"), true, true);
    }

    @Override public void setAnonymousSignInEnabled(final boolean anonymousAllowed) {
        showFragment(PasswordSelectionFragment.newInstance(anonymousAllowed), true, true);
    }

    /**
     * Pops the top back-stack entry, returning to the previous screen. With an empty back stack
     * nothing changes.
     */
    @Override public void clearForm() {
        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The credential and email are stored before the link-email screen is shown, so that screen
     * can read them back through getCredential and getPhoneNumber.
     */
    @Override public void signInWithCredential(final AuthCredential credential, final String email) {
        this.pendingCredential = credential;
        this.pendingEmail = email;
        showFragment(LoginEmailFragment.newLinkEmailInstance(true), true, true);
    }

    @Override public AuthCredential getCredential() {
        return pendingCredential;
    }

    /**
     * Returns the email saved by signInWithCredential, or null before that call.
     */
    @Override public String getPhoneNumber() {
        return pendingEmail;
    }

    @Override public String getPassword() {
        return password;
    }

    @Override public void setPassword(final String password) {
        this.password = password;
    }

    @Override public String getEmail() {
        return email;
    }

    @Override public void setEmail(final String email) {
        this.email = email;
    }

    /**
     * Null guard: a null fragment or manager leaves the current screen in place. The four
     * animation ids are enter, exit, pop-enter and pop-exit. So going forward slides in from the
     * right, and Back slides in from the left. The back-stack entry is named after the fragment's
     * class. commitAllowingStateLoss lets the swap happen even after state has been saved, at the
     * cost that it may not survive a restore.
     */
    private void showFragment(final Fragment fragment, final boolean addToBackStack,
                              final boolean addAnimations) {
        if (getSupportFragmentManager() == null || fragment == null) {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addAnimations) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        transaction.replace(R.id.main_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts every result to the shared bus so fragments hosted here can pick up results of
        // activities started through this activity.
        ActivityResultBus.getInstance().post(new ActivityResult(requestCode, resultCode, data));
    }
}
