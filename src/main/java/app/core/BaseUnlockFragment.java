/*
 * Base for unlock screens: it binds to the host activity as an UnlockFragmentListener, loads lock
 * settings from storage and prefs into public fields, plays a warning clip after repeated
 * failures, and runs a lockout countdown. storage and prefs must be assigned before loadSettings,
 * and setupToolbar must run before it so that patternMode picks the right code. loadSettings
 * writes a default back for each missing setting, then derives soundThreshold and maxAttempts.
 * startLockTimer swaps timerLayout and lockLayout while a lockout is active and calls
 * onTimerFinished when it ends; onDetach cancels that timer and releases the media player.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import com.lanvozo.andrognito.R;

public abstract class BaseUnlockFragment extends BaseFragment {

    /**
     * failedCount is the stored number of wrong attempts; maxAttempts is derived in loadSettings
     * from a 1-based setting plus a pattern-lock bonus.
     */
    public int failedCount, maxAttempts;
    /**
     * Minimum failedCount at which playUnlockSound plays the clip; computed in loadSettings.
     */
    private int soundThreshold;
    /**
     * lockKey holds the fallback code in pattern mode and the session code otherwise.
     */
    public String lockMessage, unlockHint, lockKey;
    public boolean fingerprintEnabled, timeCodeEnabled, hapticEnabled, showHints, autoSubmit, lockEnabled;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public UnlockFragmentListener flowController;
    protected TextView timerText;
    private boolean soundEnabled;
    protected RelativeLayout timerLayout, lockLayout;
    /**
     * Exists only after loadSettings ran with sound enabled; releasePlayer frees it and sets it to
     * null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Only one countdown is kept: startLockTimer cancels the previous one before replacing it, and
     * onDetach cancels it for good.
     */
    private CountDownTimer lockTimer;
    public boolean patternMode, resetPinOnResume;
    /** True when this screen was opened as the alternative to fingerprint unlock. */
    public boolean alternateSelection;
    public LockSettingsStore storage;
    public SecurityPrefs prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnlockFragmentListener) {
            flowController = (UnlockFragmentListener) context;
        } else {
            // Attaching to any other context fails at once, so flowController never holds a wrong
            // type.
            throw new RuntimeException(context.toString()+ " must implement UnlockFlowController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lockTimer != null) {
            lockTimer.cancel();
            lockTimer = null;
        }
        releasePlayer();
        flowController = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The unlock setup: besides the action bar, the first flag puts the screen in the fingerprint
     * lock's fallback mode, in which loadSettings checks the fallback code.
     */
    @Override
    protected void setupToolbar(boolean alternate, boolean showTitle, CharSequence title, CharSequence subtitle) {
        patternMode = alternate;
        super.setupToolbar(alternate, showTitle, title, subtitle);
    }

    protected void bindHeader(ImageView imgProfile, ProfileTextView tvName, ProfileTextView tvId) {
        ImageLoader imageLoader = new GlideImageLoader(getActivity());
        Uri photoUrl = UserSession.getInstance().getPhotoUri();
        // The photo is only requested when a URI exists, passing default_user and a
        // CircleTransform; without a URI the view keeps whatever image it already shows.
        if (photoUrl != null) {
            imageLoader.load(photoUrl, imgProfile, R.drawable.default_user, new CircleTransform(AndrognitoApplication.getAppContext()));
        }
        String displayName = UserSession.getInstance().getDisplayName();
        if (!TextUtils.isEmpty(displayName)) {
            tvName.setText(displayName);
        } else {
            tvName.setText(ResourceUtils.getString(R.string.userNameLabel));
        }
        String idString = UserSession.getInstance().getUid();
        if (!TextUtils.isEmpty(idString)) {
            tvId.setText(MathUtils.format(idString));
        } else {
            tvId.setText("");
        }
    }

    /**
     * Reads every lock setting into fields; storage and prefs must already be set, or the first
     * call throws a NullPointerException.
     */
    protected void loadSettings() {
        // patternMode comes from setupToolbar, so that must be called first for the fallback code
        // to be chosen.
        if (patternMode) {
            lockKey = storage.getFallbackCode();
        } else {
            lockKey = storage.getSessionCode();
        }
        String lockType = storage.getLastToken();
        unlockHint = prefs.getPasswordFlag();
        lockMessage = prefs.getStatusCode();
        // Every true/false setting below follows one rule: a null value writes "false" back and
        // yields false, otherwise Boolean.parseBoolean decides, so any text but a case-insensitive
        // "true" gives false.
        String showVibrate = prefs.getOwnerId();
        String showHaptic = prefs.getSmsOrigin();
        String showWrongPasscodeHint = prefs.getFcmCode();
        String showAutoSubmit = prefs.getUserAliasValue();
        String showFingerprint = storage.getInstallId();
        String showSound = prefs.getPasswordAccount();
        String soundOn = prefs.getInstallAliasToken();
        String sound = storage.getRefreshAuth();
        String autoSubmitThresh = prefs.getUserBearer();
        String soundThresh = storage.getClientUserAgent();

        // Time-based PIN settings initial setup
        if (showVibrate == null) {
            prefs.setRoot("false");
            timeCodeEnabled = false;
        } else {
            timeCodeEnabled = Boolean.parseBoolean(showVibrate);
        }
        // Haptic feedback settings initial setup
        if (showHaptic == null) {
            prefs.setSmsOrigin("false");
            hapticEnabled = false;
        } else {
            hapticEnabled = Boolean.parseBoolean(showHaptic);
        }
        // Wrong passcode hint settings initial setup
        if (showWrongPasscodeHint == null) {
            prefs.setPasswordFlag("false");
            showHints = false;
        } else {
            showHints = Boolean.parseBoolean(showWrongPasscodeHint);
        }
        // Auto submit settings initial setup
        if (showAutoSubmit == null) {
            prefs.setUserAlias("false");
            autoSubmit = false;
        } else {
            autoSubmit = Boolean.parseBoolean(showAutoSubmit);
        }
        // Fingerprint settings initial setup
        if (showFingerprint == null) {
            storage.setInstallId("false");
            fingerprintEnabled = false;
        } else {
            fingerprintEnabled = Boolean.parseBoolean(showFingerprint);
        }
        // Enable sound settings initial setup
        if (showSound == null) {
            prefs.setAccountAlias("false");
            soundEnabled = false;
        } else {
            soundEnabled = Boolean.parseBoolean(showSound);
        }
        // A missing or non-numeric sound level is stored as "0" and treated as level 0.
        int soundThreshVal = 0;
        if (soundOn == null) {
            prefs.setPasswordFlagValue("0");
            soundThreshVal = 0;
        } else {
            // Threshold for playing sound
            try {
                soundThreshVal = Integer.parseInt(soundOn);
            } catch (NumberFormatException nfe) {
                prefs.setPasswordFlagValue("0");
                soundThreshVal = 0;
            }
        }
        // Levels 0, 1 and 2 map to thresholds 2, 3 and 4; any other number leaves soundThreshold
        // as it was. Example: level "1" with a pattern lock gives 3 + 1 = 4 failures.
        switch (soundThreshVal) {
            case 0:
                soundThreshold = 2;
                break;
            case 1:
                soundThreshold = 3;
                break;
            case 2:
                soundThreshold = 4;
                break;
        }
        if (StringUtils.equals(lockType, "pattern")) {
            soundThreshold++;
        }
        int attemptsVal = 0;
        if (autoSubmitThresh == null) {
            prefs.setMediaUrl("1");
            attemptsVal = 0;
        } else {
            // Number of attempts
            try {
                // The setting is 1-based, so subtracting 1 maps "1", "2", "3" onto cases 0, 1, 2;
                // a missing or invalid value is stored as "1".
                attemptsVal = Integer.parseInt(autoSubmitThresh) - 1;
            } catch (NumberFormatException nfe) {
                prefs.setMediaUrl("1");
                attemptsVal = 0;
            }
        }
        // Example: setting "2" gives case 1, so 4 attempts, and a pattern lock adds 2 for 6.
        // Values outside 1-3 skip the switch and keep the previous maxAttempts.
        switch (attemptsVal) {
            case 0:
                maxAttempts = 3;
                break;
            case 1:
                maxAttempts = 4;
                break;
            case 2:
                maxAttempts = 5;
                break;
        }
        if (StringUtils.equals(lockType, "pattern")) {
            maxAttempts += 2;
        }
        // Current number of wrong attempts
        if (soundThresh == null) {
            storage.setClientUserAgent("0");
            failedCount = 0;
        } else {
            // An unreadable count is reset to 0 in both the field and storage, so the next load
            // reads a valid number.
            try {
                failedCount = Integer.parseInt(soundThresh);
            } catch (NumberFormatException nfe) {
                failedCount = 0;
                storage.setClientUserAgent("0");
            }
        }
        // Shuffled PIN pad settings
        if (sound == null) {
            storage.setRefreshAuth("false");
            resetPinOnResume = false;
        } else {
            resetPinOnResume = Boolean.parseBoolean(sound);
        }

        // Releasing first means a reload never leaves the earlier player unreleased; a new one is
        // made only when sound is enabled.
        releasePlayer();
        if (soundEnabled) {
            mediaPlayer = MediaPlayer.create(AndrognitoApplication.getAppContext(), R.raw.toastbreak);
        }
    }

    /**
     * Decides whether the lockout that began at lastTime (epoch milliseconds) is over; if not,
     * shows lockLayout and counts down the rest, measured from the stored boot timestamp.
     */
    public void startLockTimer(long lastTime) {
        long currentTime = System.currentTimeMillis();
        long lockTime = 0;
        int lockIntervalVal = 1;
        // Lockout length setting: missing or non-numeric values are stored as "1" and read as 1.
        if (prefs.getPasswordKey() == null) {
            prefs.setWebToken("1");
            lockIntervalVal = 1;
        } else {
            try {
                lockIntervalVal = Integer.parseInt(prefs.getPasswordKey());
            } catch (NumberFormatException nfe) {
                prefs.setWebToken("1");
                lockIntervalVal = 1;
            }
        }
        // 1, 2 and 3 mean 15, 30 and 60 minutes; any other value leaves lockTime at 0, so the
        // lockout counts as over unless lastTime is in the future.
        if (lockIntervalVal == 1) {
            lockTime = TimeUnit.MINUTES.toMillis(15);
        } else if (lockIntervalVal == 2) {
            lockTime = TimeUnit.MINUTES.toMillis(30);
        } else if (lockIntervalVal == 3) {
            lockTime = TimeUnit.MINUTES.toMillis(60);
        }
        // Expired lockout: the flag stored through setInstallId, which loadSettings reads as
        // fingerprintEnabled, is turned off.
        if (currentTime - lastTime >= lockTime) {
            storage.setInstallId("false");
        } else {
            timerLayout.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);

            long startTime = 0;
            try {
                // Long.parseLong also throws NumberFormatException for null, so a missing
                // timestamp restarts the count at now and stores it.
                startTime = Long.parseLong(storage.getBootTimestamp());
            } catch (NumberFormatException nfe) {
                startTime = System.currentTimeMillis();
                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }

            // Example: a 15-minute lockout whose start was stored 5 minutes ago counts down the
            // remaining 10 minutes (600,000 ms).
            long endTime = lockTime - (System.currentTimeMillis() - startTime);
            if (lockTimer != null) {
                lockTimer.cancel();
            }
            lockTimer = new CountDownTimer(endTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows minutes and seconds modulo 60, dropping hours: 125,000 ms gives
                    // "02:05", and a full 60-minute value would show "00:00".
                    String text = String.format(Locale.US, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    timerText.setText(text);
                }

                @Override
                public void onFinish() {
                    // Restores the normal layout and clears the stored flag as an expired lockout
                    // does, then hands over to the subclass.
                    lockLayout.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.VISIBLE);
                    storage.setInstallId("false");
                    onTimerFinished();
                }
            }.start();
        }
    }

    protected abstract void onTimerFinished();

    /**
     * Plays the clip only when sound is enabled and failedCount has reached soundThreshold; with
     * no player nothing plays.
     */
    public void playUnlockSound() {
        if (soundEnabled) {
            if (failedCount >= soundThreshold) {
                // Play sound
                try {
                    if (mediaPlayer != null) {
                        // A clip still playing is stopped and replaced by a fresh player, so each
                        // call starts the sound from the beginning.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.toastbreak);
                        }
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    // Playback errors are logged and swallowed so a failed sound never interrupts
                    // the unlock flow.
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
