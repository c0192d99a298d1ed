/*
 * Lists the vaults in the navigation drawer and puts vault switching and the vault settings screen
 * behind lock checks. When the view is created it reads the decoy flag and resolves the current
 * vault id. It then fills one recycler with a de-duplicated vault list and the other with a menu,
 * and hides the menu in decoy mode. Tapping a vault either switches to it at once or first asks
 * for that vault's four-digit PIN. Tapping the menu goes through openSettings, which opens
 * settings directly or first shows a PIN, password, pattern or fingerprint dialog. Each entered
 * secret is checked against a stored hash on a pool thread, and the boolean result is posted back
 * to the main looper before any dialog or view changes.
 */
package com.lanvozo.andrognito.core.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.adapters.NavigationMainMenuAdapter;
import com.lanvozo.andrognito.core.adapters.NavigationVaultAdapter;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.settings.activities.SettingsVaultActivity;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.util.LinkedHashSet;
import java.util.List;

import app.core.BaseCalligraphyActivity;
import app.core.AndrognitoApplication;
import app.core.AppDialog;
import app.core.ThreadPools;
import app.core.BaseFragment;
import app.core.DrawerActionController;
import app.core.SyncFacade;
import app.core.FileEntry;
import app.core.FingerprintIndicator;
import app.core.AuthResultCallback2;
import app.core.PasswordHasher;
import app.core.LockSettingsStore;
import app.core.PatternCodec;
import app.core.BackgroundTask;
import app.core.ResourceUtils;
import app.core.ReflectionLoader;
import app.core.TaskPriority;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.PasswordEditText;
import app.core.VaultMapper;
import app.core.VaultModel;
import app.core.MenuItems;
import app.core.SecurityPrefs;
import app.core.VaultRepository;
import app.core.DialogCallbacks;
import app.core.ViewAnimations;

import org.apache.commons.lang3.StringUtils;

/**
 * Drawer page that lists the vaults and a bottom menu that leads to vault settings. The host
 * activity must implement DrawerActionController, and its lock dialogs cast it to
 * BaseCalligraphyActivity.
 */
