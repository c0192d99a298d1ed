package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.R;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VaultSettingsFragment extends PreferenceFragment {

    private ThemeManager vaultManager;

    private boolean pinEnabled;
    private CoordinatorLayout coordinatorLayout;
    private FloatingEditText vaultNameInput;
    private PasswordEditText pinInput;
    private PasswordEditText confirmPinInput;
    private CheckBox checkBox;
    private AlertDialogBuilder progressDialog;
    private AlertDialogBuilder createProgressDialog;

    private int deleteCount;
    private int fileCount;
    private VaultDBModel vault;
    private int[] vaultColors;

    public static VaultSettingsFragment newInstance() {
        return new VaultSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addPreferencesFromResource(com.lanvozo.andrognito.R.xml.prefs_vault);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.vaultManager = ThemeManager.getInstance();
        if (getActivity() != null) {
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(com.lanvozo.andrognito.R.id.settings_coordinator);
        }

        String installAlias = SecurityPrefs.getInstance().getInstallAlias();
        if (installAlias == null) {
            pinEnabled = false;
            SecurityPrefs.getInstance().setUserBearer("false");
        } else {
            pinEnabled = Boolean.parseBoolean(installAlias);
        }

        String[] colorStringArray = ResourceUtils.getStringArray(com.lanvozo.andrognito.R.array.vault_colors);
        vaultColors = new int[colorStringArray.length];

        for (int i = 0; i < colorStringArray.length; i++) {
            vaultColors[i] = Color.parseColor(colorStringArray[i]);
        }

        ClickablePreference createVaultPreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_CREATE");
        createVaultPreference.setOnPreferenceClickListener(this::onCreateVaultClick);

        ClickablePreference renameVaultPreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_PIN");
        renameVaultPreference.setOnPreferenceClickListener(this::onVaultPinClick);

        ClickablePreference pinVaultPreference = (ClickablePreference) getPreferenceScreen().findPreference("ACTIVE_VAULT");
        pinVaultPreference.setOnPreferenceClickListener(this::onActiveVaultClick);

        ClickablePreference vaultColorPreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_COLOR");
        vaultColorPreference.setOnPreferenceClickListener(this::onVaultColorClick);

        ClickablePreference vaultStartUpPreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_STARTUP");
        vaultStartUpPreference.setOnPreferenceClickListener(this::onVaultStartupClick);

        ClickablePreference vaultRenamePreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_RENAME");
        vaultRenamePreference.setOnPreferenceClickListener(this::onVaultRenameClick);

        ClickablePreference vaultDeletePreference = (ClickablePreference) getPreferenceScreen().findPreference("VAULT_DELETE");
        vaultDeletePreference.setOnPreferenceClickListener(this::onVaultDeleteClick);
    }

    /** Click bridge of VaultDeleteClickListener: the vault-delete entry. */
    static boolean access$4400(VaultSettingsFragment owner, Preference preference) {
        return owner.onVaultDeleteClick(preference);
    }

    final boolean onCreateVaultClick(Preference pref) {
        boolean hasPro = Boolean.parseBoolean(PremiumStore.getInstance().getName());
        if (hasPro) {
            showCreateVaultDialog();
        } else {
            startActivity(UpgradeToProActivity.newIntent(getActivity()));
            ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        }
        return false;
    }

    final boolean onVaultPinClick(Preference pref) {
        showPinVaultPicker();
        return false;
    }

    private boolean onActiveVaultClick(Preference pref) {
        showActiveVaultPicker();
        return false;
    }

    private boolean onVaultColorClick(Preference pref) {
        showColorVaultPicker();
        return false;
    }

    final boolean onVaultStartupClick(Preference pref) {
        showStartupVaultPicker();
        return false;
    }

    private boolean onVaultRenameClick(Preference pref) {
        showRenameVaultPicker();
        return false;
    }

    private boolean onVaultDeleteClick(Preference pref) {
        showDeleteVaultPicker();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ListView prefsList = ((ListView) getActivity().findViewById(android.R.id.list));
        prefsList.setDividerHeight(0);
        prefsList.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showCreateVaultDialog() {
        View contentView = null;
        final AlertDialogBuilder createVaultDialog = new AlertDialogBuilder.Builder(getActivity())
                .title(ResourceUtils.getString(com.lanvozo.andrognito.R.string.create_vault_title))
                .customView(com.lanvozo.andrognito.R.layout.dialog_create_vault, false)
                .positiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_create))
                .negativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                .cancelable(false)
                .onPositive(this::confirmCreateVault)
                .onNegative(VaultSettingsFragment::dismissCreateDialog)
                .build();

        if (createVaultDialog != null) {
            contentView = createVaultDialog.getContentView();
        }

        if (contentView != null) {
            vaultNameInput = (FloatingEditText) contentView.findViewById(com.lanvozo.andrognito.R.id.vault_name_input);
            vaultNameInput.setHint(getResources().getString(com.lanvozo.andrognito.R.string.hint_vault_name));
            vaultNameInput.setPrimaryColor(vaultManager.getPrimaryColor());
            vaultNameInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            vaultNameInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
            vaultNameInput.setMinCharacters(1);
            vaultNameInput.setMaxCharacters(10);
            InputFilter[] nameFilterArr = new InputFilter[1];
            nameFilterArr[0] = new InputFilter.LengthFilter(10);
            vaultNameInput.setFilters(nameFilterArr);


            pinInput = (PasswordEditText) contentView.findViewById(R.id.pin);
            pinInput.setHint(getResources().getString(com.lanvozo.andrognito.R.string.hint_vault_pin));
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pinInput.setPrimaryColor(vaultManager.getPrimaryColor());
            pinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            pinInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
            pinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            pinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48F));
            pinInput.setMaxCharacters(4);
            InputFilter[] pinFilterArr = new InputFilter[1];
            pinFilterArr[0] = new InputFilter.LengthFilter(4);
            pinInput.setFilters(pinFilterArr);

            checkBox = (CheckBox) contentView.findViewById(com.lanvozo.andrognito.R.id.pin_lock_checkbox);
            checkBox.setOnCheckedChangeListener(this::onPinLockToggled);

            createVaultDialog.show();
        }
    }

    final void confirmCreateVault(AlertDialogBuilder dialog, Response2 which) {
        try {
            if (pinEnabled) {
                dialog.dismiss();
                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_rename_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
            } else if (vaultNameInput != null && pinInput != null) {
                String vaultName = vaultNameInput.getText().toString();
                String pin = pinInput.getText().toString();
                NameChecker nameChecker = new VaultNameChecker();
                NameChecker pinChecker = new StringMenuBuilder();
                ValidationResult nameResult = nameChecker.validate(vaultName);
                ValidationResult pinResult = pinChecker.validate(pin);
                if (!nameResult.getValidationResult()) {
                    vaultNameInput.setError(nameResult.getValidationMessage());
                } else {
                    boolean nameAccepted;
                    try {
                        nameAccepted = (Boolean) ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u0971", String.class).invoke((Object) null, vaultName);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!nameAccepted) {
                        vaultNameInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_name_invalid));
                    } else if (pinResult.getValidationResult() || checkBox.isChecked()) {
                        dialog.dismiss();
                        createProgressDialog = ToastUtils.createDialog(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.creating_vault));
                        Scheduler.Task onCreated = new Scheduler.Task() {
                            @Override
                            public void run() {
                                if (createProgressDialog != null) {
                                    createProgressDialog.dismiss();
                                }

                                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_pin_set), vaultManager.getAccentColor(), -1, null);
                            }
                        };
                        try {
                            ((Class) ClassLocator.invokeCharMethod(4, 4, '\u0000')).getMethod("\u02cb", String.class, String.class, Boolean.TYPE, Scheduler.Task.class).invoke((Object) null, vaultName, pin, false, onCreated);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        pinInput.setError(pinResult.getValidationMessage());
                    }
                }
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static void dismissCreateDialog(AlertDialogBuilder dialog, Response2 response) {
        dialog.dismiss();
    }

    void onPinLockToggled(CompoundButton buttonView, boolean isChecked) {
        pinInput.setText("");
        pinInput.setEnabled(!isChecked);
    }

    private void showDeleteVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    if (model != null) {
                        String vaultNameAlias = model.getVaultNameAlias();
                        Object instance;
                        try {
                            instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CharSequence referenceAlias;
                        try {
                            referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!pinEnabled) {
                            if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                                filteredVaults.add(model);
                            }
                        } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                if (vaultNames.size() > 0) {
                    (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.default_vault_title).items(vaultNames).itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> onDeleteVaultChosen(filteredVaults, vaultNames, dialog, itemView, which, text)).show();
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    final boolean onDeleteVaultChosen(List vaults, List filteredVaults, AlertDialogBuilder dialog, View v, int which, CharSequence text) {
        try {
            VaultDBModel activeVault;
            try {
                activeVault = (VaultDBModel) ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            VaultDBModel vaultDBModel = (VaultDBModel) vaults.get(which);
            if (activeVault != null) {
                if (StringUtils.equals((CharSequence) filteredVaults.get(which), activeVault.getVaultNameAlias())) {
                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_name_taken), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                } else if (pinEnabled) {
                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_name_taken), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                } else if (vaultDBModel.getFileCount() == 0) {
                    try {
                        ((Class) ClassLocator.invokeCharMethod(4, 4, '\u0000')).getMethod("\u0971", VaultDBModel.class, Boolean.TYPE).invoke((Object) null, vaultDBModel, true);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_pin_removed), vaultManager.getAccentColor(), -1, null);
                } else {
                    DialogHelper.DialogBuilder deleteDialog = new DialogHelper.DialogBuilder(getActivity())
                            .headerColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
                            .icon(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
                            .title(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_success) + "!")
                            .message(ResourceUtils.getFormattedString(com.lanvozo.andrognito.R.string.delete_vault_message, vaultDBModel.getFileCount()))
                            .positiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_allow))
                            .negativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_no_thanks))
                            .onPositive((warningDialog, action) -> confirmVaultDelete(vaultDBModel, warningDialog, action))
                            .onNegative(VaultSettingsFragment::dismissDeleteDialog);
                    deleteDialog.show();
                }
            }

            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final void confirmVaultDelete(VaultDBModel vault, AlertDialogBuilder dialogBuilder, Response2 response) {
        dialogBuilder.dismiss();
        deleteVault(vault);
    }

    static void dismissDeleteDialog(AlertDialogBuilder dialogBuilder, Response2 response) {
        dialogBuilder.dismiss();
    }

    private void deleteVault(final VaultDBModel vaultDbModel) {
        fileCount = 0;
        deleteCount = 0;
        vault = vaultDbModel;
        progressDialog = ToastUtils.createDialog(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.please_wait));
        FileVaultManager.clearInstance();
        JsonNode vaultDatabase = FileVaultManager.getInstance(vaultDbModel.getVaultId()).getSession();
        if (vaultDatabase != null) {
            vaultDatabase.setKeepSynced(true);
            vaultDatabase.addListener(new DataListener() {
                @Override
                public void onDataChange(ParsedNode snapshot) {
                    FileVaultManager.getInstance(vaultDbModel.getVaultId()).loadVault(snapshot, new FileVaultManager.LoadCallback() {
                        @Override
                        public void onComplete() {
                            try {
                                List<EncryptedFileDBModel> files = FileVaultManager.getInstance(vaultDbModel.getVaultId()).getEncryptedFiles();

                                for (EncryptedFileDBModel file : files) {
                                    boolean matches;
                                    try {
                                        matches = (Boolean) ((Class) ClassLocator.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", EncryptedFileDBModel.class).invoke((Object) null, file);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    if (matches) {
                                        ++fileCount;
                                    }
                                }

                                if (fileCount > 0) {
                                    if (NetworkUtils.isOnline(AndrognitoApplication.getAppContext())) {
                                        int total = fileCount;
                                        int index = 1;

                                        for (EncryptedFileDBModel file : files) {
                                            boolean matches;
                                            try {
                                                matches = (Boolean) ((Class) ClassLocator.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", EncryptedFileDBModel.class).invoke((Object) null, file);
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            if (matches) {
                                                Object instance;
                                                try {
                                                    instance = ((Class) ClassLocator.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u02cb", (Class[]) null).invoke((Object) null, (Object[]) null);
                                                } catch (Throwable e) {
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                                try {
                                                    ((Class) ClassLocator.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u02cb", VaultDBModel.class, EncryptedFileDBModel.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE).invoke(instance, vaultDbModel, file, index, total, false);
                                                    ++index;
                                                } catch (Throwable e) {
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                            }
                                        }
                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        ToastUtils.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_deleted), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), -1, null, 500L);
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    try {
                                        ((Class) ClassLocator.invokeCharMethod(4, 4, '\u0000')).getMethod("\u0971", VaultDBModel.class, Boolean.TYPE).invoke((Object) null, vaultDbModel, true);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_pin_removed), vaultManager.getAccentColor(), -1, null);
                                }

                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        }
                    });
                }

                @Override
                public void onCancelled(CancelEvent event) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    ToastUtils.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_locked), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null, 500L);
                }
            });
        }
    }

    private void showRenameVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    if (model != null) {
                        String vaultNameAlias = model.getVaultNameAlias();
                        Object instance;
                        try {
                            instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CharSequence referenceAlias;
                        try {
                            referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!pinEnabled) {
                            if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                                filteredVaults.add(model);
                            }
                        } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                // Preselect the current vault
                int selectedIndex = 0;
                VaultDBModel currentVault = VaultManager.getInstance().getCurrentVault();
                if (currentVault != null) {
                    for (int index = 0; index < filteredVaults.size(); ++index) {
                        VaultDBModel model = filteredVaults.get(index);
                        if (model != null && model.getVaultNameAlias() != null && StringUtils.equals(model.getVaultNameAlias(), currentVault.getVaultNameAlias())) {
                            selectedIndex = index;
                        }
                    }
                }

                if (vaultNames.size() > 0) {
                    (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.decrypt_vault_title).items(vaultNames).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onRenameVaultSelected(filteredVaults, dialog, itemView, which, text)).show();
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean onRenameVaultSelected(List vaults, AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        if (which >= 0) {
            showRenameVaultDialog((VaultDBModel) vaults.get(which));
        }
        return false;
    }

    private void showRenameVaultDialog(final VaultDBModel vaultDbModel) {
        View contentView = null;
        final AlertDialogBuilder dialog = new AlertDialogBuilder.Builder(getActivity())
                .title(ResourceUtils.getString(com.lanvozo.andrognito.R.string.delete_vault_title))
                .customView(com.lanvozo.andrognito.R.layout.dialog_text_input, false)
                .cancelable(false)
                .positiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.delete_vault_title))
                .negativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                .onPositive((renameDialog, which) -> confirmVaultRename(vaultDbModel, renameDialog, which))
                .onNegative(VaultSettingsFragment::dismissRenameDialog)
                .build();

        if (dialog.getContentView() != null) {
            contentView = dialog.getContentView();
        }

        if (contentView != null) {
            vaultNameInput = (FloatingEditText) contentView.findViewById(com.lanvozo.andrognito.R.id.edit_text_input);
            vaultNameInput.setHint(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_new_vault_name));
            vaultNameInput.setFloatingLabelText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.hint_new_vault_name));

            InputFilter[] newNameFilter = new InputFilter[1];
            newNameFilter[0] = new InputFilter.LengthFilter(10);
            vaultNameInput.setFilters(newNameFilter);

            vaultNameInput.setPrimaryColor(vaultManager.getPrimaryColor());
            vaultNameInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_icon));
            vaultNameInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
            vaultNameInput.setMaxCharacters(10);
            vaultNameInput.setSelectAllOnFocus(true);

            dialog.show();
        }

        if (vaultNameInput != null && vaultDbModel != null) {
            vaultNameInput.setText(vaultDbModel.getVaultNameAlias());
        }
    }

    final void confirmVaultRename(VaultDBModel vault, AlertDialogBuilder dialogBuilder, Response2 response) {
        try {
            if (vaultNameInput != null) {
                String vaultName = vaultNameInput.getText().toString();
                NameChecker nameChecker = new VaultNameChecker();
                ValidationResult validationResult = nameChecker.validate(vaultName);
                if (!validationResult.getValidationResult()) {
                    vaultNameInput.setError(validationResult.getValidationMessage());
                } else {
                    boolean nameAccepted;
                    try {
                        nameAccepted = (Boolean) ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u0971", String.class).invoke((Object) null, vaultName);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!nameAccepted) {
                        vaultNameInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_name_invalid));
                    } else {
                        dialogBuilder.dismiss();
                        String vaultNameAlias = vault.getVaultNameAlias();
                        try {
                            ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02cb", String.class, String.class).invoke((Object) null, vaultNameAlias, vaultName);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        showVaultSelectedMessage();
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static void dismissRenameDialog(AlertDialogBuilder dialogBuilder, Response2 response) {
        dialogBuilder.dismiss();
    }

    private void showStartupVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    if (model != null) {
                        String vaultNameAlias = model.getVaultNameAlias();
                        Object instance;
                        try {
                            instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CharSequence referenceAlias;
                        try {
                            referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!pinEnabled) {
                            if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                                filteredVaults.add(model);
                            }
                        } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                // The first entry stands for the last used vault
                vaultNames.add(0, ResourceUtils.getString(com.lanvozo.andrognito.R.string.last_used_vault));
                String startupVaultName = StartupVaultPrefs.getInstance().getStartupVaultName();
                int selectedIndex = 0;
                for (int index = 0; index < filteredVaults.size(); ++index) {
                    VaultDBModel model = filteredVaults.get(index);
                    if (model != null && model.getVaultNameAlias() != null && StringUtils.equals(model.getVaultNameAlias(), startupVaultName)) {
                        selectedIndex = index + 1;
                    }
                }

                if (vaultNames.size() > 0) {
                    (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.lock_vault_title).items(vaultNames).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onStartupVaultSelected(filteredVaults, dialog, itemView, which, text)).show();
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean onStartupVaultSelected(List vaults, AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        if (pinEnabled) {
            showVaultSelectedMessage();
        } else if (which == 0) {
            StartupVaultPrefs.getInstance().setStartupVaultName("vault_last_used");
            showVaultSelectedMessage();
        } else if (which > 0) {
            int vaultIndex = which - 1;
            if (vaults.get(vaultIndex) != null) {
                String vaultNameAlias = ((VaultDBModel) vaults.get(vaultIndex)).getVaultNameAlias();
                if (vaultNameAlias != null) {
                    StartupVaultPrefs.getInstance().setStartupVaultName(vaultNameAlias);
                    showVaultSelectedMessage();
                } else {
                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_unlocked), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), -1, null);
                }
            } else {
                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_unlocked), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), -1, null);
            }
        }
        return false;
    }

    private void showColorVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    String vaultNameAlias = model.getVaultNameAlias();
                    Object instance;
                    try {
                        instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    CharSequence referenceAlias;
                    try {
                        referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!pinEnabled) {
                        if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                        filteredVaults.add(model);
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                // Preselect the current vault
                int selectedIndex = 0;
                VaultDBModel currentVault = VaultManager.getInstance().getCurrentVault();
                if (currentVault != null) {
                    for (int index = 0; index < filteredVaults.size(); ++index) {
                        VaultDBModel model = filteredVaults.get(index);
                        if (model != null && model.getVaultNameAlias() != null && StringUtils.equals(model.getVaultNameAlias(), currentVault.getVaultNameAlias())) {
                            selectedIndex = index;
                        }
                    }
                }

                if (vaultNames.size() > 0) {
                    (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.export_vault_title).items(vaultNames).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onColorVaultSelected(filteredVaults, dialog, itemView, which, text)).show();
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean onColorVaultSelected(List vaults, AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        if (which >= 0) {
            showColorPickerDialog((VaultDBModel) vaults.get(which));
        }
        return false;
    }

    private void showColorPickerDialog(final VaultDBModel vaultDbModel) {
        VaultColorPickerDialog colorPickerDialog = VaultColorPickerDialog.newInstance(ResourceUtils.getString(com.lanvozo.andrognito.R.string.choose_colour_title), vaultColors, vaultDbModel.getVaultColor().intValue(), 4,
                MathUtils.isEnabled((Context) getActivity()) ? 1 : 2);
        colorPickerDialog.setSelectedColor(vaultDbModel.getVaultColor().intValue());
        getActivity().getFragmentManager().beginTransaction().add(colorPickerDialog, "COLOR_PICKER_DIALOG").commit();
        colorPickerDialog.setOnColorSelectedListener(new ColorSwatchView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                try {
                    String vaultNameAlias = vaultDbModel.getVaultNameAlias();
                    try {
                        ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02ce", String.class, Integer.TYPE).invoke((Object) null, vaultNameAlias, color);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    showVaultSelectedMessage();
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }
        });
    }

    private void showPinVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    String vaultNameAlias = model.getVaultNameAlias();
                    Object instance;
                    try {
                        instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    CharSequence referenceAlias;
                    try {
                        referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!pinEnabled) {
                        if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                        filteredVaults.add(model);
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                VaultDBModel currentVault = VaultManager.getInstance().getCurrentVault();
                if (currentVault != null) {
                    int selectedIndex = 0;
                    for (int index = 0; index < filteredVaults.size(); ++index) {
                        VaultDBModel model = filteredVaults.get(index);
                        if (model != null && model.getVaultNameAlias() != null && StringUtils.equals(model.getVaultNameAlias(), currentVault.getVaultNameAlias())) {
                            selectedIndex = index;
                        }
                    }

                    if (vaultNames.size() > 0) {
                        (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.rename_vault_title).items(vaultNames).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onPinVaultSelected(filteredVaults, dialog, itemView, which, text)).show();
                    } else {
                        showNoVaultsMessage();
                    }
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean onPinVaultSelected(List vaults, AlertDialogBuilder dialog, View v, int which, CharSequence text) {
        if (which >= 0) {
            showPinVaultDialog((VaultDBModel) vaults.get(which));
        }
        return false;
    }

    private void showPinVaultDialog(final VaultDBModel vaultDbModel) {
        View contentView = null;
        final AlertDialogBuilder pinDialog = new AlertDialogBuilder.Builder(getActivity())
                .title(ResourceUtils.getString(com.lanvozo.andrognito.R.string.rename_vault_title))
                .customView(com.lanvozo.andrognito.R.layout.dialog_pin_setup, false)
                .positiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_done))
                .negativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
                .cancelable(false)
                .onPositive((dialog, which) -> confirmVaultPin(vaultDbModel, dialog, which))
                .onNegative(VaultSettingsFragment::dismissPinDialog)
                .build();

        if (pinDialog != null) {
            contentView = pinDialog.getContentView();
        }

        if (contentView != null) {
            pinInput = (PasswordEditText) contentView.findViewById(R.id.pin);
            pinInput.setHint(getResources().getString(com.lanvozo.andrognito.R.string.hint_vault_pin));
            pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pinInput.setPrimaryColor(vaultManager.getPrimaryColor());
            pinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            pinInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
            pinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            pinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48F));
            pinInput.setMaxCharacters(4);
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            InputFilter[] newPinFilterArr = new InputFilter[1];
            newPinFilterArr[0] = new InputFilter.LengthFilter(4);
            pinInput.setFilters(newPinFilterArr);

            confirmPinInput = (PasswordEditText) contentView.findViewById(com.lanvozo.andrognito.R.id.pin_confirm);
            confirmPinInput.setHint(getResources().getString(com.lanvozo.andrognito.R.string.hint_vault_pin));
            confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            confirmPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPinInput.setPrimaryColor(vaultManager.getPrimaryColor());
            confirmPinInput.setBaseColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            confirmPinInput.setErrorColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar));
            confirmPinInput.setTintColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text));
            confirmPinInput.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48F));
            confirmPinInput.setMaxCharacters(4);
            confirmPinInput.setFilters(newPinFilterArr);
            confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            checkBox = (CheckBox) contentView.findViewById(com.lanvozo.andrognito.R.id.pin_lock_checkbox);
            checkBox.setOnCheckedChangeListener(this::onPinVaultCheckChanged);
            pinDialog.show();
        }
    }

    final void confirmVaultPin(VaultDBModel vaultDBModel, AlertDialogBuilder dialog, Response2 which) {
        try {
            if (pinInput != null && confirmPinInput != null) {
                String pin = pinInput.getText().toString();
                String cPin = confirmPinInput.getText().toString();
                NameChecker fileNameChecker = new StringMenuBuilder();
                ValidationResult pinValidationResult = fileNameChecker.validate(pin);
                if (pinValidationResult.getValidationResult() || checkBox.isChecked()) {
                    if (StringUtils.equals(pin, cPin) || checkBox.isChecked()) {
                        dialog.dismiss();
                        String vaultNameAlias = vaultDBModel.getVaultNameAlias();
                        try {
                            ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02ce", String.class, String.class).invoke((Object) null, vaultNameAlias, pin);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        showVaultSelectedMessage();
                    } else {
                        confirmPinInput.setError(ResourceUtils.getString(com.lanvozo.andrognito.R.string.pin_mismatch_error));
                    }
                } else {
                    pinInput.setError(pinValidationResult.getValidationMessage());
                }
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void dismissPinDialog(AlertDialogBuilder dialogBuilder, Response2 response) {
        dialogBuilder.dismiss();
    }

    final void onPinVaultCheckChanged(CompoundButton buttonView, boolean isChecked) {
        pinInput.setText("");
        confirmPinInput.setText("");
        pinInput.setEnabled(!isChecked);
        confirmPinInput.setEnabled(!isChecked);
    }

    private void showActiveVaultPicker() {
        try {
            List<VaultDBModel> vaults = VaultManager.getInstance().getVaults();
            List<VaultDBModel> filteredVaults = new ArrayList<>();
            if (vaults != null) {
                for (VaultDBModel model : vaults) {
                    if (model != null) {
                        String vaultNameAlias = model.getVaultNameAlias();
                        Object instance;
                        try {
                            instance = ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke((Object) null, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CharSequence referenceAlias;
                        try {
                            referenceAlias = (CharSequence) ((Class) ClassLocator.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02c9", (Class[]) null).invoke(instance, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!pinEnabled) {
                            if (!StringUtils.equals(vaultNameAlias, referenceAlias)) {
                                filteredVaults.add(model);
                            }
                        } else if (StringUtils.equals(vaultNameAlias, referenceAlias)) {
                            filteredVaults.add(model);
                        }
                    }
                }

                List<String> vaultNames = new ArrayList<>();
                if (!pinEnabled) {
                    for (VaultDBModel model : filteredVaults) {
                        if (model != null && model.getVaultNameAlias() != null) {
                            vaultNames.add(model.getVaultNameAlias());
                        }
                    }
                } else {
                    vaultNames.add(ResourceUtils.getString(com.lanvozo.andrognito.R.string.no_vaults));
                }

                VaultDBModel currentVault = VaultManager.getInstance().getCurrentVault();
                if (currentVault != null) {
                    int selectedIndex = 0;
                    for (int index = 0; index < filteredVaults.size(); ++index) {
                        VaultDBModel model = filteredVaults.get(index);
                        if (model != null && model.getVaultNameAlias() != null && StringUtils.equals(model.getVaultNameAlias(), currentVault.getVaultNameAlias())) {
                            selectedIndex = index;
                        }
                    }

                    if (vaultNames.size() > 0) {
                        (new AlertDialogBuilder.Builder(getActivity())).title(com.lanvozo.andrognito.R.string.move_files_vault_title).items(vaultNames).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onActiveVaultSelected(filteredVaults, dialog, itemView, which, text)).show();
                    } else {
                        showNoVaultsMessage();
                    }
                } else {
                    showNoVaultsMessage();
                }
            } else {
                showNoVaultsMessage();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean onActiveVaultSelected(List vaults, AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        try {
            if (pinEnabled) {
                dialog.dismiss();
                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_renamed), vaultManager.getAccentColor(), -1, null);
            } else if (which >= 0) {
                dialog.dismiss();
                if (vaults.get(which) != null) {
                    String vaultId = ((VaultDBModel) vaults.get(which)).getVaultId();
                    if (vaultId != null) {
                        DialogCallbacks.VaultListener vaultListener = new DialogCallbacks.VaultListener() {
                            @Override
                            public void onSuccess() {
                                EventBus.getDefault().post(new TextHolder(vaultId));
                                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_renamed), vaultManager.getAccentColor(), -1, null);
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_lock_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                            }
                        };
                        try {
                            ((Class) ClassLocator.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02cf", String.class, DialogCallbacks.VaultListener.class).invoke((Object) null, vaultId, vaultListener);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_lock_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                    }
                } else {
                    ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_lock_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar), 0, null);
                }
            }

            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void showNoVaultsMessage() {
        ToastUtils.showToast(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.login_error_title), Toast.LENGTH_LONG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloudDeleteEvent event) {
        try {
            if (StringUtils.equals(event.getType(), "delete_success")) {
                ++deleteCount;
            }

            if (event.getCurrentFile() == event.getTotalFiles() && (StringUtils.equals(event.getType(), "delete_success") || StringUtils.equals(event.getType(), "delete_failed"))) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (deleteCount == fileCount) {
                    if (vault != null) {
                        try {
                            ((Class) ClassLocator.invokeCharMethod(4, 4, '\u0000')).getMethod("\u0971", VaultDBModel.class, Boolean.TYPE).invoke((Object) null, vault, true);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_pin_removed), vaultManager.getAccentColor(), -1, null);
                    } else {
                        ToastUtils.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_locked), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null, 500L);
                    }
                } else {
                    ToastUtils.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_locked), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), 0, null, 500L);
                }
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void showVaultSelectedMessage() {
        ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(com.lanvozo.andrognito.R.string.setting_saved), vaultManager.getAccentColor(), -1, null);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
