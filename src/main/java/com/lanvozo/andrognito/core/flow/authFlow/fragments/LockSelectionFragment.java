/*
 * Shows a drop-down of lock types and an option button, and passes the chosen type to the flow
 * controller inherited from AuthFlowFragment. When a signed-in Firebase user and a controller both
 * exist, onViewCreated fills savedMethod and savedLockKey from the controller's getEmail and
 * getPassword values, falling back to AuthUserRecord when they are null and writing them to it
 * otherwise. buildLockOptions then trims the lock list by savedMethod, SDK level and SyncFacade
 * readiness. A spinner pick is mapped back to a known lock type, stored in LockSettingsStore and
 * routed to a controller method chosen by that type, while the option button stores "password" and
 * clears the record.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.DropDownSpinner;
import app.core.OptionButton;
import app.core.AnalyticsTracker;
import app.core.ListItem;
import app.core.BaseCalligraphyActivity;
import app.core.ResourceUtils;
import app.core.AuthFlowFragment;
import app.core.LockSettingsStore;
import app.core.SyncFacade;
import app.core.AuthUserRecord;

import org.apache.commons.lang3.StringUtils;

public class LockSelectionFragment extends AuthFlowFragment
        implements ListItem {

    @BindView(R.id.select_password)
    OptionButton mSelectPassword;


    @BindView(R.id.lock_selection)
    DropDownSpinner mLockSelection;

    @BindView(R.id.image_or)
    ImageView mImageOr;


    /**
     * Comes from controller.getPassword() or, when that is null, from AuthUserRecord's account
     * name; onSelectPasswordClicked hands it to LockSettingsStore.setSessionCode.
     */
    private String savedLockKey;

    /**
     * Comes from controller.getEmail() or, when that is null, from the record's registration
     * message; null or "method_provider" hides the option button and the separator image, and
     * "method_password" drops the password entry from the list.
     */
    private String savedMethod;

    /**
     * Read once in onViewCreated; while it is null both saved values stay null and spinner picks
     * are not stored, though the controller is still called.
     */
    private FirebaseUser currentUser;

    /**
     * Set from the "from_migration" argument; onBackPressed uses it to choose between the base
     * class and finishing the activity.
     */
    private boolean fromMigration;

    /**
     * True only between onResume and onStop; outside that window onBackPressed reports the key as
     * not handled.
     */
    private boolean resumed;


    /**
     * Stores the flag under "from_migration", the key onViewCreated reads; a fragment built
     * without arguments returns early from onViewCreated and never fills the spinner.
     */
    public static LockSelectionFragment newInstance(boolean fromMigration) {
        LockSelectionFragment f = new LockSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_migration", fromMigration);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lock_selection, container, false);
        // Runs LockSelectionFragment_ViewBinding, which fills the three @BindView fields and wires
        // the option button's click.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without arguments the method stops here, so the toolbar, spinner items, listener and
        // delayed expand are all skipped.
        if (getArguments() == null) {
            return;
        }
        fromMigration = getArguments().getBoolean("from_migration", false);


        setupToolbar(fromMigration, true, null, null);

        if (currentUser != null) {
            if (controller != null) {

                // Cleared on every build of this screen with a user and a controller;
                // onSelectPasswordClicked sets it back to true.
                AuthUserRecord.getInstance().setRegistered(false);

                savedMethod = controller.getEmail();
                savedLockKey = controller.getPassword();

                // A controller value wins and is copied into the record; a null one falls back to
                // whatever the record last held.
                if (savedMethod == null){
                    savedMethod = AuthUserRecord.getInstance().getRegistrationMessage();
                }else{
                    AuthUserRecord.getInstance().setRegistrationMessage(savedMethod);
                }

                if (savedLockKey == null){
                    savedLockKey = AuthUserRecord.getInstance().getAccountName();
                }else{
                    AuthUserRecord.getInstance().setAccountName(savedLockKey);
                }
            }
        }

        // Built only after savedMethod is settled, because buildLockOptions reads it.
        final List<String> options = buildLockOptions();

        mLockSelection.setItems(options);

        // Example: savedMethod "method_provider" hides both views; "method_password" leaves them
        // visible but buildLockOptions has already removed the password lock. INVISIBLE keeps
        // their layout space.
        if(savedMethod == null || StringUtils.equals(savedMethod, "method_provider")){
            mImageOr.setVisibility(View.INVISIBLE);
            mSelectPassword.setVisibility(View.INVISIBLE);
        }

        // The listener captures this same list, so a position maps back to exactly the labels the
        // spinner shows.
        mLockSelection.setOnItemSelectedListener(
                (spinner, position, id, item) -> onLockMethodSelected(options, spinner, position, id, item));

        // Opens the drop-down 300 ms later on the thread that ran onViewCreated.
        new Handler().postDelayed(() -> resetSelection(),300);

    }

    /**
     * Position 0 is the prompt that buildLockOptions inserts, and picking it does nothing.
     * findKnownLockType returns null for a label not in BaseCalligraphyActivity.getLockTypes(). In
     * that case nothing is stored, no controller branch matches, and trackLockSelection receives
     * null.
     */
    private void onLockMethodSelected(List options,DropDownSpinner spinner, int pos, long id, Object parent) {
        if (pos != 0) {
            String lockMethod = (String) options.get(pos);
            lockMethod = findKnownLockType(lockMethod);
            if (currentUser != null && lockMethod != null) {
                LockSettingsStore.getInstance().storeLastToken(lockMethod);
            }


            // Puts the prompt back as the shown item after every real pick.
            mLockSelection.setSelectedIndex(0);

            if (controller != null) {
                // Compared case-sensitively against the entry findKnownLockType returned. Example:
                // "pattern" calls setGoogleSignInEnabled(false) and "fingerprint" calls
                // resetFlow().
                if (StringUtils.equals(lockMethod, "pin")) {
                    controller.setSignUpEnabled(false);
                } else if (StringUtils.equals(lockMethod, "pattern")) {
                    controller.setGoogleSignInEnabled(false);
                } else if (StringUtils.equals(lockMethod, "password")) {
                    controller.setAnonymousSignInEnabled(false);
                } else if (StringUtils.equals(lockMethod, "fingerprint")) {
                    controller.resetFlow();
                }
                AnalyticsTracker.getInstance().trackLockSelection(lockMethod);
            }


        }
    }

    private void resetSelection() {
        mLockSelection.expand();
    }

    @Override
    public int getOrder() {
        // Fixed position reported through ListItem.
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Returns false when not resumed or when there is no host activity. In migration mode the base
     * class decides; otherwise the activity is finished and true is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (resumed) {
            if (fromMigration) {
                return super.onBackPressed();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                } else {

                    return false;
                }
                return true;
            }
        }else {
            return false;
        }
    }

    /**
     * Does nothing without a controller. Otherwise it stores "password" and savedLockKey in
     * LockSettingsStore, marks the record registered and clears its message and account name, so a
     * later onViewCreated falls back to null when the controller also returns null.
     */
    @OnClick(R.id.select_password)
    public void onSelectPasswordClicked() {
        if (controller != null) {
            LockSettingsStore.getInstance().storeLastToken("password");

            LockSettingsStore.getInstance().setSessionCode(savedLockKey);
            AuthUserRecord.getInstance().setRegistered(true);
            AuthUserRecord.getInstance().setRegistrationMessage(null);
            AuthUserRecord.getInstance().setAccountName((String) null);
            controller.setEmailSignInEnabled(false);
        }
    }

    /**
     * Starts from the lock_types array and puts the select_lock prompt at index 0. Removals match
     * by the label resource string, so a label must equal a lock_types entry exactly to be
     * dropped; List.remove deletes only the first match and does nothing when the label is absent.
     */
    private List<String> buildLockOptions() {
        List<String> options = new ArrayList<>();
        options.addAll(Arrays.asList(ResourceUtils.getStringArray(R.array.lock_types)));
        options.add(0, ResourceUtils.getString(R.string.select_lock));

        if(savedMethod != null) {
            if (StringUtils.equals(savedMethod, "method_password")) {

                options.remove(ResourceUtils.getString(R.string.lock_type_password));

            }
        }

        // Fingerprint stays only when SyncFacade is ready and the device runs API 23 (M) or later.
        if (!SyncFacade.isReady() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            options.remove(ResourceUtils.getString(R.string.lock_type_fingerprint));
        }

        return options;
    }


    /**
     * Case-insensitive linear search that returns the array's own spelling, so the callers'
     * case-sensitive comparisons see the canonical value; returns null when no entry matches.
     */
    private String findKnownLockType(String name) {
        for (int i = 0; i < BaseCalligraphyActivity.getLockTypes().length; i++) {
            if (StringUtils.equalsIgnoreCase(name, BaseCalligraphyActivity.getLockTypes()[i])) {
                return BaseCalligraphyActivity.getLockTypes()[i];
            }
        }
        return null;
    }


}
