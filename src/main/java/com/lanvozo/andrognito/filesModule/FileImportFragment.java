/*
 * Gates files shared in from another app behind PIN entry, then queues them for import into a
 * vault the user picks. onResume loads the vault aliases and the settings. It computes a
 * time-based PIN when that option is on and restores any active lockout. Each edit of the PIN
 * field reaches onTextChanged. A correct 4-character PIN posts this fragment as a Runnable after a
 * random delay, and run opens a vault list. Picking a vault loads it, turns the intent's stream
 * Uris into FileItem entries in FileImport.bucketList, and replaces this fragment with
 * FileImportBucket. Wrong PINs are counted in secPref2 until the limit, which starts a timed block
 * shown by ifBlocked.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cengalabs.flatui.FlatUI;
import com.cengalabs.flatui.views.FlatEditText;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FileUtil;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.backEnd.VaultDatabaseHelper;
import com.lanvozo.andrognito.filesModule.fileBrowser.FileItem;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.systemUiHelper.SystemUiHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.material.widget.CircularProgress;
import com.nineoldandroids.animation.ValueAnimator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Displayed the first time when opened through external app i.e Implicit Intent
 */
public class FileImportFragment extends Fragment implements TextWatcher, Runnable {

    /**
     * The PIN entry field; this fragment is registered as its TextWatcher, so every change to its
     * text runs onTextChanged.
     */
    private FlatEditText loginPin;
    private CircularProgress loginProgress;
    /**
     * Edit texts inside the two forgot-PIN dialogs; onForgotPin assigns them and the dialog button
     * callbacks read them.
     */
    private EditText pin, ans;
    private TextView loginInfo, forgotPin;
    private RelativeLayout loginLayout, blockLayout;
    private MaterialDialog dialog2;
    private View layout;
    /**
     * Options loaded from secure preferences in onResume; isBlocked is also set back to false by
     * ifBlocked once a block ends.
     */
    private boolean isBlocked, isStealthOn, isFakeFC, isTimePinOn, isVaultSpoof;
    private FragmentManager fragmentManager;
    private SQLiteDatabase database;
    SystemUiHelper uiHelper;
    private ThemeManager manager;
    private ImageView logo;
    /**
     * pinStr is the PIN a login must match; with the time PIN on, timePinInit replaces it with a
     * clock- or date-derived value and may set pinAltStr for the following minute.
     */
    private String pinStr, pinFakeFC, pinStrStealth, pinAltStr;
    /**
     * attemptStr holds the singular or plural word used in the wrong-PIN message; acceptAns holds
     * the security answer typed in the forgot-PIN dialog.
     */
    private String attemptStr, acceptAns;
    /**
     * loginAttemptChoice 1, 2 or 3 maps to totalAttempts 3, 4 or 5; loginAttempts counts wrong
     * entries and mirrors BLOCK_COUNT in secPref2.
     */
    private int loginAttemptChoice, totalAttempts, loginAttempts = 0;
    Vault vault;
    ArrayList<String> titles;
    /**
     * Vault aliases in query order; the index chosen in the vault dialog is used directly on this
     * array.
     */
    String[] titlesStr;
    String vaultSelectionTemp;
    /**
     * secPref holds the user's settings (PINs, options, security question); secPref2 holds block
     * state, block count and session keys.
     */
    SecurePreferences secPref, secPref2;
    Context context;
    private VaultDatabaseHelper vaultDatabaseHelper;
    private ValueAnimator logoAnimator;
    private CountDownTimer countDownTimer;

    /**
     * Candidate delays in milliseconds, one picked at random before the vault list is shown after
     * a correct PIN.
     */
    public static final long[] LOGIN_TIME_OUT = {1000L, 1500L, 2000L, 2500L, 3000L};

