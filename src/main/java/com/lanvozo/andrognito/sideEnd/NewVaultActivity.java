/*
 * Collects a vault name and a four-digit PIN, then adds the vault as a row in the vaults table,
 * creates its folder with a .nomedia marker, and backs up the database and preferences. When the
 * PIN-disabled checkbox is ticked, createVault does all of this at once. Otherwise createVault
 * only fades out the first button and hands off to SubmitFadeOutListener, and confirmVault later
 * writes the row once the confirm PIN matches. confirmVault reads the vaultName and vaultPin
 * fields that createVault filled in, so it has to run after createVault. Each resume checks the
 * login session, and each touch resets the inactivity timer.
 */
package com.lanvozo.andrognito.sideEnd;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.AppUtils;
import com.lanvozo.andrognito.backEnd.PrefsManager;
import com.lanvozo.andrognito.backEnd.VaultDbHelper;
import com.lanvozo.andrognito.sideEnd.timer.InactivityTimer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.material.widget.CheckBox;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class NewVaultActivity extends Activity {

    /**
     * Kept in a field so that onDestroy can cancel the endless logo animation.
     */
    private com.nineoldandroids.animation.ValueAnimator logoAnimator;

    private ThemeManager themeHelper;
    private PrefsManager prefs;
    VaultDbHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Filled in by createVault and read later by confirmVault. Both are null until createVault has
     * run.
     */
    private String vaultName, vaultPin;
    RelativeLayout vaultLayout, vaultConfirmLayout;
    FloatingActionButton nextButton, nextConfirmButton;
    MaterialEditText nameInput = null;
    MaterialEditText pinInput = null;
    MaterialEditText pinConfirmInput = null;
    CheckBox vaultCheckBox = null;
    InactivityTimer inactivityTimer;
    /**
     * Static, so every instance shares it. It holds the time of the last back press for the
     * two-second double-press exit.
     */
    private static long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PrefsManager.getInstance();
        themeHelper = ThemeManager.getInstance(Andrognito.appContext);
        // The theme has to be set before setContentView, so that the layout is inflated with the
        // theme's attributes.
        setTheme(themeHelper.getCurrentTheme());
        setContentView(R.layout.activity_new_vault);

        // setStatusBarColor and setNavigationBarColor only exist from API 21 (Lollipop), so older
        // devices keep their default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flat_dark));
            window.setNavigationBarColor(getResources().getColor(R.color.flat));
        }

        vaultCheckBox = (CheckBox) findViewById(R.id.vaultCheckbox);
        nameInput = (MaterialEditText) findViewById(R.id.vaultName);
        pinInput = (MaterialEditText) findViewById(R.id.vaultPin);
        pinConfirmInput = (MaterialEditText) findViewById(R.id.vaultPinConfirm);
        ImageView logo_view = (ImageView) findViewById(R.id.logo);
        vaultLayout = (RelativeLayout) findViewById(R.id.vault);
        vaultConfirmLayout = (RelativeLayout) findViewById(R.id.vaultConfirm);
        vaultCheckBox.setOnCheckedChangeListener(new VaultCheckListener(NewVaultActivity.this));
        // initializing the fabs
        nextButton = (FloatingActionButton) findViewById(R.id.vaultNext);
        nextConfirmButton = (FloatingActionButton) findViewById(R.id.vaultNextConfirm);
        // initializing the vault database
        dbHelper = VaultDbHelper.getInstance(Andrognito.appContext);
        // This one writable handle serves both the name lookups in isNameAvailable and both insert
        // paths.
        database = dbHelper.getWritableDatabase();
        nextButton.setOnClickListener(new VaultNextClickListener(NewVaultActivity.this));
        nextConfirmButton.setOnClickListener(new VaultConfirmClickListener(NewVaultActivity.this));
        animateLogo(logo_view);
        applyTheme();
    }

    private void applyTheme() {
        nextButton.setColorNormal(themeHelper.getColorAccent());
        nextButton.setColorPressed(themeHelper.getColorAccentDark());
        nextConfirmButton.setColorNormal(themeHelper.getColorAccent());
        nextConfirmButton.setColorPressed(themeHelper.getColorAccentDark());
        nameInput.setPrimaryColor(themeHelper.getColorPrimary());
        nameInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinInput.setPrimaryColor(themeHelper.getColorPrimary());
        pinInput.setBaseColor(getResources().getColor(R.color.flat_light));
        pinConfirmInput.setPrimaryColor(themeHelper.getColorPrimary());
        pinConfirmInput.setBaseColor(getResources().getColor(R.color.flat_light));
        // The name limit of 10 matches the upper bound in isValidName. isValidPin only requires at
        // least four digits.
        nameInput.setMaxCharacters(10);
        pinInput.setMaxCharacters(4);
        pinConfirmInput.setMaxCharacters(4);
    }

    public void animateLogo(final ImageView Img) {
        final ColorMatrix matrix = new ColorMatrix();
        final com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);

        // With reverse repeat mode, one full pass forward and back takes 8 seconds.
        animator.setDuration(4000L);
        animator.addUpdateListener(new VaultLogoUpdateListener(NewVaultActivity.this, matrix, Img));
        // repeat forever, reversing direction each time
        animator.setRepeatCount(-1);
        // 2 is ValueAnimator.REVERSE, so the value runs 0→1, then 1→0, and so on.
        animator.setRepeatMode(2);
        logoAnimator = animator;
        animator.start();
    }

    /**
     * Reads both inputs and picks one of three branches. Valid and unticked goes on to the confirm
     * step, valid and ticked creates the vault now, and anything else shakes the bad fields.
     */
    public void createVault() {
        String vault_prefix;
        String vault_id;
        vaultName = nameInput.getText().toString();
        vaultPin = pinInput.getText().toString();

        // No row is inserted on this branch. The vault is only written in confirmVault after the
        // PIN is typed a second time.
        if (isValidName(vaultName) && isNameAvailable(vaultName) && isValidPin(vaultPin) && !vaultCheckBox.isChecked()) {

            com.nineoldandroids.view.ViewPropertyAnimator.animate(nextButton).scaleX(0.0F).scaleY(0.0F).setDuration(400L).setListener(new SubmitFadeOutListener(NewVaultActivity.this)).start();

        } else if (isValidName(vaultName) && isNameAvailable(vaultName) && isValidPin(vaultPin) && vaultCheckBox.isChecked()) {
            // On this ticked branch isValidPin always returns true, so any PIN text is accepted.
            // The folder prefix for the name "Photos" would be "ADG_Photos".
            vault_prefix = "ADG_" + vaultName;
            // randomInRange(1111, 9999) picks one of 8889 values, for example 4821.
            vault_id = "" + randomInRange(1111, 9999);
            prefs.getState().put("CHECK", "true");
            ContentValues cv = new ContentValues();
            cv.put(VaultDbHelper.COLUMN_FOLDER, vault_prefix);
            cv.put(VaultDbHelper.COLUMN_ID, vault_id);
            cv.put(VaultDbHelper.COLUMN_NAME, vaultName);
            cv.put(VaultDbHelper.COLUMN_PIN, vaultPin);
            // Stores the checkbox state as the text "true" or "false", not as an integer.
            cv.put(VaultDbHelper.COLUMN_PIN_DISABLED, String.valueOf(vaultCheckBox.isChecked()));
            cv.put(VaultDbHelper.COLUMN_ACTIVE, "true");
            // SQLiteDatabase.insert returns -1 when the row could not be written. In that case no
            // folder is created and no backup is taken.
            if (database.insert(VaultDbHelper.TABLE_VAULTS, null, cv) == -1) {

                Toast.makeText(Andrognito.appContext, "Cannot create Vault. Please try again.", Toast.LENGTH_SHORT).show();

            } else {
                // The folder name is the same ADG_ prefix stored in COLUMN_FOLDER, which ties the
                // row to its files on disk.
                File vaultDataFolder = new File(AppUtils.getVaultsDir(), vault_prefix);
                vaultDataFolder.mkdirs();
                // An empty .nomedia file tells the Android media scanner to leave this folder out
                // of galleries.
                File no_media = new File(vaultDataFolder, ".nomedia");
                try {
                    no_media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The backups run after the row exists, so they include the new vault.
                AppUtils.backupDatabase();
                AppUtils.backupPreferences();
                com.nineoldandroids.view.ViewPropertyAnimator.animate(nextButton).scaleX(0.0F).scaleY(0.0F).setDuration(400L).setListener(new VaultCreatedListener(NewVaultActivity.this)).start();
            }
        } else {

            // The name and PIN checks are separate ifs, so both fields can shake in the same
            // attempt.
            if (!isValidName(vaultName) || !isNameAvailable(vaultName)) {
                // invalid name, shake the vaultName

                com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada)
                        .delay(400L)
                        .duration(400L)
                        .withListener(new NameShakeListener(NewVaultActivity.this))
                        .playOn(nameInput);
            }

            if (!isValidPin(vaultPin)) {
                // invalid pin, shake the vaultPin

                com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada)
                        .delay(400L)
                        .duration(400L)
                        .withListener(new PinShakeListener(NewVaultActivity.this))
                        .playOn(pinInput);
            }
        }
    }

    /**
     * Compares the second PIN with the vaultPin saved by createVault. On a match it writes the
     * row, folder, .nomedia file and backups exactly as the ticked branch of createVault does.
     */
    public void confirmVault() {
        String vaultPinConfirm = pinConfirmInput.getText().toString();
        String vault_prefix = "ADG_" + vaultName;
        String vault_id = "" + randomInRange(1111, 9999);

        // This is an exact string comparison, so "1234" and "1234 " do not match and the confirm
        // field shakes.
        if (vaultPinConfirm.equals(vaultPin)) {

            prefs.getState().put("CHECK", "true");
            ContentValues cv = new ContentValues();
            cv.put(VaultDbHelper.COLUMN_FOLDER, vault_prefix);
            cv.put(VaultDbHelper.COLUMN_ID, vault_id);
            cv.put(VaultDbHelper.COLUMN_NAME, vaultName);
            cv.put(VaultDbHelper.COLUMN_PIN, vaultPin);
            cv.put(VaultDbHelper.COLUMN_PIN_DISABLED, String.valueOf(vaultCheckBox.isChecked()));
            cv.put(VaultDbHelper.COLUMN_ACTIVE, "true");

            if (database.insert(VaultDbHelper.TABLE_VAULTS, null, cv) == -1) {

                Toast.makeText(Andrognito.appContext, "Cannot create Vault. Please try again.", Toast.LENGTH_SHORT).show();

            } else {

                File vaultDataFolder = new File(AppUtils.getVaultsDir(), vault_prefix);
                vaultDataFolder.mkdirs();
                File no_media = new File(vaultDataFolder, ".nomedia");
                try {
                    no_media.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AppUtils.backupDatabase();
                AppUtils.backupPreferences();

                // This animates the confirm button, not nextButton, because the confirm layout is
                // the one showing at this point.
                com.nineoldandroids.view.ViewPropertyAnimator.animate(nextConfirmButton).scaleX(0.0F).scaleY(0.0F).setDuration(400L).setListener(new ConfirmFadeOutListener(NewVaultActivity.this)).start();
            }

        } else {
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Tada)
                    .delay(400L)
                    .duration(400L)
                    .withListener(new ConfirmShakeListener(NewVaultActivity.this))
                    .playOn(pinConfirmInput);

        }

    }

    // true when no existing vault has this name (case-insensitive)
    private boolean isNameAvailable(String vaultName) {
        // Every name row is copied into this array. Slots that stay empty are null, and
        // equalsIgnoreCase(null) returns false, so they never count as a match.
        String[] vault_ids = new String[999];
        int i = 0;
        String[] columnId = {VaultDbHelper.COLUMN_NAME};
        Cursor cursor = database.query(VaultDbHelper.TABLE_VAULTS, columnId, null, null, null, null, null);
        while (cursor.moveToNext()) {
            vault_ids[i] = cursor.getString(cursor.getColumnIndex(VaultDbHelper.COLUMN_NAME));
            i++;
        }
        cursor.close();

        // When the table has no rows, every name is available.
        if (i != 0) {

            boolean flag = true;
            for (String name : vault_ids) {
                if (vaultName.equalsIgnoreCase(name)) {
                    flag = false;
                    break;
                }
            }
            return flag;

        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session check runs before the timer is created, so an expired session starts the
        // login screen first.
        checkSession();
        Animation animation = AnimationUtils.loadAnimation(Andrognito.appContext, R.anim.fab_grow);
        nextButton.startAnimation(animation);
        // A fresh timer is built on every resume and reset straight away.
        inactivityTimer = new InactivityTimer(NewVaultActivity.this, 3, 0);
        inactivityTimer.reset();
    }

    /**
     * Sends the user back to login when the session has expired. Otherwise it refreshes the
     * session timestamp. A missing or unparsable SESSION_TIMESTAMP counts as 0, which makes the
     * session always expired.
     */
    private void checkSession() {

        long time, session_time;
        String time_string = prefs.getState().get("SESSION_TIMESTAMP");
        if (time_string == null) {
            time = 0;
        } else {
            time = 0;
            try {
                time = Long.parseLong(time_string);
            } catch (NumberFormatException ignored) {
            }
        }

        // LOGIN_SESSION maps 1, 2 and 3 to 10, 15 and 20 minutes. For example "2" gives 15*60*1000
        // = 900000 ms. A missing value is stored as "1", and unparsable or other values fall back
        // to 10 minutes.
        String session_value = prefs.getSettings().get("LOGIN_SESSION");
        if (session_value == null) {
            prefs.getSettings().put("LOGIN_SESSION", "1");
            session_time = 10 * 60 * 1000;
        } else {

            int session_int = 1;
            try {
                session_int = Integer.parseInt(session_value);
            } catch (NumberFormatException ignored) {
            }

            if (session_int == 1)
                session_time = 10 * 60 * 1000;
            else if (session_int == 2)
                session_time = 15 * 60 * 1000;
            else if (session_int == 3)
                session_time = 20 * 60 * 1000;
            else
                session_time = 10 * 60 * 1000;
        }
        // A missing LOCK_TYPE is stored as "0". An unparsable one is reset to "0", a toast is
        // shown, and loginType stays 0.
        int loginType = 0;
        if (prefs.getSettings().get("LOCK_TYPE") == null) {
            prefs.getSettings().put("LOCK_TYPE", "0");
        } else {
            try {
                loginType = Integer.parseInt(prefs.getSettings().get("LOCK_TYPE"));
            } catch (NumberFormatException ignored) {
                prefs.getSettings().put("LOCK_TYPE", "0");
                AppUtils.showToast(NewVaultActivity.this, getString(R.string.something_wrong), Toast.LENGTH_LONG);
            }
        }

        // Expiry example: a timestamp of 1000000 with a 600000 ms session expires once the clock
        // passes 1600000, unless Andrognito.isBusy is set. Lock type 2 opens the pattern screen,
        // and any other type opens LoginActivity. Both clear the task so this screen cannot be
        // returned to.
        if (System.currentTimeMillis() > time + session_time && !Andrognito.isBusy) {

            if (loginType == 2) {
                // pattern lock
                Intent intent = new Intent(Andrognito.appContext, MainPatternLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent intent = new Intent(Andrognito.appContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }


        } else {
            // refresh the timestamp & proceed
            prefs.getState().put("SESSION_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * Accepts names of 2 to 10 characters of any kind. For example "A" fails and "Vault1" passes.
     */
    public boolean isValidName(String name) {
        boolean b = name.length() > 1 && name.length() <= 10;
        return b;
    }

    /**
     * Needs at least four characters, all digits, so "" fails on length and "12a4" fails at the
     * 'a'. A ticked checkbox makes any input pass.
     */
    public boolean isValidPin(String pin) {
        boolean b = pin.length() >= 4;

        for (int i = 0; i < pin.length(); i++) {
            char ch = pin.charAt(i);

            if (!Character.isDigit(ch)) {
                b = false;
                break;
            }
        }

        if (b || vaultCheckBox.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With min=1111 and max=9999 this becomes nextInt(8889) + 1111, which covers 1111 to 9999
     * inclusive. A new Random is created on each call.
     */
    public int randomInRange(int min, int max) {
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Every touch event, including moves, resets the inactivity timer, so idle time is counted
        // from the last touch.
        super.dispatchTouchEvent(ev);
        inactivityTimer.reset();

        return false;
    }

    @Override
    public void onBackPressed() {

        // Without the FROM_NAV extra, leaving takes two presses within 2000 ms. For example,
        // presses at t and t+1500 exit, while presses at t and t+2500 only show the toast again.
        // With the extra, one press goes back.
        if (!getIntent().getBooleanExtra("FROM_NAV", false)) {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the endlessly repeating animator from updating the logo after the
        // activity is destroyed.
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        super.onDestroy();
    }
}
