/*
 * A PIN unlock screen that wires a PIN pad to a background check and reacts to its outcome.
 * onViewCreated sets up storage, prefs, the main-thread Handler and the pad listener. onResume
 * loads settings, computes the time codes, resumes the lock timer when fingerprintEnabled is set,
 * and closes the activity when no lockKey is present. Entered PINs go through PinUnlockListener to
 * PinUnlockCheckTask, which reads timeCodeFirst, timeCodeSecond, strictMatching and the inherited
 * flags from here and calls back into onWrongPin, finishUnlock or finishLockedOut.
 * computeTimeCodes builds the codes from the clock or the date according to three stored settings.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Calendar;

import app.core.AndrognitoApplication;
import app.core.BaseUnlockFragment;
import app.core.CustomSnackbar;
import app.core.ErrorLogger;
import app.core.IndicatorDots;
import app.core.LockSettingsStore;
import app.core.MathUtils;
import app.core.PinListener;
import app.core.PinLockView;
import app.core.ProfileTextView;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.ToastUtils;

/**
 * PIN unlock screen.
 */
public class PinUnlockFragment extends BaseUnlockFragment {

    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.profile_name)
    ProfileTextView mProfileName;
    @BindView(R.id.profile_email)
    ProfileTextView mProfileEmail;
    @BindView(R.id.colorize_view)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.main_content_view)
    CoordinatorLayout mMainContentView;

    /**
     * Created in onViewCreated; PinUnlockCheckTask posts its results through it, so it must exist
     * before any PIN is entered.
     */
    Handler
            mainHandler;

    /**
     * Compared as plain strings against the entered PIN and null until computeTimeCodes sets them;
     * in day/month mode computeTimeCodes assigns only timeCodeFirst.
     */
    String timeCodeFirst;
    String timeCodeSecond;
    /** With time codes on, whether the stored PIN is accepted besides the time codes. */
    boolean strictMatching;

    /**
     * One listener per fragment, created with the fragment; it is the route by which
     * PinUnlockCheckTask reaches this instance.
     */
    private PinListener pinListener = new PinUnlockListener(this);

    /**
     * Create a new instance with the alternate auth flag.
     *
     * @param fingerprintAlternate true if PIN page was reached from fingerprint alternate button
     */
    public static PinUnlockFragment newInstance(boolean fingerprintAlternate) {
        PinUnlockFragment fragment = new PinUnlockFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated, or the flag is lost.
        args.putBoolean("fingerprint_alternate_selection", fingerprintAlternate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_unlock_pin, container, false);
        // Assigns the @BindView fields and the forgot-PIN click handler from the inflated layout;
        // those views are null until this runs.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MathUtils.setAccount(FirebaseAuth.getInstance().ˏ());
        storage = LockSettingsStore.getInstance();
        prefs = SecurityPrefs.getInstance();

        // Handler for posting PIN check results back to the main thread
        mainHandler = new Handler(Looper.getMainLooper());

        // These views are looked up in the hosting activity's layout, not in this fragment's, so
        // the activity must contain them.
        lockLayout = (RelativeLayout) getActivity().findViewById(R.id.pinLayout);
        timerLayout = (RelativeLayout) getActivity().findViewById(R.id.fingerprint_layout);
        timerText = (TextView) getActivity().findViewById(R.id.hint_text);

        // Read the fingerprint_alternate flag if provided
        if (getArguments() != null) {
            // With no arguments the field keeps its inherited value. It must be read before
            // setupToolbar, which takes it as input.
            alternateSelection = getArguments().getBoolean("fingerprint_alternate_selection");
        }

        setupToolbar(alternateSelection, true, null, null);

        // Wire PIN pad listener and dots
        mPinLockView.setPinLockListener(pinListener);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh header
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
        // Runs before any of the flags below are read.
        loadSettings();

        // Compute time-based unlock codes if enabled
        if (timeCodeEnabled) {
            // A null setting is replaced with "1" both locally and in prefs; text that is not an
            // integer is handled later, in computeTimeCodes.
            String timeCodeModeStr = prefs.getPhotoPath();
            String taskModeStr = prefs.getMediaUrl();
            String formatStr = prefs.getFolderId();

            if (timeCodeModeStr == null) {
                prefs.setFolderId("1");
                timeCodeModeStr = "1";
            }
            if (taskModeStr == null) {
                prefs.setOwnerId("1");
                taskModeStr = "1";
            }
            if (formatStr == null) {
                prefs.setPhotoPath("1");
                formatStr = "1";
            }
            computeTimeCodes(timeCodeModeStr, taskModeStr, formatStr);
        }

        // Check time-based lock
        if (fingerprintEnabled) {
            // With fingerprintEnabled set, the timer resumes from the stored start time rather
            // than from now. Long.parseLong throws NumberFormatException for both null and bad
            // text, so a missing or unparsable timestamp is replaced with the current time and
            // saved.
            long bootTime = 0L;
            try {
                bootTime = Long.parseLong(storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                bootTime = System.currentTimeMillis();
                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            startLockTimer(bootTime);
        }

        // Wipe the PIN pad on resume when the setting asks for it
        if (resetPinOnResume) {
            mPinLockView.reset();
        }

        // Guard: if no session data is available, exit
        if (lockKey == null) {
            // Checked last, after the timer and time-code steps; nothing above returns early, so
            // closing the activity is the final step on this path.
            ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.prefs_field_missing), Toast.LENGTH_LONG);
            MathUtils.closeActivity(getActivity());
        }
    }

    /**
     * Forwards the forgot-PIN tap to the unlock flow for the "pin" page.
     */
    @OnClick(R.id.forgot_pin_text)
    public void onForgotPinClicked() {

        // Without a flow controller the tap does nothing.
        if (flowController != null) {

            flowController.showForgotCredential(
                    "pin",
                    alternateSelection
            );

        }

    }

    /**
     * Compute the two time-based unlock codes, resetting unparsable settings to their defaults.
     */
    private void computeTimeCodes(String timeCodeModeStr, String taskModeStr, String formatStr) {
        // Each setting that is not an integer falls back to 1 and is rewritten in prefs. An
        // integer timeCodeMode other than 1 or 2, or a taskMode outside 1–4, matches no branch
        // below and leaves the codes unchanged; any format other than 1 means 24-hour.
        int timeCodeMode;
        try {
            timeCodeMode = Integer.parseInt(timeCodeModeStr);
        } catch (NumberFormatException e) {
            timeCodeMode = 1;
            prefs.setFolderId("1");
        }

        int format;
        try {
            format = Integer.parseInt(formatStr);
        } catch (NumberFormatException e) {
            format = 1;
            prefs.setPhotoPath("1");
        }

        int taskMode;
        try {
            taskMode = Integer.parseInt(taskModeStr);
        } catch (NumberFormatException e) {
            taskMode = 1;
            prefs.setOwnerId("1");
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case and false for all
        // other text; only a null setting defaults to true, and that default is saved.
        String strictMatchingStr = prefs.getWebToken();
        if (strictMatchingStr == null) {
            strictMatching = true;
            prefs.setVerifyState("true");
        } else {
            try {
                strictMatching = Boolean.parseBoolean(strictMatchingStr);
            } catch (Exception e) {
                strictMatching = true;
                prefs.setVerifyState("true");
            }
        }

        // Mode 1 uses the clock: format 1 reads HOUR (0–11), while any other format reads
        // HOUR_OF_DAY (0–23).
        if (timeCodeMode == 1) {
            Calendar c = Calendar.getInstance();
            int currentHour;
            if (format == 1) currentHour = c.get(Calendar.HOUR);
            else currentHour = c.get(Calendar.HOUR_OF_DAY);

            int minutes = c.get(Calendar.MINUTE);
            // The second code is for the following minute and is accepted alongside the current
            // one. Example, 12-hour format at 11:59: nextMinutes is 0, so nextHour is (11+1)%12 =
            // 0, which is then shown as 12.
            int nextMinutes = (minutes + 1) % 60;
            int nextHour = nextMinutes == 0 ? (currentHour + 1) % (format == 1 ? 12 : 24) : currentHour;

            String hr = String.valueOf(currentHour);
            // In 12-hour format hour 0 is shown as 12, for both the current and the next hour.
            if (currentHour == 0 && format == 1) hr = String.valueOf(12);
            String min = String.valueOf(minutes);
            String nextMin = String.valueOf(nextMinutes);
            String nextHr = String.valueOf(nextHour);
            if (nextHour == 0 && format == 1) nextHr = String.valueOf(12);

            // Padding makes every part exactly two digits, which the charAt(0)/charAt(1)
            // interleaving in task mode 4 relies on.
            if (hr.length() == 1) hr = "0" + hr;
            if (min.length() == 1) min = "0" + min;
            if (nextMin.length() == 1) nextMin = "0" + nextMin;
            if (nextHr.length() == 1) nextHr = "0" + nextHr;

            // Example at 09:45, next minute 09:46: mode 1 gives 0945/0946, mode 2 reverses them to
            // 5490/6490, mode 3 gives 4509/4609, and mode 4 interleaves hour and minute digits to
            // give 0495/0496.
            if (taskMode == 1) {
                timeCodeFirst = hr + min;
                timeCodeSecond = nextHr + nextMin;
            } else if (taskMode == 2) {
                timeCodeFirst = hr + min;
                StringBuilder tempFirst = new StringBuilder(timeCodeFirst);
                tempFirst.reverse();
                timeCodeFirst = tempFirst.toString();

                timeCodeSecond = nextHr + nextMin;
                StringBuilder tempSecond = new StringBuilder(timeCodeSecond);
                tempSecond.reverse();
                timeCodeSecond = tempSecond.toString();
            } else if (taskMode == 3) {
                timeCodeFirst = min + hr;
                timeCodeSecond = nextMin + nextHr;
            } else if (taskMode == 4) {
                timeCodeFirst = "" + hr.charAt(0) + min.charAt(0)
                        + hr.charAt(1) + min.charAt(1);
                timeCodeSecond = "" + nextHr.charAt(0) + nextMin.charAt(0)
                        + nextHr.charAt(1) + nextMin.charAt(1);
            }
        } else if (timeCodeMode == 2) {
            // Mode 2 uses the date: the day of month goes in the hr slot and the month goes in the
            // min slot (Calendar.MONTH counts from 0, hence the +1). The four task orderings are
            // the same. Example, 7 March: mode 1 gives "0703" and mode 3 gives "0307".
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH) + 1;

            String hr = String.valueOf(day);
            String min = String.valueOf(month);

            if (hr.length() == 1) hr = "0" + hr;
            if (min.length() == 1) min = "0" + min;

            if (taskMode == 1) {
                timeCodeFirst = hr + min;
            } else if (taskMode == 2) {
                timeCodeFirst = hr + min;
                StringBuilder tempFirst = new StringBuilder(timeCodeFirst);
                tempFirst.reverse();
                timeCodeFirst = tempFirst.toString();
            } else if (taskMode == 3) {
                timeCodeFirst = min + hr;
            } else if (taskMode == 4) {
                timeCodeFirst = "" + hr.charAt(0) + min.charAt(0)
                        + hr.charAt(1) + min.charAt(1);
            }
        }
    }

    @Override
    public void onTimerFinished() {
        // Reloads settings when the lock timer ends, the same step onResume takes first.
        loadSettings();
    }

    /**
     * Refresh time code values if time codes are enabled.
     */
    final void refreshTimeCodes() {
        // PinUnlockCheckTask calls this on a pool thread just before its checks, so the codes
        // match the moment the PIN is submitted. It repeats onResume's null defaults.
        if (timeCodeEnabled) {
            String timeCodeModeStr = prefs.getPhotoPath();
            String taskModeStr = prefs.getMediaUrl();
            String formatStr = prefs.getFolderId();

            if (timeCodeModeStr == null) {
                prefs.setFolderId("1");
                timeCodeModeStr = "1";
            }
            if (taskModeStr == null) {
                prefs.setOwnerId("1");
                taskModeStr = "1";
            }
            if (formatStr == null) {
                prefs.setPhotoPath("1");
                formatStr = "1";
            }
            computeTimeCodes(timeCodeModeStr, taskModeStr, formatStr);
        }
    }

    /**
     * Handle a user-entered PIN that did not match. Increments the retry counter,
     * starts the lockout timer if needed, and otherwise shows a snackbar that
     * clears the PIN pad when dismissed.
     */
    final void onWrongPin() {
        // The new count is written to storage through setClientUserAgent right away, before the
        // message is built.
        failedCount = failedCount + 1;
        storage.setClientUserAgent(String.valueOf(failedCount));

        // Example with maxAttempts 5: the fourth failure gives retryCount 1 and a snackbar; the
        // fifth makes failedCount 5, which is not below 5, so the lockout branch runs.
        int retryCount = maxAttempts - failedCount;
        String attemptsMessage = ResourceUtils.getQuantityString(R.plurals.failed_attempts, retryCount, retryCount);
        String message2 = ResourceUtils.getString(R.string.message_3) + " " + retryCount + " " + attemptsMessage + " " + ResourceUtils.getString(R.string.message_4);

        if (failedCount < maxAttempts) {
            ToastUtils.showCustomSnackbar(mMainContentView, message2, R.drawable.ic_account_box_black_24dp,
                    ResourceUtils.getColor(R.color.md_deep_orange_A200), Color.WHITE, new CustomSnackbar.Listener() {
                        @Override
                        public void onDismissed(CustomSnackbar customSnackbar) {
                            super.onDismissed(customSnackbar);
                            // The pad is cleared only when the snackbar is dismissed, so the
                            // entered digits stay until then.
                            mPinLockView.clear();
                        }
                    });
        } else {
            // Sets installId, records the start time and resets the stored count to 0, then starts
            // the timer from the timestamp read back from storage; a parse failure falls back to
            // now.
            storage.setInstallId("true");
            storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            storage.setClientUserAgent("0");
            long startTimer = 0;
            try {
                startTimer = Long.parseLong(storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                startTimer = System.currentTimeMillis();
                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            startLockTimer(startTimer);
        }
    }

    /**
     * Completes the unlock flow with the user flag set to true.
     */
    final void finishUnlock() {
        // Without a flow controller nothing happens, and the stored count and flag are left
        // untouched.
        if (flowController != null) {
            storage.setClientUserAgent("0");
            // This "true" value is the only difference from finishLockedOut.
            prefs.setUserBearer("true");
            flowController.initSession();
            mPinLockView.clear();
            try {
                // initSession has already run by this point; the player is stopped and released
                // only while it is playing, and any exception is logged without undoing the
                // unlock.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Completes the unlock flow after a successful PIN check, with the user flag set to false.
     */
    final void finishLockedOut() {
        if (flowController != null) {
            storage.setClientUserAgent("0");
            // PinUnlockCheckTask calls this for stored-PIN and time-code matches, while only an
            // unlockHint match reaches finishUnlock.
            prefs.setUserBearer("false");
            flowController.initSession();
            mPinLockView.clear();
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

}
