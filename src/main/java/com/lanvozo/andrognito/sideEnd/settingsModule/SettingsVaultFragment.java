/*
 * Backs the vault section of a preference screen. It loads the vault aliases from the vault table,
 * leaving out the "__FakeVault__" row, and wires four preference rows to create, re-pin, rename
 * and delete a vault. Pin and rename each run as two dialogs in sequence: a single-choice list
 * records the chosen alias in vaultSelectionTemp and sets up editText, then an edit dialog's
 * positive button updates the row matching that alias. Every successful write is followed by
 * Utils.backupDatabase() and a snackbar, and each dismiss listener rebuilds titlesStr so the next
 * list shows current names. The shared database handle is opened in onActivityCreated and onStart
 * and closed in onStop.
 */
package com.lanvozo.andrognito.sideEnd.settingsModule;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.backEnd.VaultDatabaseHelper;
import com.lanvozo.andrognito.sideEnd.NewVaultActivity;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.premium.PremiumActivity;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * State is kept in fields because the anonymous dialog and listener classes below read and write
 * it after the method that created them has returned.
 */
public class SettingsVaultFragment extends PreferenceFragment {

    //THEME ENGINE
    private ThemeManager manager;

    /**
     * Shared handle used by every query, update and delete here. It is reopened by onStart and by
     * the pin and rename dismiss listeners, and closed in onStop.
     */
    SQLiteDatabase database;
    /**
     * Rows found by key in onActivityCreated; the keys must match the preference layout, because
     * findPreference returns null for an unknown key and setting a listener on null throws.
     */
    Preference vaultCreate, vaultPin, vaultRename, vaultDelete;
    VaultDatabaseHelper vaultDatabaseHelper;
    /**
     * Aliases of all vaults except "__FakeVault__", in query order. titlesStr holds the same names
     * as an array, which is what the list dialogs display and index by position.
     */
    ArrayList<String> titles;
    String[] titlesStr;
    /**
     * Edit dialog built before its list dialog is shown; the list's selection callback configures
     * its text field and then shows it.
     */
    MaterialDialog dialog2;
    /**
     * Assigned only in a selection callback, so the positive handlers read the field of the edit
     * dialog most recently opened through a list choice.
     */
    EditText editText;
    /**
     * Alias chosen in the list dialog; the pin and rename updates use it as the WHERE argument, so
     * they change every row carrying that alias.
     */
    String vaultSelectionTemp;
    private boolean insideStealth;
    private SecurePreferences secPref2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = ThemeManager.getInstance(Andrognito.context);
        addPreferencesFromResource(R.layout.fragment_settings_vault);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference list is looked up in the host activity by the framework list id; zero
        // divider height and padding make the rows sit flush.
        final ListView list = (ListView) getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);

        // The same secure store name is opened again in the create handler to read the purchase
        // flag.
        secPref2 = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        // Boolean.parseBoolean gives true only for "true" in any casing; a missing value (null) or
        // any other text gives false.
        insideStealth = Boolean.parseBoolean(secPref2.getString("STEALTH"));

        vaultCreate = getPreferenceScreen().findPreference("VAULT_CREATE");
        vaultPin = getPreferenceScreen().findPreference("VAULT_PIN");
        vaultRename = getPreferenceScreen().findPreference("VAULT_RENAME");
        vaultDelete = getPreferenceScreen().findPreference("VAULT_DELETE");

        vaultDatabaseHelper = new VaultDatabaseHelper(getActivity());
        // A writable handle is taken here, before onStart runs, because the alias query below
        // needs it immediately.
        database = vaultDatabaseHelper.getWritableDatabase();
        String[] columns = {
                VaultDatabaseHelper.VAULT_NAME_ALIAS};

        // No selection, grouping or ordering, so all rows come back in whatever order SQLite
        // returns; only the alias column is fetched.
        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                columns,
                null,
                null,
                null,
                null,
                null
        );

        // i is always the current size of titles, so add(i, name) appends. For example, rows
        // "Main", "__FakeVault__", "Work" give ["Main", "Work"].
        int i = 0;
        titles = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
            if (!name.equals("__FakeVault__")) {
                titles.add(i, name);
                i++;
            }
        }

        cursor.close();

        // toArray fills the pre-sized array and returns it; an empty table gives an empty array
        // and empty lists in the dialogs.
        titlesStr = new String[titles.size()];
        titlesStr = titles.toArray(titlesStr);

        // Vault creation is gated by the "FILES_PREMIUM_PURCHASED" flag in the secure store,
        // parsed the same way as the stealth flag; without it a purchase snackbar is shown
        // instead.
        vaultCreate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SecurePreferences securePreferences = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                String check = securePreferences.getString("FILES_PREMIUM_PURCHASED");
                boolean checkPurchase = Boolean.parseBoolean(check);

                if (checkPurchase) {
                    Intent intent = new Intent(getActivity(), NewVaultActivity.class);
                    // NewVaultActivity receives the create-button label and FROM_NAV set to true
                    // as extras.
                    intent.putExtra("BUTTON_TEXT", getResources().getString(R.string.vault_create_button));
                    intent.putExtra("FROM_NAV", true);
                    startActivity(intent);
                } else {
                    showPremiumDialog();
                }

                // Returning false reports the click as unhandled, so any default handling of the
                // preference still runs.
                return false;
            }
        });

        vaultPin.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Any exception from building or showing the dialogs is logged and swallowed,
                // leaving the screen as it was.
                try {
                    onVaultPin();
                } catch (Exception e) {
                    Log.d("Andrognito", "Exception in Vault database update.");
                }
                return false;
            }
        });

        vaultRename.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    onVaultRename();
                } catch (Exception e) {
                    Log.d("Andrognito", "Exception in Vault database update.");
                }
                return false;
            }
        });

        vaultDelete.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    onVaultDelete();
                } catch (Exception e) {
                    Log.d("Andrognito", "Exception in Vault database update.");
                }
                return false;
            }
        });

        // super.onActivityCreated has already bound the preference rows to this list, so replacing
        // its item-click listener with an empty one makes taps on rows do nothing in stealth mode.
        if (insideStealth) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    return;
                }
            });
        }
    }

    /**
     * Builds the pin edit dialog first, then shows a list of aliases. Choosing one stores it,
     * turns the edit field into masked numeric input of at most four digits, and shows the edit
     * dialog. The edit dialog must exist before the list callback runs, because that callback
     * reaches into its custom view.
     */
    private void onVaultPin() {

        dialog2 = new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.settings_vault_pin))
                .customView(R.layout.settings_edittext, false)
                .positiveText(getResources().getString(R.string.settings_security_timepin_ok))
                .negativeText(getResources().getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        String vaultPin = editText.getText().toString();
                        try {
                            // Three cases by length. Exactly four digits stores the pin and sets
                            // the check column to "false". Empty input sets the check column to
                            // "true" and leaves the stored pin as it was. One to three digits,
                            // e.g. "12", only shows the digits message and writes nothing. The
                            // length filter stops input beyond four characters.
                            if (vaultPin.length() == 4) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(VaultDatabaseHelper.VAULT_PASS_ALIAS, vaultPin);
                                ContentValues contentValues2 = new ContentValues();
                                contentValues2.put(VaultDatabaseHelper.VAULT_PASS_CHECK, "false");
                                // Both updates match on the alias chosen in the list, which this
                                // dialog does not change.
                                database.update(VaultDatabaseHelper.TABLE_NAME,
                                        contentValues,
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?",
                                        new String[]{vaultSelectionTemp});
                                database.update(VaultDatabaseHelper.TABLE_NAME,
                                        contentValues2,
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?",
                                        new String[]{vaultSelectionTemp});
                                // Reached only after both updates return; an exception from either
                                // skips the backup and goes to the catch below.
                                Utils.backupDatabase();
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_updated))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            } else if (vaultPin.length() == 0) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(VaultDatabaseHelper.VAULT_PASS_CHECK, "true");
                                database.update(VaultDatabaseHelper.TABLE_NAME,
                                        contentValues,
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?",
                                        new String[]{vaultSelectionTemp});
                                Utils.backupDatabase();
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_updated))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            } else {
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_pin_digits))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            }
                        } catch (Exception e) {
                            // Failures from the updates or the backup end here: the message is
                            // logged and a failure snackbar is shown, with no retry.
                            Log.d("Andrognito", e.getMessage());
                            SnackbarManager.show(Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .text(getActivity().getString(R.string.settings_update_failed))
                                    .color(manager.getColorPrimaryDark())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including cancel. It takes a fresh writable
                        // handle, then repeats the alias query from onActivityCreated so titlesStr
                        // reflects any change made in this dialog.
                        database = vaultDatabaseHelper.getWritableDatabase();
                        String[] columns = {
                                VaultDatabaseHelper.VAULT_NAME_ALIAS};

                        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                                columns,
                                null,
                                null,
                                null,
                                null,
                                null
                        );

                        int i = 0;
                        titles = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
                            if (!name.equals("__FakeVault__")) {
                                titles.add(i, name);
                                i++;
                            }
                        }

                        cursor.close();

                        titlesStr = new String[titles.size()];
                        titlesStr = titles.toArray(titlesStr);
                    }
                }).build();

        // itemsCallbackSingleChoice(0, ...) preselects the first alias; which indexes titlesStr as
        // it was when this list was built.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_vault_pin)
                .items(titlesStr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        vaultSelectionTemp = titlesStr[which];
                        // The list dialog is dismissed before the edit dialog is shown, so only
                        // one is on screen at a time.
                        dialog.dismiss();
                        editText = (EditText) dialog2.getCustomView().findViewById(R.id.edit_text);
                        editText.setHint(getResources().getString(R.string.settings_vault_pin_sum));
                        // Numeric keyboard, masked like a password, with one length filter of 4,
                        // so at most four digits can be typed.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(4);
                        editText.setFilters(filterArray);
                        dialog2.show();
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.settings_security_timepin_ok))
                .show();
    }

    /**
     * Same two-dialog flow as onVaultPin, but the edit field takes plain text limited to 10
     * characters, and the positive button replaces the alias of the chosen row.
     */
    private void onVaultRename() {

        dialog2 = new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.settings_vault_rename))
                .customView(R.layout.settings_edittext, false)
                .positiveText(getResources().getString(R.string.settings_vault_rename_ok))
                .negativeText(getResources().getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        String vaultName = editText.getText().toString();
                        try {
                            // A new alias is written only if isValidName (2 to 10 characters) and
                            // isNameUnique (no case-insensitive match among all stored aliases)
                            // both pass. The chosen vault's own alias is still in the table, so
                            // re-entering it in any casing is rejected; renaming "Work" to "work"
                            // fails.
                            if (isValidName(vaultName) && isNameUnique(vaultName)) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(VaultDatabaseHelper.VAULT_NAME_ALIAS, vaultName);
                                // Only the alias column changes; VAULT_NAME, which onVaultDelete
                                // uses to find the vault's folder, is left as it was.
                                database.update(VaultDatabaseHelper.TABLE_NAME,
                                        contentValues,
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?",
                                        new String[]{vaultSelectionTemp});
                                Utils.backupDatabase();
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_updated))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            } else {
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.invalid_vault_name))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            }
                        } catch (Exception e) {
                            // Failures here are only reported by snackbar and are not logged.
                            SnackbarManager.show(Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .text(getActivity().getString(R.string.settings_update_failed))
                                    .color(manager.getColorPrimaryDark())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Same refresh as in onVaultPin, so the next list shows the new alias.
                        database = vaultDatabaseHelper.getWritableDatabase();
                        String[] columns = {
                                VaultDatabaseHelper.VAULT_NAME_ALIAS};

                        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                                columns,
                                null,
                                null,
                                null,
                                null,
                                null
                        );

                        int i = 0;
                        titles = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
                            if (!name.equals("__FakeVault__")) {
                                titles.add(i, name);
                                i++;
                            }
                        }

                        cursor.close();

                        titlesStr = new String[titles.size()];
                        titlesStr = titles.toArray(titlesStr);
                    }
                }).build();

        new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_vault_rename)
                .items(titlesStr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        vaultSelectionTemp = titlesStr[which];
                        dialog.dismiss();
                        editText = (EditText) dialog2.getCustomView().findViewById(R.id.edit_text);
                        editText.setHint(getResources().getString(R.string.settings_vault_rename_sum));
                        InputFilter[] filterArray = new InputFilter[1];
                        // Caps typed input at 10 characters, matching the upper bound in
                        // isValidName; the lower bound of 2 is checked only on submit.
                        filterArray[0] = new InputFilter.LengthFilter(10);
                        editText.setFilters(filterArray);
                        dialog2.show();
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.settings_security_timepin_ok))
                .show();
    }

    /**
     * Shows a single list of aliases. Choosing one deletes that vault straight away, with no
     * separate confirmation step, unless it is the active vault.
     */
    private void onVaultDelete() {

        new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_vault_delete_vault)
                .items(titlesStr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // The active vault is compared by alias through
                            // Utils.getActiveVault(true); a match only shows the active-vault
                            // message and deletes nothing.
                            if (!Utils.getActiveVault(true).equals(titlesStr[which])) {
                                // Looks up the stored VAULT_NAME for the alias, which names the
                                // vault's folder under Utils.getVaultMain(). It must be read
                                // before the row is deleted, because the row is the only link from
                                // alias to folder used here.
                                Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                                        new String[]{VaultDatabaseHelper.VAULT_NAME},
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + " =?",
                                        new String[]{titlesStr[which]},
                                        null,
                                        null,
                                        null);
                                // The result of moveToNext is not checked. If no row matches,
                                // getString throws and the catch shows the failure snackbar before
                                // anything is removed.
                                cursor.moveToNext();
                                String orgVault = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME));
                                cursor.close();
                                File file = new File(Utils.getVaultMain(), orgVault);
                                // Files are purged first and the row is deleted afterwards; if
                                // purging throws, the row stays and the failure snackbar is shown.
                                Utils.purgeFile(file);
                                database.delete(VaultDatabaseHelper.TABLE_NAME,
                                        VaultDatabaseHelper.VAULT_NAME_ALIAS + " =?",
                                        new String[]{titlesStr[which]});
                                Utils.backupDatabase();
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_vault_deleted))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            } else {
                                SnackbarManager.show(Snackbar.with(getActivity())
                                        .type(SnackbarType.SINGLE_LINE)
                                        .text(getActivity().getString(R.string.settings_vault_active))
                                        .color(manager.getColorPrimaryDark())
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                            }
                        } catch (Exception e) {
                            SnackbarManager.show(Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .text(getActivity().getString(R.string.settings_update_failed))
                                    .color(manager.getColorPrimaryDark())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                        }
                        return true;
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Rebuilds titlesStr with the current handle, without fetching a new one
                        // as the other two dismiss listeners do.
                        String[] columns = {
                                VaultDatabaseHelper.VAULT_NAME_ALIAS};

                        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                                columns,
                                null,
                                null,
                                null,
                                null,
                                null
                        );

                        int i = 0;
                        titles = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
                            if (!name.equals("__FakeVault__")) {
                                titles.add(i, name);
                                i++;
                            }
                        }

                        cursor.close();

                        titlesStr = new String[titles.size()];
                        titlesStr = titles.toArray(titlesStr);
                    }
                })
                .positiveText(getResources().getString(R.string.settings_vault_delete))
                .show();
    }

    /**
     * Reads every alias, including "__FakeVault__", into a fixed array of 999 slots and compares
     * the candidate with equalsIgnoreCase. Unfilled slots are null, and equalsIgnoreCase(null) is
     * false, so they never match. An empty table returns true. With "Main" and "Work" stored,
     * "WORK" gives false and "Home" gives true.
     */
    private boolean isNameUnique(String vaultNameAliasStr) {
        //QUERY DATABASE FOR VAULT NAME ALIASES
        String[] vaultNames = new String[999];
        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME,
                new String[]{VaultDatabaseHelper.VAULT_NAME_ALIAS},
                null,
                null,
                null,
                null,
                null
        );

        //ADD ALL NAMES TO AN ARRAY
        int i = 0;
        boolean flag = true;
        while (cursor.moveToNext()) {
            vaultNames[i] = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
            i++;
        }
        cursor.close();
        if (i != 0) {
            //CHECK IF A NAME EXISTS
            for (int x = 0; x < vaultNames.length; x++) {
                if (vaultNameAliasStr.equalsIgnoreCase(vaultNames[x])) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }
        return true;
    }

    /**
     * Accepts names of 2 to 10 characters inclusive: "A" or an 11-character name gives false,
     * "Photos" gives true. The characters themselves are not checked, so spaces and symbols pass.
     */
    public boolean isValidName(String name) {
        int flag = 1;
        boolean test;
        if (name.length() <= 1 || name.length() > 10) {
            flag = 0;
        }
        if (flag == 1) {
            test = true;
        } else {
            test = false;
        }
        return test;
    }

    /**
     * Shows an indefinite multi-line snackbar whose action opens PremiumActivity with a slide from
     * the right; nothing is bought or unlocked here.
     */
    public void showPremiumDialog() {
        SnackbarManager.show(Snackbar.with(getActivity())
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.buy_pro_text))
                .color(manager.getColorPrimaryDark())
                .actionLabel(getResources().getString(R.string.buy_pro_action_text))
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        Intent intent = new Intent(Andrognito.context, PremiumActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so the slide animation applies to that
                        // launch.
                        getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }
                })
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE));
    }

    /**
     * Reopens the handle each time the fragment starts, pairing with the close in onStop, so
     * handlers that run after a stop and restart have an open database.
     */
    @Override
    public void onStart() {
        super.onStart();
        database = vaultDatabaseHelper.getWritableDatabase();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the handle only if it exists and is open; any exception from closing is ignored.
        try {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        } catch (Exception exc) {
        }
    }

}//END OF CLASS