public class NavigationVaultFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView; holds the settings menu adapter and is set to GONE in
     * decoy mode.
     */
    @BindView(R.id.vault_bottom_recycler)
    RecyclerView mVaultBottomRecycler;
    /**
     * Bound by ButterKnife in onCreateView; shows the vault rows built in onViewCreated.
     */
    @BindView(R.id.vault_recycler)
    RecyclerView mVaultRecycler;
    /**
     * Set only when showFingerprintDialog builds its layout, and read later by that dialog's
     * sensor callbacks and delayed posts; null before the first fingerprint dialog.
     */
    FingerprintIndicator fingerprintIcon;
    TextView fingerprintStatus;
    /**
     * Assigned in onViewCreated; showPatternDialog reads the tactile and stealth options through
     * it, so the pattern dialog depends on the view having been created first.
     */
    private LockSettingsStore lockPreferences;
    private ThemeManager themeManager;
    /**
     * Fallback button of the latest API 23+ fingerprint dialog; its click opens the backup lock's
     * dialog.
     */
    private TextView fallbackButton;
    /**
     * Shown at the start of switchVault and dismissed by either outcome of the vault listener; a
     * second switch replaces the reference before the first is dismissed.
     */
    private AppDialog progressDialog;
    /**
     * Input of the most recently built vault PIN dialog; the positive action reads this field when
     * tapped rather than a view captured at build time.
     */
    PasswordEditText vaultPinInput;
    private NavigationVaultAdapter vaultAdapter;
    private DrawerActionController drawerController;
    private NavigationMainMenuAdapter menuAdapter;
    /**
     * Shared by the PIN and password lock dialogs: whichever was built last owns it, and both
     * positive actions read the entry from it and show errors on it.
     */
    PasswordEditText lockInput;
    /**
     * Refreshed in onResume and read by the three lock dialogs to choose the decoy hash over the
     * session code. Boolean.parseBoolean turns a null stored value into false, so an unset flag
     * means normal mode.
     */
    private boolean decoyMode;
    /**
     * Routes a tap on a vault row to a PIN check, a direct switch, or a refresh of the list.
     */
    private NavigationVaultAdapter.OnVaultClickListener vaultClickListener = new NavigationVaultAdapter.OnVaultClickListener() {
        @Override
        public void onVaultClick(int position) {
            // When getItem returns null for the tapped position, no switch happens: the list is
            // refreshed and the drawer closed.
            VaultModel vault = NavigationVaultFragment.this.vaultAdapter.getItem(position);
            if (vault != null) {
                // Boolean.TRUE.equals treats a null protection flag as false, so such a vault
                // switches without asking for a PIN.
                if (Boolean.TRUE.equals(vault.getPasswordProtected())) {
                    NavigationVaultFragment.this.showVaultPinDialog(vault);
                } else {
                    NavigationVaultFragment.this.switchVault(vault);
                }
            } else {
                // The controller is null after onDetach, so each use is guarded separately.
                if (NavigationVaultFragment.this.drawerController != null) {
                    NavigationVaultFragment.this.drawerController.refreshVaults(true);
                }
                if (NavigationVaultFragment.this.drawerController != null) {
                    NavigationVaultFragment.this.drawerController.closeNavigationDrawer();
                }
            }
        }
    };
    /**
     * Every menu item opens vault settings: the clicked position and view are not used.
     */
    private NavigationMainMenuAdapter.OnMenuItemClickListener menuClickListener = new NavigationMainMenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, View view) {
            NavigationVaultFragment.this.drawerController.closeNavigationDrawer();
            // The last lock token decides which lock dialog openSettings shows; the
            // opened_from_drawer extra is carried to SettingsVaultActivity in the intent.
            String lockType = LockSettingsStore.getInstance().getLastToken();
            Intent intent = new Intent(NavigationVaultFragment.this.getActivity(), SettingsVaultActivity.class).putExtra("opened_from_drawer", true);
            NavigationVaultFragment.this.openSettings(intent, lockType);
        }
    };

    public static NavigationVaultFragment newInstance() {
        return new NavigationVaultFragment();
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement DrawerActionController,
     * so code running while attached can reach the controller; onDetach clears it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof DrawerActionController)) {
            throw new RuntimeException(context.toString() + " must implement DrawerActionController");
        }
        drawerController = (DrawerActionController) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        drawerController = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Binding has to follow inflation because the two recycler fields are looked up in this
        // view; themeManager is set here for the colours of the lock dialog inputs.
        View view = inflater.inflate(R.layout.fragment_navigation_vault, group, false);
        ButterKnife.bind(this, view);
        themeManager = ThemeManager.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        try {
            // The whole setup sits in one try so that checked exceptions from the reflective call
            // leave through rethrow$ unchanged.
            super.onViewCreated(view, bundle);
            lockPreferences = LockSettingsStore.getInstance();
            String decoyValue = SecurityPrefs.getInstance().getDecoyMode();
            boolean isDecoy;
            // A missing decoy flag is stored as "false", so later reads such as the one in
            // onResume find a value.
            if (decoyValue == null) {
                SecurityPrefs.getInstance().setDecoyMode("false");
                isDecoy = false;
            } else {
                isDecoy = Boolean.parseBoolean(decoyValue);
            }
            // The current vault is resolved reflectively
            VaultDBModel model;
            try {
                // Method.invoke wraps anything the target throws in an InvocationTargetException;
                // the catch rethrows the cause when there is one, so the caller sees the real
                // failure, and otherwise rethrows the reflection error itself.
                model = (VaultDBModel) ((Class) ReflectionLoader.lookup(43, 4, '\u1e4e')).getMethod("\u02ce", null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // When the lookup returns no model, an empty id is passed to the adapter as the
            // current vault.
            String currentVaultId = model != null ? model.getVaultId() : "";
            List list = VaultMapper.toVaults(app.core.VaultManager.getInstance().getVaults());
            // Remove duplicates while keeping the order
            LinkedHashSet set = new LinkedHashSet<>(list);
            // The list is cleared and refilled in place, so the same list object reaches the
            // adapter.
            list.clear();
            list.addAll(set);
            // The decoy flag read above goes to the adapter too, so the vault rows and the hidden
            // or shown menu follow the same mode.
            vaultAdapter = new NavigationVaultAdapter(getActivity(), list, currentVaultId, isDecoy);
            vaultAdapter.setOnVaultClickListener(vaultClickListener);
            mVaultRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
            mVaultRecycler.setAdapter(vaultAdapter);
            // The menu adapter takes its items from MenuItems.create and reports clicks to
            // menuClickListener.
            menuAdapter = new NavigationMainMenuAdapter(getActivity(), MenuItems.create(), true);
            menuAdapter.setOnMenuItemClickListener(menuClickListener);
            mVaultBottomRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
            mVaultBottomRecycler.setAdapter(menuAdapter);
            // In decoy mode the settings menu is GONE, so openSettings cannot be reached from this
            // drawer.
            mVaultBottomRecycler.setVisibility(isDecoy ? View.GONE : View.VISIBLE);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a decoy flag changed elsewhere applies to the next lock
        // dialog without rebuilding the view.
        decoyMode = Boolean.parseBoolean(SecurityPrefs.getInstance().getDecoyMode());
    }

    /**
     * Shows a progress dialog, then calls the reflectively resolved method with the vault id and a
     * listener. Both listener outcomes dismiss the progress dialog and close the drawer, but only
     * success also refreshes the vault list.
     */
    final void switchVault(VaultModel vault) {
        try {
            // The progress dialog stays up until the listener fires; it is the only thing that
            // dismisses it.
            progressDialog = ToastUtils.showProgressDialog(getActivity(), ResourceUtils.getString(R.string.verifying));
            String vaultId = vault.getVaultId();
            DialogCallbacks.VaultListener callback = new DialogCallbacks.VaultListener() {
                @Override
                public void onSuccess() {
                    if (NavigationVaultFragment.this.progressDialog != null
                            && NavigationVaultFragment.this.progressDialog.isShowing()) {
                        NavigationVaultFragment.this.progressDialog.dismiss();
                    }
                    if (NavigationVaultFragment.this.drawerController != null) {
                        NavigationVaultFragment.this.drawerController.refreshVaults(true);
                    }
                    if (NavigationVaultFragment.this.drawerController != null) {
                        NavigationVaultFragment.this.drawerController.closeNavigationDrawer();
                    }
                }

                @Override
                public void onFailure() {
                    if (NavigationVaultFragment.this.progressDialog != null
                            && NavigationVaultFragment.this.progressDialog.isShowing()) {
                        NavigationVaultFragment.this.progressDialog.dismiss();
                    }
                    if (NavigationVaultFragment.this.drawerController != null) {
                        NavigationVaultFragment.this.drawerController.closeNavigationDrawer();
                    }
                    ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.vault_unlocked), 1);
                }
            };
            try {
                // The argument order has to match the parameter types passed to getMethod: the
                // String id first, then the listener.
                Object[] args = new Object[2];
                args[1] = callback;
                args[0] = vaultId;
                ((Class) ReflectionLoader.lookup(43, 4, '\u1e4e'))
                        .getMethod("\u02cf", String.class, DialogCallbacks.VaultListener.class).invoke(null, args);
                return;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Checks against the tapped vault's own PIN hash, not the app lock codes, and switches only
     * after a match.
     */
    private void showVaultPinDialog(VaultModel vault) {
        // Bound to the main looper so the verification result can touch the dialog and views from
        // the pool thread's post.
        Handler handler = new Handler(Looper.getMainLooper());
        String pinHash = vault.getVaultPin();
        AppDialog dialog = new AppDialog.Builder(getActivity()).title(ResourceUtils.getString(R.string.vault_pin_title))
                .customView(R.layout.dialog_vault_lock_input, false).positiveText(ResourceUtils.getString(R.string.action_unlock))
                .negativeText(ResourceUtils.getString(R.string.action_cancel_label)).cancelable(false)
                .onPositive((d, action) -> {
                    PasswordEditText input = vaultPinInput;
                    if (input != null) {
                        // The text is read on the main thread before the task is queued; only this
                        // string and the stored hash reach the pool thread.
                        String entered = input.getText().toString();
                        ThreadPools.getInstance().getPool()
                                .submit(new BackgroundTask(TaskPriority.NORMAL) {
                                    @Override
                                    public void run() {
                                        // Hash verification runs on the pool thread, and only the
                                        // resulting boolean crosses back through the handler.
                                        boolean matches = PasswordHasher.verifyPassword(entered, pinHash);
                                        handler.post(() -> {
                                            if (matches) {
                                                d.dismiss();
                                                NavigationVaultFragment.this.switchVault(vault);
                                            } else if (NavigationVaultFragment.this.isAdded()) {
                                                NavigationVaultFragment.this.vaultPinInput
                                                        .setError(NavigationVaultFragment.this.getString(R.string.vault_pin_wrong));
                                            }
                                        });
                                    }
                                });
                    }
                }).onNegative((d, action) -> d.dismiss()).build();
        // The input can be configured only after build, because the custom view exists from then
        // on; without a custom view the dialog is never shown.
        if (dialog != null && dialog.getCustomView() != null) {
            vaultPinInput = (PasswordEditText) dialog.getCustomView().findViewById(R.id.edit_text_input);
            vaultPinInput.setHint(getResources().getString(R.string.vault_pin_title));
            // Numeric input type together with the password transformation gives a masked digit
            // keypad.
            vaultPinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            vaultPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            vaultPinInput.setPrimaryColor(themeManager.getPrimaryColor());
            vaultPinInput.setBaseColor(ResourceUtils.getColor(R.color.grey_text));
            vaultPinInput.setErrorColor(ResourceUtils.getColor(R.color.error_snackbar));
            vaultPinInput.setTintColor(ResourceUtils.getColor(R.color.grey_text));
            vaultPinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48.0F));
            // Both settings cap the PIN at four characters; the LengthFilter rejects any further
            // typed character, for example a fifth digit is dropped.
            vaultPinInput.setMaxCharacters(4);
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            vaultPinInput.setFilters(filters);
            dialog.show();
        }
    }

    /**
     * Opens the settings intent directly when the settings lock is off, otherwise shows the dialog
     * for the stored lock type. For example, settings lock "true" with token "pattern" shows the
     * pattern dialog; a null or unknown token falls through to fingerprint, which uses the API 23+
     * dialog on those levels and the compat dialog below them.
     */
    private void openSettings(Intent intent, String lockType) {
        String settingsLockValue = SecurityPrefs.getInstance().getSettingsLock();
        boolean settingsLocked;
        // A missing settings lock flag is stored as "false" and treated as unlocked.
        if (settingsLockValue == null) {
            SecurityPrefs.getInstance().setSettingsLock("false");
            settingsLocked = false;
        } else {
            settingsLocked = Boolean.parseBoolean(settingsLockValue);
        }
        if (settingsLocked) {
            if (StringUtils.equals(lockType, "pin")) {
                showPinDialog(intent, false);
            } else if (StringUtils.equals(lockType, "password")) {
                showPasswordDialog(intent, false);
            } else if (StringUtils.equals(lockType, "pattern")) {
                showPatternDialog(intent, false);
            } else if (Build.VERSION.SDK_INT >= 23) {
                showFingerprintDialog(intent);
            } else {
                showFingerprintDialogCompat(intent);
            }
        } else {
            // The host is cast to BaseCalligraphyActivity for the slide transition, so the host
            // must be of that type as well as a DrawerActionController.
            startActivity(intent);
            ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
        }
    }

    /**
     * Four-digit lock check before opening settings; useBackup is true only when called from a
     * fingerprint dialog's fallback button, which switches the check to the fallback code.
     */
    private void showPinDialog(Intent intent, boolean useBackup) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Hash to verify against: backup lock, main lock or decoy lock
        String hash = useBackup ? LockSettingsStore.getInstance().getFallbackCode()
                : !decoyMode ? LockSettingsStore.getInstance().getSessionCode()
                        : SecurityPrefs.getInstance().getDecoyHash();
        AppDialog dialog = new AppDialog.Builder(getActivity()).title(ResourceUtils.getString(R.string.vault_pin_title))
                .customView(R.layout.dialog_vault_lock_input, false).positiveText(ResourceUtils.getString(R.string.action_open))
                .negativeText(ResourceUtils.getString(R.string.action_cancel_label)).cancelable(false)
                .onPositive((d, action) -> {
                    // Reads the shared lockInput when tapped, which this method set after building
                    // the dialog.
                    PasswordEditText input = lockInput;
                    if (input != null) {
                        String entered = input.getText().toString();
                        ThreadPools.getInstance().getPool()
                                .submit(new BackgroundTask(TaskPriority.NORMAL) {
                                    @Override
                                    public void run() {
                                        // Verification runs on the pool thread; the dialog and
                                        // views are touched only inside the posted block.
                                        boolean matches = PasswordHasher.verifyPassword(entered, hash);
                                        handler.post(() -> {
                                            if (matches) {
                                                d.dismiss();
                                                NavigationVaultFragment.this.startActivity(intent);
                                                ((BaseCalligraphyActivity) NavigationVaultFragment.this.getActivity())
                                                        .slideInTransition(NavigationVaultFragment.this.getActivity());
                                            } else {
                                                // On a mismatch the dialog stays open and the error
                                                // is shown on the shared input.
                                                NavigationVaultFragment.this.lockInput
                                                        .setError(NavigationVaultFragment.this.getString(R.string.vault_pin_wrong));
                                            }
                                        });
                                    }
                                });
                    }
                }).onNegative((d, action) -> d.dismiss()).build();
        if (dialog != null && dialog.getCustomView() != null) {
            lockInput = (PasswordEditText) dialog.getCustomView().findViewById(R.id.edit_text_input);
            lockInput.setHint(getResources().getString(R.string.vault_pin_title));
            lockInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            lockInput.setPrimaryColor(themeManager.getPrimaryColor());
            lockInput.setBaseColor(ResourceUtils.getColor(R.color.grey_text));
            lockInput.setErrorColor(ResourceUtils.getColor(R.color.error_snackbar));
            lockInput.setTintColor(ResourceUtils.getColor(R.color.grey_text));
            lockInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48.0F));
            lockInput.setMaxCharacters(4);
            // NO_SUGGESTIONS is combined with the numeric class so the keyboard offers no
            // suggestions for the PIN.
            lockInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            lockInput.setFilters(filters);
            dialog.show();
        }
    }

    /**
     * Same flow as showPinDialog but with free text, whose minimum and maximum lengths come from a
     * policy object resolved by reflection. Any checked exception from those calls leaves through
     * rethrow$.
     */
    private void showPasswordDialog(Intent intent, boolean useBackup) {
        try {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler = new Handler(mainLooper);
            // Hash to verify against: backup lock, main lock or decoy lock
            String hash = useBackup ? LockSettingsStore.getInstance().getFallbackCode()
                    : !decoyMode ? LockSettingsStore.getInstance().getSessionCode()
                            : SecurityPrefs.getInstance().getDecoyHash();
            FragmentActivity activity = getActivity();
            AppDialog dialog = new AppDialog.Builder(activity).title(ResourceUtils.getString(R.string.vault_password_title))
                    .customView(R.layout.dialog_vault_lock_input, false).positiveText(ResourceUtils.getString(R.string.action_open))
                    .negativeText(ResourceUtils.getString(R.string.action_cancel_label)).cancelable(false)
                    .onPositive((d, action) -> {
                        // Reads the shared lockInput when tapped, which this method set after
                        // building the dialog.
                        PasswordEditText input = lockInput;
                        if (input != null) {
                            String entered = input.getText().toString();
                            ThreadPools.getInstance().getPool()
                                    .submit(new BackgroundTask(TaskPriority.NORMAL) {
                                        @Override
                                        public void run() {
                                            // The entered text and the chosen hash are compared on
                                            // the pool thread; the outcome is applied on the main
                                            // looper.
                                            boolean matches = PasswordHasher.verifyPassword(entered, hash);
                                            handler.post(() -> {
                                                if (matches) {
                                                    d.dismiss();
                                                    NavigationVaultFragment.this.startActivity(intent);
                                                    ((BaseCalligraphyActivity) NavigationVaultFragment.this.getActivity())
                                                            .slideInTransition(
                                                                    NavigationVaultFragment.this.getActivity());
                                                } else {
                                                    NavigationVaultFragment.this.lockInput.setError(
                                                            NavigationVaultFragment.this.getString(R.string.vault_fingerprint_fallback));
                                                }
                                            });
                                        }
                                    });
                        }
                    }).onNegative((d, action) -> d.dismiss()).build();
            if (dialog != null && dialog.getCustomView() != null) {
                lockInput = (PasswordEditText) dialog.getCustomView().findViewById(R.id.edit_text_input);
                lockInput.setHint(getResources().getString(R.string.vault_password_title));
                lockInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                lockInput.setPrimaryColor(themeManager.getPrimaryColor());
                lockInput.setBaseColor(ResourceUtils.getColor(R.color.grey_text));
                lockInput.setErrorColor(ResourceUtils.getColor(R.color.error_snackbar));
                lockInput.setTintColor(ResourceUtils.getColor(R.color.grey_text));
                lockInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48.0F));
                // Password length limits are resolved reflectively
                PasswordEditText minInput = lockInput;
                // Each length getter fetches the policy instance again before it is called, and
                // each call unwraps InvocationTargetException the same way as above.
                Object policy;
                try {
                    policy = ((Class) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer minLength;
                try {
                    minLength = (Integer) ((Class) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u141d", null)
                            .invoke(policy, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The minimum length goes only to the character counter; no filter enforces it.
                minInput.setMinCharacters(minLength);
                PasswordEditText maxInput = lockInput;
                Object policy1;
                try {
                    policy1 = ((Class) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer maxLength;
                try {
                    maxLength = (Integer) ((Class) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02bd", null)
                            .invoke(policy1, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                maxInput.setMaxCharacters(maxLength);
                // The text class with the password variation masks the entry, and NO_SUGGESTIONS
                // keeps the typed text out of keyboard suggestions.
                lockInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                InputFilter[] filters = new InputFilter[1];
                Object policy2;
                try {
                    policy2 = ((Class) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer filterLength;
                try {
                    filterLength = (Integer) ((Class) ReflectionLoader.lookup(28, 4, '\u94c4'))
                            .getMethod("\u02bd", null).invoke(policy2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Unboxing here throws NullPointerException if the getter returns null; the outer
                // catch passes it on through rethrow$.
                int intValue = filterLength;
                // The same maximum feeds both the counter and this LengthFilter, so typing stops
                // at the limit the counter shows.
                filters[0] = new InputFilter.LengthFilter(intValue);
                lockInput.setFilters(filters);
                dialog.show();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Pattern lock check before opening settings. The dialog has no buttons and cannot be
     * cancelled, so in the code here it is dismissed only when a drawn pattern matches.
     */
    private void showPatternDialog(Intent intent, boolean useBackup) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Hash to verify against: backup lock, main lock or decoy lock
        String hash = useBackup ? LockSettingsStore.getInstance().getFallbackCode()
                : !decoyMode ? LockSettingsStore.getInstance().getSessionCode()
                        : SecurityPrefs.getInstance().getDecoyHash();
        AppDialog.Builder builder = new AppDialog.Builder(getActivity()).title(ResourceUtils.getString(R.string.vault_pattern_title));
        // Stealth stays off unless the stored secondary option parses to true.
        boolean stealthMode = false;
        AppDialog dialog = builder.customView(R.layout.dialog_pattern, false).cancelable(false).build();
        if (dialog != null && dialog.getCustomView() != null) {
            LockPatternView patternView = (LockPatternView) dialog.getCustomView().findViewById(R.id.lock_pattern_view);
            TextView messageView = (TextView) dialog.getCustomView().findViewById(R.id.pattern_info);
            messageView.setText(getString(R.string.vault_pattern_draw));
            // Tactile feedback defaults to on and stealth to off; a missing option is stored with
            // that default before use.
            String tactileValue = lockPreferences.getPrimaryOption();
            boolean tactileFeedback = true;
            if (tactileValue == null) {
                lockPreferences.setPrimaryOption("true");
            } else {
                try {
                    tactileFeedback = Boolean.parseBoolean(lockPreferences.getPrimaryOption());
                } catch (Exception e) {
                    lockPreferences.setPrimaryOption("true");
                }
            }
            if (lockPreferences.getSecondaryOption() == null) {
                lockPreferences.setSecondaryOption("false");
            } else {
                try {
                    stealthMode = Boolean.parseBoolean(lockPreferences.getSecondaryOption());
                } catch (Exception e) {
                    lockPreferences.setSecondaryOption("false");
                }
            }
            patternView.setTactileFeedbackEnabled(tactileFeedback);
            patternView.setInStealthMode(stealthMode);
            patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
                @Override
                public void onPatternStart() {
                    // Starting a new pattern clears the Wrong display left by a failed attempt.
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    messageView.setText(NavigationVaultFragment.this.getString(R.string.pattern_confirmed));
                }

                @Override
                public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                    ThreadPools.getInstance().getPool()
                            .submit(new BackgroundTask(TaskPriority.NORMAL) {
                                @Override
                                public void run() {
                                    // PatternCodec turns the cell list into a string, so a drawn
                                    // pattern is checked against the hash the same way as typed
                                    // PINs and passwords.
                                    boolean matches = PasswordHasher.verifyPassword(PatternCodec.toPatternString(pattern), hash);
                                    handler.post(() -> {
                                        if (matches) {
                                            dialog.dismiss();
                                            NavigationVaultFragment.this.startActivity(intent);
                                            ((BaseCalligraphyActivity) NavigationVaultFragment.this.getActivity())
                                                    .slideInTransition(NavigationVaultFragment.this.getActivity());
                                        } else {
                                            // On a mismatch the dialog stays open and the pattern
                                            // is shown as wrong until the next start.
                                            messageView.setText(NavigationVaultFragment.this.getString(R.string.vault_pattern_wrong));
                                            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void onPatternCleared() {}

                @Override
                public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}
            });
            dialog.show();
        }
    }

    /**
     * Fingerprint lock check for API 23 and up, reached when the lock token is not pin, password
     * or pattern. Sensor state decides the first message, and a fallback button switches to the
     * backup lock.
     */
    public void showFingerprintDialog(Intent intent) {
        AppDialog dialog = new AppDialog.Builder(getActivity()).customView(R.layout.dialog_vault_fingerprint, false).cancelable(false)
                .onNegative((d, action) -> d.dismiss()).build();
        if (dialog != null && dialog.getCustomView() != null) {
            fingerprintIcon = (FingerprintIndicator) dialog.getCustomView().findViewById(R.id.fingerprint_status);
            fingerprintStatus = (TextView) dialog.getCustomView().findViewById(R.id.fingerprint_status_text);
            fallbackButton = (TextView) dialog.getCustomView().findViewById(R.id.btn_use_fallback);
            // When the sensor is ready and running, the icon is switched to ON after 500 ms.
            if (SyncFacade.isReady() && SyncFacade.isRunning()) {
                new Handler().postDelayed(() -> fingerprintIcon.setState(FingerprintIndicator.State.ON), 500L);
            }
            // Not ready shows an error with the touch-sensor text, ready but not running shows
            // try-again, and only when both hold is an auth callback queued.
            if (!SyncFacade.isReady()) {
                fingerprintIcon.setState(FingerprintIndicator.State.ERROR);
                fingerprintStatus.setText(ResourceUtils.getString(R.string.fingerprint_touch_sensor));
            } else if (!SyncFacade.isRunning()) {
                fingerprintIcon.setState(FingerprintIndicator.State.ERROR);
                fingerprintStatus.setText(ResourceUtils.getString(R.string.fingerprint_try_again));
            } else {
                SyncFacade.enqueue(new AuthResultCallback2() {
                    @Override
                    public void onSuccess(int moduleTag) {
                        // A result can arrive after the fallback button dismissed this dialog; the
                        // isShowing check keeps such a late success from opening settings.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        dialog.dismiss();
                        NavigationVaultFragment.this.startActivity(intent);
                        ((BaseCalligraphyActivity) NavigationVaultFragment.this.getActivity())
                                .slideInTransition(NavigationVaultFragment.this.getActivity());
                    }

                    @Override
                    public void onErrorMessage(FileEntry failure, boolean fatal, CharSequence message,
                            int moduleTag, int errorCode) {
                        // Errors update the shared fingerprint fields, show the message with an
                        // animation, and set the icon to ERROR for one second before returning it
                        // to ON.
                        NavigationVaultFragment.this.fingerprintStatus.setText(message);
                        NavigationVaultFragment.this.fingerprintStatus
                                .startAnimation(ViewAnimations.create(1.0F, 500L, 0L));
                        NavigationVaultFragment.this.fingerprintIcon.setState(FingerprintIndicator.State.ERROR);
                        new Handler().postDelayed(
                                () -> NavigationVaultFragment.this.fingerprintIcon
                                        .setState(FingerprintIndicator.State.ON),
                                1000L);
                    }
                });
            }
            // Dismisses this dialog and opens the backup lock's dialog with useBackup true, so the
            // fallback code is checked; a backup token other than pin, password or pattern opens
            // nothing.
            fallbackButton.setOnClickListener(v -> {
                dialog.dismiss();
                String backupLockType = LockSettingsStore.getInstance().getFallbackToken();
                if (StringUtils.equals(backupLockType, "pin")) {
                    showPinDialog(intent, true);
                } else if (StringUtils.equals(backupLockType, "password")) {
                    showPasswordDialog(intent, true);
                } else if (StringUtils.equals(backupLockType, "pattern")) {
                    showPatternDialog(intent, true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Below API 23 this dialog is used instead; it has no indicator icon and keeps its views in
     * locals, so errors only change the status text.
     */
    public void showFingerprintDialogCompat(Intent intent) {
        AppDialog dialog = new AppDialog.Builder(getActivity()).customView(R.layout.dialog_vault_fingerprint_fallback, false).cancelable(false)
                .onNegative((d, action) -> d.dismiss()).build();
        if (dialog != null && dialog.getCustomView() != null) {
            TextView statusText = (TextView) dialog.getCustomView().findViewById(R.id.fingerprint_status_text);
            TextView fallbackText = (TextView) dialog.getCustomView().findViewById(R.id.btn_use_fallback);
            if (!SyncFacade.isReady()) {
                statusText.setText(ResourceUtils.getString(R.string.fingerprint_touch_sensor));
            } else if (!SyncFacade.isRunning()) {
                statusText.setText(ResourceUtils.getString(R.string.fingerprint_try_again));
            } else {
                SyncFacade.enqueue(new AuthResultCallback2() {
                    @Override
                    public void onSuccess(int moduleTag) {
                        // The isShowing check keeps a success that arrives after the fallback
                        // button was used from opening settings a second time.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        dialog.dismiss();
                        NavigationVaultFragment.this.startActivity(intent);
                        ((BaseCalligraphyActivity) NavigationVaultFragment.this.getActivity())
                                .slideInTransition(NavigationVaultFragment.this.getActivity());
                    }

                    @Override
                    public void onErrorMessage(FileEntry failure, boolean fatal, CharSequence message,
                            int moduleTag, int errorCode) {
                        statusText.setText(message);
                        statusText.startAnimation(ViewAnimations.create(1.0F, 500L, 0L));
                    }
                });
            }
            // As in the API 23+ dialog, the fallback checks the backup lock's code rather than the
            // session or decoy hash.
            fallbackText.setOnClickListener(v -> {
                dialog.dismiss();
                String backupLockType = LockSettingsStore.getInstance().getFallbackToken();
                if (StringUtils.equals(backupLockType, "pin")) {
                    showPinDialog(intent, true);
                } else if (StringUtils.equals(backupLockType, "password")) {
                    showPasswordDialog(intent, true);
                } else if (StringUtils.equals(backupLockType, "pattern")) {
                    showPatternDialog(intent, true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is erased at runtime, so a checked
     * exception passes through as it is. The RuntimeException return type lets callers write throw
     * rethrow$(e), and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