    public FileImportFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept so onResume and ifBlocked can look up views in it later.
        layout = inflater.inflate(R.layout.fragment_file_import, container, false);
        return layout;
    }

    @Override
    public void onResume() {
        // All setup below is redone on every resume, so settings or a block changed while the
        // fragment was paused take effect on return.
        super.onResume();
        context = getActivity();
        FlatUI.initDefaultValues(getActivity());
        FlatUI.setDefaultTheme(FlatUI.DEEP);

        loginPin = (FlatEditText) layout.findViewById(R.id.importPin);
        loginProgress = (CircularProgress) layout.findViewById(R.id.importProgress);
        loginInfo = (TextView) layout.findViewById(R.id.importInfo1);
        forgotPin = (TextView) layout.findViewById(R.id.buttonForgotPinImport);
        loginLayout = (RelativeLayout) layout.findViewById(R.id.importLayout);
        blockLayout = (RelativeLayout) layout.findViewById(R.id.blockLayout);
        // The logo is looked up in the host activity's layout, not in this fragment's view.
        logo = (ImageView) getActivity().findViewById(R.id.logo);

        forgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPin();
            }
        });

        // Removing before adding stops repeated resumes from registering the watcher twice, which
        // would run every PIN check twice per keystroke.
        loginPin.removeTextChangedListener(this);
        loginPin.addTextChangedListener(this);

        // The database is opened once and reused across resumes; onDestroy closes it.
        if (database == null) {
            vaultDatabaseHelper = new VaultDatabaseHelper(Andrognito.context);
            database = vaultDatabaseHelper.getWritableDatabase();
        }

        // Lists every vault alias except "__FakeVault__", so that vault is never offered as an
        // import target.
        String[] columnsVault = {VaultDatabaseHelper.VAULT_NAME_ALIAS};
        Cursor cursor1 = database.query(VaultDatabaseHelper.TABLE_NAME, columnsVault, null, null, null, null, null);
        int i = 0;
        titles = new ArrayList<>();
        while (cursor1.moveToNext()) {
            String fileName = cursor1.getString(cursor1.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
            if (!fileName.equals("__FakeVault__")) {
                // i always equals the list's current size here, so this inserts at the end.
                titles.add(i, fileName);
                i++;
            }
        }
        cursor1.close();
        titlesStr = new String[titles.size()];
        titlesStr = titles.toArray(titlesStr);


        //Hide System Bars
        uiHelper = new SystemUiHelper(getActivity(), 3, 0);
        // System bars are hidden again each time the screen resumes.
        uiHelper.hide();

        //Get Preferences
        secPref = new SecurePreferences(getActivity(), "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        secPref2 = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        // Every preference read below is a string; the flags are parsed with Boolean.parseBoolean,
        // so a missing or unexpected value reads as false.
        pinStr = secPref.getString("PIN");
        pinStrStealth = secPref.getString("PIN_STEALTH");
        pinFakeFC = secPref.getString("PIN_FAKEFC");
        isTimePinOn = Boolean.parseBoolean(secPref.getString("TIMEPIN_ON"));
        isVaultSpoof = Boolean.parseBoolean(secPref.getString("VAULTSPOOF_ON"));
        isFakeFC = Boolean.parseBoolean(secPref.getString("FAKEFC_ON"));
        isStealthOn = Boolean.parseBoolean(secPref.getString("STEALTH_ON"));
        isBlocked = Boolean.parseBoolean(secPref2.getString("BLOCKED"));
        // Integer.parseInt throws NumberFormatException on a null or non-numeric string, so
        // LOGIN_ATTEMPTS must hold a number.
        loginAttemptChoice = Integer.parseInt(secPref.getString("LOGIN_ATTEMPTS"));

        totalAttempts = 0;
        // Any choice other than 1 to 3 leaves totalAttempts at 0, so the first wrong PIN makes
        // loginAttempts 1, which is not below 0, and starts a block at once.
        if (loginAttemptChoice == 1) {
            totalAttempts = 3;
        } else if (loginAttemptChoice == 2) {
            totalAttempts = 4;
        } else if (loginAttemptChoice == 3) {
            totalAttempts = 5;
        }

        // The count of wrong attempts is stored so that leaving and returning to the screen does
        // not reset it; when absent it is seeded with "0".
        String loginCountStr = secPref2.getString("BLOCK_COUNT");
        if (loginCountStr == null) {
            secPref2.put("BLOCK_COUNT", "0");
            loginAttempts = 0;
        } else
            loginAttempts = Integer.parseInt(loginCountStr);

        // The time PIN is computed from the clock at resume time, not at entry time; pinAltStr
        // adds one minute of slack, as traced in timePinInit.
        if (isTimePinOn) {
            String patternValue = secPref.getString("TIMEPIN_PATTERN");
            String modifierValue = secPref.getString("TIMEPIN_MOD");
            String formatValue = secPref.getString("TIMEPIN_FORMAT");
            timePinInit(patternValue, modifierValue, formatValue);
        }

        if (isBlocked) {
            // BLOCKED_TIME is written together with BLOCKED in onTextChanged, and Long.parseLong
            // requires it to be numeric here.
            long blockedTime = Long.parseLong(secPref2.getString("BLOCKED_TIME"));
            ifBlocked(blockedTime);
        }

        themeViews();
        // Starts the looping logo animation; onPause cancels it and the next onResume starts a new
        // one.
        animateColor(logo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fragment lifecycle runs onActivityCreated before onResume, so manager is set by the time
        // onResume calls themeViews.
        manager = ThemeManager.getInstance(Andrognito.context);
    }

    /**
     * Stylize views w.r.t the theme
     */
    public void themeViews() {
        // Depends on manager having been set in onActivityCreated.
        loginProgress.setColor(manager.getColorAccent());
    }


    // Initialize a vault
    private void initializeVault(String vaultName) {
        // Maps the chosen alias to the stored vault name and password; only the first matching row
        // is read.
        String[] columnsVault = {VaultDatabaseHelper.VAULT_NAME, VaultDatabaseHelper.VAULT_PASS};
        String whereStr = VaultDatabaseHelper.VAULT_NAME_ALIAS + "=?";
        String[] whereStrArgs = {vaultName};
        Cursor cursor = database.query(VaultDatabaseHelper.TABLE_NAME, columnsVault, whereStr, whereStrArgs, null, null, null);
        cursor.moveToFirst();

        String vName = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_NAME));
        String vPass = cursor.getString(cursor.getColumnIndex(VaultDatabaseHelper.VAULT_PASS));
        cursor.close();

        VaultHolder vaultHolder = VaultHolder.getInstance();
        // The vault from VaultHolder is kept in the vault field, which showVaultForSelection
        // checks for null before importing.
        vault = vaultHolder.createAndRetrieveVault(vName, vPass);
    }

    /**
     * Animates the saturation from 0 (grayscale) to 1 (full color) over 4000 ms, then back,
     * forever; each frame builds a new filter from the shared matrix.
     */
    public void animateColor(final ImageView imageView) {
        final ColorMatrix matrix = new ColorMatrix();

        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(4000);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override public void onAnimationUpdate(ValueAnimator animation) {
                matrix.setSaturation(animation.getAnimatedFraction());
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imageView.setColorFilter(filter);
            }
        });
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.start();
        // Kept so onPause can cancel it; an infinite animation would otherwise keep updating the
        // logo.
        logoAnimator = animation;
    }

    /**
     * Used when a file is imported individually from a third party app into the vault
     *
     * @param intent
     */
    void handleSend(Intent intent) {

        // A single share carries one stream Uri, which FileUtil.getFile turns into a File.
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = FileUtil.getFile(Andrognito.context, imageUri);

        // If the Uri can't be turned into a File, nothing is queued and a snackbar reports the
        // failure.
        if (file != null) {
            // The PIN field is hidden once files are being queued.
            loginPin.setVisibility(View.GONE);
            if (imageUri != null) {
                handleData(file);
            }
        } else {
            SnackbarManager.show(
                    Snackbar.with(getActivity())
                            .type(SnackbarType.MULTI_LINE)
                            .text(getString(R.string.unable_import))
                            .color(getResources().getColor(R.color.flat))
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
            );
        }

    }


    /**
     * Used when multiple files are imported from a third party app into the vault
     *
     * @param intent
     */
    void handleSendMultiple(Intent intent) {
        // flag records whether any Uri failed to resolve; one failure means no file is queued at
        // all, not just the failed one.
        boolean flag = false;
        loginPin.setVisibility(View.GONE);
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A missing extra becomes an empty list, so nothing is queued and no snackbar is shown.
        if (imageUris == null)
            imageUris = new ArrayList<>();
        for (Uri uri : imageUris) {
            File file = FileUtil.getFile(Andrognito.context, uri);
            if (file == null) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Second pass: each Uri is resolved again and queued in the order received; null Uris
            // are skipped.
            for (Uri uri : imageUris) {
                if (uri != null) {
                    File file = FileUtil.getFile(Andrognito.context, uri);
                    handleData(file);
                }
            }
        } else {
            SnackbarManager.show(
                    Snackbar.with(getActivity())
                            .type(SnackbarType.MULTI_LINE)
                            .text(getString(R.string.unable_import))
                            .color(getResources().getColor(R.color.flat))
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
            );
        }
    }

    // Adds a file to the list to be imported
    void handleData(File file) {

        String mDateModified;
        // File.lastModified returns milliseconds since the epoch, or 0 if the time can't be read;
        // it is stored as a plain decimal string.
        mDateModified = String.valueOf(file.lastModified());

        FileItem fileItem = new FileItem(
                file,
                file.getName(),
                Utils.humanReadableByteCount(file.length()),
                mDateModified,
                file.getAbsolutePath(),
                "file_icon", false, true);

        // Entries are appended to the static FileImport.bucketList with no duplicate check, so
        // sharing the same file twice adds two entries.
        FileImport.bucketList.add(fileItem);

    }


    /**
     * Two dialogs chain here: the security question is shown first, and only a case-insensitive
     * match of the answer opens dialog2 to set a new PIN. dialog2 is built first so the answer
     * callback can show it.
     */
    private void onForgotPin() {

        //Get Preferences
        SecurePreferences securePref = new SecurePreferences(Andrognito.context, "reg_info_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        final String secQuestStr = securePref.getString("SEC_QUEST");
        final String secAnsStr = securePref.getString("SEC_ANS");

        dialog2 = new MaterialDialog
                .Builder(getActivity())
                .title(getResources().getString(R.string.settings_profile_pin))
                .customView(R.layout.settings_edittext, false)
                .positiveText(getResources().getString(R.string.done))
                .negativeText(getResources().getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // The new PIN is compared with the stealth and fake-FC PINs so that all
                        // three stay distinct.
                        String pinStr = pin.getText().toString();
                        String pinStealth = secPref.getString("PIN_STEALTH");
                        String pinFC = secPref.getString("PIN_FAKEFC");

                        if (pinStr.equals(pinStealth) || pinStr.equals(pinFC)) {
                            final Snackbar samePin = Snackbar.with(getActivity())
                                    .type(SnackbarType.MULTI_LINE)
                                    .text(getString(R.string.settings_security_same_pin))
                                    .color(getResources().getColor(R.color.flat))
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                            SnackbarManager.show(samePin);
                        } else if (pinStr.length() != 4 || pinStr.equals(pinStealth) || pinStr.equals(pinFC)) {
                            final Snackbar pinLength = Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .text(getActivity().getString(R.string.settings_pin_digits))
                                    .eventListener(new EventListener() {
                                        @Override
                                        public void onDismissByReplace(Snackbar snackbar) {
                                        }

                                        @Override
                                        public void onShowByReplace(Snackbar snackbar) {
                                        }

                                        @Override
                                        public void onShow(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onShown(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onDismiss(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onDismissed(Snackbar snackbar) {

                                        }
                                    })
                                    .color(getResources().getColor(R.color.flat))
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                            SnackbarManager.show(pinLength);
                        } else {
                            // Saving a fixed PIN switches the time PIN off in storage; updating
                            // the field lets the new PIN unlock this screen straight away.
                            secPref.put("PIN", pin.getText().toString());

                            secPref.put("TIMEPIN_ON", "false");
                            FileImportFragment.this.pinStr = pinStr;

                            Utils.backupSharedPref();

                            final Snackbar change = Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .eventListener(new EventListener() {
                                        @Override
                                        public void onDismissByReplace(Snackbar snackbar) {
                                        }

                                        @Override
                                        public void onShowByReplace(Snackbar snackbar) {
                                        }

                                        @Override
                                        public void onShow(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onShown(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onDismiss(Snackbar snackbar) {

                                        }

                                        @Override
                                        public void onDismissed(Snackbar snackbar) {

                                        }
                                    })
                                    .text(getActivity().getString(R.string.forgot_pin_dialog_change_success))
                                    .color(getResources().getColor(R.color.flat))
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                            SnackbarManager.show(change);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();

        // The new-PIN field accepts digits only, masks them, and is capped at 4 characters.
        pin = (EditText) dialog2.getCustomView().findViewById(R.id.edit_text);
        pin.setHint(getResources().getString(R.string.settings_profile_pin_sum));
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InputFilter[] filterArray2 = new InputFilter[1];
        filterArray2[0] = new InputFilter.LengthFilter(4);
        pin.setFilters(filterArray2);

        MaterialDialog dialog = new MaterialDialog
                .Builder(getActivity())
                .title(getResources().getString(R.string.forgot_pin_dialog_title))
                .customView(R.layout.layout_sec_quest_ans, false)
                .positiveText(getResources().getString(R.string.done))
                .negativeText(getResources().getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // The question dialog is closed before the answer is checked, so a wrong
                        // answer ends the flow with only a snackbar.
                        dialog.dismiss();
                        acceptAns = ans.getText().toString();

                        // equalsIgnoreCase makes "Paris" match "paris"; it returns false when the
                        // stored answer is null.
                        if (acceptAns.equalsIgnoreCase(secAnsStr)) {
                            dialog2.show();
                        } else {
                            final Snackbar ansFail = Snackbar.with(getActivity())
                                    .type(SnackbarType.SINGLE_LINE)
                                    .text(getString(R.string.forgot_pin_dialog_change_fail))
                                    .color(getResources().getColor(R.color.flat))
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                            SnackbarManager.show(ansFail);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();

        TextView quest = (TextView) dialog.getCustomView().findViewById(R.id.text_view);
        ans = (EditText) dialog.getCustomView().findViewById(R.id.edit_text);

        quest.setText(secQuestStr);
        ans.setHint(getResources().getString(R.string.forgot_pin_dialog_ans_hint));

        InputFilter[] filterArray1 = new InputFilter[1];
        filterArray1[0] = new InputFilter.LengthFilter(100);
        quest.setFilters(filterArray1);
        // Only the question dialog is shown here; dialog2 is shown from its positive callback.
        dialog.show();

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i1) {

    }


    /**
     * Acts only when the text is exactly 4 characters long; longer text is trimmed to 4, and
     * shorter text is ignored.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int cBefore, int cCount) {
        String pinN = charSequence.toString();

        if (pinN.length() == 4) {
            // Accepts the stored or time-based PIN, or, with the time PIN on, the next minute's
            // value; for example at 09:59 with modifier 1 both "0959" and "1000" open the vault
            // list. Nothing is accepted while blocked.
            if ((pinN.equals(pinStr) && !isBlocked) || (pinN.equals(pinAltStr) && isTimePinOn && !isBlocked)) {
                // The field is disabled so no further input is checked while the delayed vault
                // dialog is pending; the session timestamp is recorded and the wrong-attempt count
                // is reset.
                loginPin.setEnabled(false);

                // Initialize Stealth Mode
                secPref2.put("STEALTH", "false");

                // Initializing session
                secPref2.put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
                // Reset Attempts
                secPref2.put("BLOCK_COUNT", String.valueOf(0));

                // Random Progress Bar
                int time = (int) (Math.random() * LOGIN_TIME_OUT.length);
                // Math.random is in [0,1), so multiplying by 5 and truncating gives 0 to 4; e.g.
                // 0.73 gives index 3, a 2500 ms wait before run is called.
                Handler h = new Handler();
                // The Handler is created on the UI thread, so run and its dialog execute on that
                // thread after the delay.
                h.postDelayed(this, LOGIN_TIME_OUT[time]);

                loginProgress.setVisibility(View.VISIBLE);
                loginInfo.setVisibility(View.VISIBLE);

            } else {
                // Shakes the field to signal a wrong PIN.
                YoYo.with(Techniques.Tada).delay(400).duration(400).playOn(loginPin);
                loginAttempts++;

                // Picks the singular word when one attempt is left; e.g. with 3 allowed, the
                // second wrong entry leaves 3 - 2 = 1.
                if (loginAttempts == totalAttempts - 1) {
                    attemptStr = getResources().getString(R.string.attempt_toast);
                } else {
                    attemptStr = getResources().getString(R.string.attempts_toast);
                }
                final String wrongPinMessage = getResources().getString(R.string.wrong_pin_toast) + " " + (totalAttempts - loginAttempts) + " " + attemptStr + " " + getResources().getString(R.string.remaining_toast);

                // Below the limit, the new count is stored and a snackbar shows the remaining
                // tries; at the limit, a block starts.
                if (loginAttempts < totalAttempts) {

                    secPref2.put("BLOCK_COUNT", String.valueOf(loginAttempts));
                    final Snackbar pinWrong = Snackbar.with(Andrognito.context)
                            .type(SnackbarType.MULTI_LINE)
                            .text(wrongPinMessage)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .eventListener(new EventListener() {
                                @Override
                                public void onDismissByReplace(Snackbar snackbar) {
                                }

                                @Override
                                public void onShowByReplace(Snackbar snackbar) {
                                }

                                @Override
                                public void onShow(Snackbar snackbar) {
                                    // The field stays disabled while the snackbar is on screen, so
                                    // a wrong PIN can't be retried before the message goes away.
                                    loginPin.setEnabled(false);
                                }

                                @Override
                                public void onShown(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismiss(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar) {
                                    // After the snackbar is dismissed, whether by timeout or by
                                    // the action, the field is cleared and re-enabled for the next
                                    // try.
                                    loginPin.setText("");
                                    loginPin.setEnabled(true);
                                }
                            })
                            .actionLabel(getResources().getString(R.string.try_again_login_msg))
                            .actionListener(new ActionClickListener() {
                                @Override
                                public void onActionClicked(Snackbar snackbar) {
                                    // The try-again action dismisses the snackbar early, which
                                    // runs onDismissed above.
                                    SnackbarManager.dismiss();
                                }
                            })
                            .color(getResources().getColor(R.color.flat));
                    SnackbarManager.show(pinWrong, getActivity());

                } else {
                    // Reaching the limit stores the block and its start time and resets the count
                    // to 0, so the user gets the full number of tries once the block ends.
                    secPref2.put("BLOCKED", "true");
                    secPref2.put("BLOCKED_TIME", String.valueOf(System.currentTimeMillis()));
                    secPref2.put("BLOCK_COUNT", String.valueOf(0));

                    loginPin.setEnabled(false);
                    // The timestamp just stored is read back and passed on, so ifBlocked shows the
                    // block layout and starts the countdown immediately.
                    long blockedTime = Long.parseLong(secPref2.getString("BLOCKED_TIME"));
                    ifBlocked(blockedTime);
                }
            }
        } else if (pinN.length() > 4) {
            // Longer text, e.g. a pasted "123456", is cut to "1234" with the cursor at the end;
            // setText fires this method again with 4 characters, which are then checked.
            loginPin.setText(pinN.substring(0, 4));
            loginPin.setSelection(4);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /**
     * Pattern 1 builds the PIN from the clock and pattern 2 from the date; the modifier picks the
     * digit order. Every part is padded to two digits. Unknown pattern or modifier values leave
     * the stored PIN in place. All three arguments must be numeric strings.
     */
    private void timePinInit(String patternValue, String modifierValue, String formatValue) {
        int patternValInt = Integer.parseInt(patternValue);
        int modifierValInt = Integer.parseInt(modifierValue);
        int formatValInt = Integer.parseInt(formatValue);

        if (patternValInt == 1) {
            Calendar now = Calendar.getInstance();
            int hour;
            // Format 1 uses Calendar.HOUR (0 to 11, 12-hour clock); any other format uses
            // HOUR_OF_DAY (0 to 23).
            if (formatValInt == 1)
                hour = now.get(Calendar.HOUR);
            else
                hour = now.get(Calendar.HOUR_OF_DAY);
            int min = now.get(Calendar.MINUTE);
            // A clone one minute ahead gives the alternate PIN, so an entry typed just after the
            // minute turns still matches; adding to the clone leaves now unchanged.
            Calendar next = (Calendar) now.clone();
            next.add(Calendar.MINUTE, 1);
            int hourAlt;
            if (formatValInt == 1)
                hourAlt = next.get(Calendar.HOUR);
            else
                hourAlt = next.get(Calendar.HOUR_OF_DAY);
            int minAlt = next.get(Calendar.MINUTE);

            // On the 12-hour clock, hour 0 is written as 12, so 00:30 becomes "1230".
            if (hour == 0 && formatValInt == 1)
                hour = 12;
            if (hourAlt == 0 && formatValInt == 1)
                hourAlt = 12;

            String hourStr = String.valueOf(hour);
            String hourAltStr = String.valueOf(hourAlt);
            String minStr = String.valueOf(min);
            String minAltStr = String.valueOf(minAlt);
            if (hourStr.length() == 1)
                hourStr = "0" + hourStr;
            if (hourAltStr.length() == 1)
                hourAltStr = "0" + hourAltStr;
            if (minStr.length() == 1)
                minStr = "0" + minStr;
            if (minAltStr.length() == 1)
                minAltStr = "0" + minAltStr;

            // With hour "09" and minute "05": modifier 1 gives "0905", 2 reverses it to "5090", 3
            // gives "0509", and 4 interleaves the digits to "0095".
            if (modifierValInt == 1) {
                pinStr = hourStr + minStr;
                pinAltStr = hourAltStr + minAltStr;

            } else if (modifierValInt == 2) {
                pinStr = hourStr + minStr;
                StringBuffer rev = new StringBuffer(pinStr);
                rev.reverse();
                pinStr = rev.toString();

                pinAltStr = hourAltStr + minAltStr;
                StringBuffer revAlt = new StringBuffer(pinAltStr);
                revAlt.reverse();
                pinAltStr = revAlt.toString();

            } else if (modifierValInt == 3) {
                pinStr = minStr + hourStr;
                pinAltStr = minAltStr + hourAltStr;

            } else if (modifierValInt == 4) {
                pinStr = "" + hourStr.charAt(0) + minStr.charAt(0) + hourStr.charAt(1) + minStr.charAt(1);
                pinAltStr = "" + hourAltStr.charAt(0) + minAltStr.charAt(0) + hourAltStr.charAt(1) + minAltStr.charAt(1);

            }
        } else if (patternValInt == 2) {
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1. For 7 March, modifiers 1 to 4 give
            // "0703", "3070", "0307" and "0073". pinAltStr is not set for the date pattern.
            int date = now.get(Calendar.DAY_OF_MONTH);
            int mon = now.get(Calendar.MONTH) + 1;

            String dateStr = String.valueOf(date);
            String monStr = String.valueOf(mon);
            if (dateStr.length() == 1)
                dateStr = "0" + dateStr;
            if (monStr.length() == 1)
                monStr = "0" + monStr;

            if (modifierValInt == 1) {
                pinStr = dateStr + monStr;

            } else if (modifierValInt == 2) {
                pinStr = dateStr + monStr;
                StringBuffer rev = new StringBuffer(pinStr);
                rev.reverse();
                pinStr = rev.toString();

            } else if (modifierValInt == 3) {
                pinStr = monStr + dateStr;

            } else if (modifierValInt == 4) {
                pinStr = "" + dateStr.charAt(0) + monStr.charAt(0) + dateStr.charAt(1) + monStr.charAt(1);

            }
        }
    }


    /**
     * Choices 1, 2 and 3 block for 15, 30 and 60 minutes. Any other value gives 0, so the block is
     * cleared at once. Once the block has expired, the flags are cleared and the login layout is
     * shown again, as when the countdown finishes.
     */
    private void ifBlocked(long blockedTime) {

        // A block lasts blockTotalTime from blockedTime; e.g. choice 1 with a block started 10
        // minutes ago gives 600000 < 900000, so a 300000 ms countdown runs.
        long currentTime = System.currentTimeMillis();
        long blockTotalTime = 0; // variable to hold time of block duration set by user
        long remainingTime;
        // The countdown text view that onTick updates.
        final TextView timer = (TextView) layout.findViewById(R.id.blockSubtitle2);

        // Integer.parseInt requires LOGIN_TIME to hold a number.
        int blockTimeChoice = Integer.parseInt(secPref.getString("LOGIN_TIME"));

        if (blockTimeChoice == 1)
            blockTotalTime = 15 * 60 * 1000;
        else if (blockTimeChoice == 2)
            blockTotalTime = 30 * 60 * 1000;
        else if (blockTimeChoice == 3)
            blockTotalTime = 60 * 60 * 1000;

        if ((currentTime - blockedTime) >= blockTotalTime) {
            secPref2.put("BLOCKED", "false");
            isBlocked = false;
            blockLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

        } else {
            loginLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.VISIBLE);
            // The remaining time is recomputed from the stored BLOCKED_TIME rather than from the
            // parameter.
            remainingTime = blockTotalTime - (System.currentTimeMillis() - Long.parseLong(secPref2.getString("BLOCKED_TIME")));

            // Fires once per second; the reference is kept so onPause can cancel it, and the next
            // onResume starts a new timer from the stored time.
            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Shows minutes and seconds within the hour as mm:ss; e.g. 125000 ms gives 2
                    // minutes and 5 seconds, shown as "02:05".
                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),

                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    timer.setText(hms);
                }

                // Both the stored flag and the in-memory flag are cleared here; the attempt count
                // was already reset to 0 when the block began.
                public void onFinish() {
                    blockLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    secPref2.put("BLOCKED", "false");
                    isBlocked = false;
                }

            }.start();
        }
    }


    /**
     * Posted with a delay from onTextChanged after a correct PIN.
     */
    @Override
    public void run() {

        showVaultForSelection();
    }


    // Shows vaults for selection
    private void showVaultForSelection() {

        // Hides the progress views and clears the field; the empty text reaches onTextChanged but
        // its length is 0, so no check runs.
        loginProgress.setVisibility(View.GONE);
        loginInfo.setVisibility(View.GONE);
        loginPin.setText("");


        new MaterialDialog.Builder(getActivity())
                .title(R.string.file_import_select_vault)
                .items(titlesStr)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                        // which indexes titlesStr, the same array that supplied the list items, so
                        // the alias matches the row the user picked.
                        vaultSelectionTemp = titlesStr[which];
                        dialog.dismiss();

                        // Loading the vault for this alias sets the vault field checked below.
                        initializeVault(vaultSelectionTemp);

                        // The import runs only when a vault was obtained; the host activity's
                        // intent action chooses between the single-file and multi-file paths, and
                        // other actions import nothing.
                        if (vault != null) {
                            Intent intent = getActivity().getIntent();
                            String action = intent.getAction();
                            String type = intent.getType();
                            if (Intent.ACTION_SEND.equals(action) && type != null) {
                                try {
                                    handleSend(intent);
                                    fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    // Replaces this fragment in file_import_container and adds it
                                    // to the back stack, so Back returns to this screen.
                                    transaction.replace(R.id.file_import_container, new FileImportBucket(), "FILES_IMPORT_BUCKET").addToBackStack("FILES_IMPORT_BUCKET");
                                    transaction.commit();
                                } catch (Exception e) {
                                }

                            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                                try {
                                    handleSendMultiple(intent);
                                    fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    transaction.replace(R.id.file_import_container, new FileImportBucket(), "FILES_IMPORT_BUCKET").addToBackStack("FILES_IMPORT_BUCKET");
                                    transaction.commit();
                                } catch (Exception e) {
                                }
                            }
                        }
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.settings_security_timepin_ok))
                .show();

    }

    /**
     * Stops the logo animation and any block countdown while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // database is still null if onResume never ran; the resulting exception is caught and
        // ignored here.
        try {
            database.close();
        } catch (Exception ignored) {
        }
    }
}
