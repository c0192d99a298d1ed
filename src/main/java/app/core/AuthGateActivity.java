package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockBackportFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.ForgotUnlockCredentialFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternUnlockFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment;
import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinUnlockFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * The app-lock gate: shows the unlock screen for the user's lock type ("pin", "pattern",
 * "password" or "fingerprint") and lets the user through once it is passed. Opened at start (then
 * it goes on to the home screen) or when the app comes back to the foreground (relock: it just
 * closes, uncovering the screen below).
 */
public class AuthGateActivity extends BaseCalligraphyActivity implements UnlockFragmentListener {

    private static final String EXTRA_LOCK_TYPE = "gate_lock_type";
    private static final String EXTRA_RELOCK = "gate_relock";

    private String lockType;
    private boolean relock;

    /** The gate for a lock type; relock true when it covers a screen of the running app. */
    public static Intent createGateIntent(Context context, String lockType, boolean relock) {
        Intent intent = new Intent(context, AuthGateActivity.class);
        intent.putExtra(EXTRA_LOCK_TYPE, lockType);
        intent.putExtra(EXTRA_RELOCK, relock);
        return intent;
    }

    /**
     * Same as {@link #createGateIntent}; without an activity the intent is built on the
     * application context and starts a new task.
     */
    public static Intent createIntent(Activity activity, String lockType, boolean relock) {
        if (activity != null) {
            return createGateIntent(activity, lockType, relock);
        }
        Intent intent = createGateIntent(AndrognitoApplication.getAppContext(), lockType, relock);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().apply(this);
        setContentView(R.layout.activity_vault_unlock);
        lockType = getIntent() != null ? getIntent().getStringExtra(EXTRA_LOCK_TYPE) : null;
        relock = getIntent() != null && getIntent().getBooleanExtra(EXTRA_RELOCK, false);
        if (savedInstanceState != null) {
            // The fragment manager restores the unlock screen.
            return;
        }
        BaseUnlockFragment fragment = null;
        if (StringUtils.equals(lockType, "pin")) {
            fragment = PinUnlockFragment.newInstance(false);
        } else if (StringUtils.equals(lockType, "pattern")) {
            fragment = PatternUnlockFragment.newInstance(false);
        } else if (StringUtils.equals(lockType, "password")) {
            fragment = PasswordUnlockFragment.newInstance(false);
        } else if (StringUtils.equals(lockType, "fingerprint")) {
            fragment = Build.VERSION.SDK_INT >= 23
                    ? FingerprintUnlockFragment.newInstance()
                    : FingerprintUnlockBackportFragment.newInstance();
        }
        if (fragment == null) {
            // No known lock: nobody gets through; the whole task is closed.
            Toast.makeText(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.login_error_title), Toast.LENGTH_SHORT).show();
            finishAffinity();
            return;
        }
        replaceFragment(fragment, false, false);
    }

    /** The lock was passed: a relock gate closes, a start gate opens the home screen. */
    @Override
    public void initSession() {
        if (!relock) {
            Intent home = MainEntryActivity.newIntent(this);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    public void showForgotCredential(String type, boolean fromCarousel) {
        replaceFragment(ForgotUnlockCredentialFragment.newInstance(type, fromCarousel), true, true);
    }

    @Override
    public void showPasswordReset(boolean changePassword) {
        replaceFragment(PasswordResetFragment.newInstance(changePassword), true, true);
    }

    @Override
    public void showPatternReset(boolean changePattern) {
        replaceFragment(PatternResetFragment.newInstance(changePattern), true, true);
    }

    @Override
    public void showPinReset(boolean changePin) {
        replaceFragment(PinResetFragment.newInstance(changePin), true, true);
    }

    /** Shows an unlock-flow screen; screens put on the back stack are keyed by class name. */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean showAnimation) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (showAnimation) {
            transaction.setCustomAnimations(com.lanvozo.andrognito.R.anim.slide_in_right, com.lanvozo.andrognito.R.anim.slide_out_left, com.lanvozo.andrognito.R.anim.slide_in_left, com.lanvozo.andrognito.R.anim.slide_out_right);
        }
        transaction.replace(R.id.main_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * Back steps through the unlock screens; from the first one it leaves without unlocking: a
     * relock gate sends the app to the background, a start gate closes.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (relock) {
            moveTaskToBack(true);
        } else {
            finish();
        }
    }
}
