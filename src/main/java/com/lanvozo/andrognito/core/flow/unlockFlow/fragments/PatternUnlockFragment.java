/*
 * Shows a pattern lock screen and decides what each entered pattern does. Setup reads two stored
 * view options. onResume binds the profile header, loads settings and may resume a lock timer.
 * Each finished pattern is encoded, checked against three stored hashes on a pool thread, and then
 * handled back on the main thread through handler. The outcome can start a session, finish the
 * activity, or count a failed attempt, and a lockout timer starts once the count reaches
 * maxAttempts. storage, prefs, the hash fields and the mode flags are inherited from
 * BaseUnlockFragment and shared with it.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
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
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.google.firebase.auth.FirebaseAuth;

import app.core.AndrognitoApplication;
import app.core.AnimationUtils2;
import app.core.BackgroundTask;
import app.core.BaseUnlockFragment;
import app.core.ErrorHandler;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.PatternCodec;
import app.core.ProfileTextView;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.SizeFormatter;
import app.core.PasswordHasher;
import app.core.TaskPriority;
import app.core.ThreadPools;
import app.core.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Unlock content by pattern.
 *
 */
public class PatternUnlockFragment extends BaseUnlockFragment {

    @BindView(R.id.pattern_unlock_info) KerningTextView mPatternInfo;
    @BindView(R.id.pattern_unlock_view) LockPatternView mPatternLock;
    @BindView(R.id.profile_image) ImageView mProfileImage;
    @BindView(R.id.profile_name) ProfileTextView mProfileName;
    @BindView(R.id.profile_email) ProfileTextView mProfileEmail;

    /**
     * Bound to the main looper in onViewCreated and null before that. The background check posts
     * its result through it so that view updates run on the UI thread.
     */
    Handler handler;

    /**
     * Rethrows any throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The type parameter is erased, so the unchecked cast never fails and the original
        // throwable propagates unchanged, checked or not. The declared return type lets callers
        // write "throw rethrow(th)" so the compiler treats the branch as ending. For example, an
        // IOException passed in leaves applyPatternResult as that same IOException, although run
        // declares none.
        throw (T) throwable;
    }

    /**
     * Create PatternUnlockFragment instance
     */
    public static PatternUnlockFragment newInstance(boolean fingerprintEnable) {
        PatternUnlockFragment fragment = new PatternUnlockFragment();
        // The flag travels in the arguments bundle, which the fragment keeps when it is
        // re-created, and onViewCreated reads it back under the same key.
        Bundle args = new Bundle();
        args.putBoolean("fingerprint_alternate_selection", fingerprintEnable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflate main content
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pattern, container, false);
        // Fills the @BindView fields and wires the forgot-pattern click from the inflated view;
        // those fields stay null until this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Setup mode, pattern view listener and pattern view options
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app.core.MathUtils.ensureSignedIn(FirebaseAuth.getInstance().ˏ());
        storage = LockSettingsStore.getInstance();
        prefs = SecurityPrefs.getInstance();
        handler = new Handler(Looper.getMainLooper());
        // Without arguments, alternateSelection keeps whatever value it already holds.
        if (getArguments() != null) {
            alternateSelection = getArguments().getBoolean("fingerprint_alternate_selection");
        }
        setupToolbar(alternateSelection, true, null, null);
        // These three views are looked up in the host activity, not in this fragment's view, so
        // the activity layout must contain these ids.
        timerLayout = (RelativeLayout) getActivity().findViewById(R.id.timer_layout);
        lockLayout = (RelativeLayout) getActivity().findViewById(R.id.locker_layout);
        timerText = (TextView)getActivity().findViewById(R.id.timerText);

        mPatternLock.setOnPatternListener(patternListener);
        boolean tactileFeedback;
        // A null stored option defaults to "true" and is written back so later reads find a value.
        // Boolean.parseBoolean gives false for any text other than "true" in any case, so "yes"
        // turns feedback off.
        if(storage.getPrimaryOption()== null){
            storage.setPrimaryOption("true");
            tactileFeedback = true;
        }else{
            try {
                tactileFeedback = Boolean.parseBoolean(storage.getPrimaryOption());
            } catch (Exception e) {
                tactileFeedback = true;
                storage.setPrimaryOption("true");
            }
        }

        boolean tactileStealth;
        // Same handling as the option above, but the default written back is "false".
        if(storage.getSecondaryOption()== null){
            storage.setSecondaryOption("false");
            tactileStealth = false;
        }else{
            try {
                tactileStealth = Boolean.parseBoolean(storage.getSecondaryOption());
            } catch (Exception e) {
                tactileStealth = false;
                storage.setSecondaryOption("false");
            }
        }

        // Both values are applied only after each has been settled and, if needed, persisted.
        mPatternLock.setTactileFeedbackEnabled(tactileFeedback);
        mPatternLock.setInStealthMode(tactileStealth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fingerprintEnabled and lockKey checks below run after loadSettings().
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
        loadSettings();
        if(fingerprintEnabled) {
            long start;
            try {
                // Long.parseLong throws NumberFormatException for null or non-numeric text. In
                // that case the timer starts from now, and now is stored so the next resume parses
                // cleanly.
                start = Long.parseLong(storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                start = System.currentTimeMillis();
                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            startLockTimer(start);
        }

        // A null lockKey means no credential hash is available; the user gets a long toast and is
        // sent to the security screen.
        if (lockKey == null){
            ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(R.string.auth_set_credential), Toast.LENGTH_LONG);
            SizeFormatter.openSecurityScreen(getActivity());
        }
    }

    /**
     * Do on forgot pattern button clicked event
     */
    @OnClick(R.id.pattern_forgotten)
    public void onForgotPatternClicked() {
        // With no flow controller the click is ignored.
        if (flowController != null) {
            flowController.showForgotCredential("pattern", alternateSelection);
        }
    }

    /**
     * Handle pattern listener after pattern detected
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStarted() {
            // Each new pattern starts in Correct display mode with the default info text,
            // replacing any failure or length message left by applyPatternResult.
            mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Correct);
            mPatternInfo.setText(getString(R.string.pattern_unlock_info));
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(final List<LockPatternView.Cell> pattern) {
            // Encoding happens on the listener's thread; only the hash checks move to the pool
            // thread.
            final String pat = PatternCodec.encode(pattern);

            ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.DEFAULT) {
                @Override
                public void run() {
                    // The three verifications run off the main thread and are posted together
                    // through handler, so applyPatternResult touches views on the UI thread.
                    final boolean matchKey = PasswordHasher.verifyPassword(pat, lockKey);
                    final boolean matchMessage = PasswordHasher.verifyPassword(pat, lockMessage);
                    final boolean matchHint = PasswordHasher.verifyPassword(pat, unlockHint);
                    handler.post(() -> applyPatternResult(pattern, matchKey, matchHint, matchMessage));
                }

                // The branches below are tried in order and the first that matches wins. Every
                // success branch also requires fingerprintEnabled to be false, so while it is
                // true, any pattern long enough goes to the failure branch.
                private void applyPatternResult(List<LockPatternView.Cell> pattern, boolean matchKey, boolean matchMessage, boolean matchHint){
                    try {
                        final int patternSize = pattern.size();
                        // Minimum pattern length is resolved reflectively
                        Method instanceMethod;
                        Object instance = null;
                        try {
                            // The first reflective call passes a null receiver, and its result
                            // becomes the receiver for the second lookup.
                            instanceMethod = ((Class) ReflectionLoader.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u02ce", null);
                            instance = instanceMethod.invoke(instance, null);
                        } catch (Throwable th) {
                            // Reflective failures usually arrive wrapped, so the cause is thrown
                            // instead and reaches the outer catch as the underlying error.
                            if (th.getCause() != null) {
                                throw th.getCause();
                            }
                            throw th;
                        }
                        Method invoke;
                        Integer minLockSize = null;
                        try {
                            invoke = ((Class) ReflectionLoader.invokeCharMethod(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null);
                            minLockSize = (Integer) invoke.invoke(instance, null);
                        }
                        catch (Throwable th) {
                            if (th.getCause() != null) {
                                throw th.getCause();
                            }
                            throw th;
                        }

                        // patternSize counts cells. With a minimum of 4, a 3-cell pattern only
                        // shows the "must be longer" text and leaves failedCount and the stored
                        // counter unchanged.
                        if (patternSize >= minLockSize) {
                            if (matchKey && !fingerprintEnabled) {
                                if (flowController != null) {
                                    // Success writes "0" to the store that the failure branch
                                    // fills with failedCount. The two session branches differ only
                                    // in the userBearer value: "false" here and "true" in the next
                                    // branch.
                                    storage.setClientUserAgent("0");
                                    prefs.setUserBearer("false");
                                    flowController.initSession();
                                    mPatternLock.clearPattern();
                                    try {
                                        // The player is stopped and released only while it is
                                        // playing. Any error goes to ErrorHandler so that it
                                        // cannot undo the session already started.
                                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                        }
                                    } catch (Exception e) {
                                        ErrorHandler.handle(e);
                                    }
                                }
                            } else if (autoSubmit && hapticEnabled && matchMessage && !fingerprintEnabled) {
                                if (flowController != null) {
                                    storage.setClientUserAgent("0");
                                    prefs.setUserBearer("true");
                                    flowController.initSession();
                                    mPatternLock.clearPattern();
                                    try {
                                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                        }
                                    } catch (Exception e) {
                                        ErrorHandler.handle(e);
                                    }
                                }
                            } else if (autoSubmit && showHints && matchHint && !fingerprintEnabled){
                                // This branch finishes the host activity without starting a
                                // session or touching any counter.
                                app.core.MathUtils.finishActivity(getActivity());
                            } else {
                                // failedCount is stored before the message is built. If
                                // maxAttempts were 5, the third failure gives remaining 2, shows
                                // the message with 2 and clears the pattern. The fifth failure
                                // gives remaining 0 and goes to the lockout branch.
                                failedCount++;
                                storage.setClientUserAgent(String.valueOf(failedCount));
                                int remaining = maxAttempts - failedCount;
                                // The plural form is chosen by remaining and also receives it as
                                // the format argument.
                                String attemptString = ResourceUtils.getQuantityString(R.plurals.pattern_failed_attempts, remaining, remaining);
                                String messageString = ResourceUtils.getString(R.string.pattern_five) + " " + remaining + " " + attemptString + " " + ResourceUtils.getString(R.string.pattern_lockout_warning);
                                if (failedCount < maxAttempts){
                                    mPatternInfo.setText(messageString);
                                    mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                                    mPatternLock.clearPattern();
                                } else{
                                    // Lockout stores the flag and the current time, and resets the
                                    // stored counter to "0"; the failedCount field itself is not
                                    // reset here. The timestamp just written is then read back,
                                    // and parse errors fall back to now as in onResume.
                                    storage.setInstallId("true");
                                    storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
                                    storage.setClientUserAgent("0");
                                    long start;
                                    try {
                                        start = Long.parseLong(storage.getBootTimestamp());
                                    } catch (NumberFormatException e) {
                                        start = System.currentTimeMillis();
                                        storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
                                    }
                                    startLockTimer(start);
                                }
                                // Runs after every failed attempt, both below the limit and at
                                // lockout.
                                playUnlockSound();
                            }

                        } else {

                            mPatternInfo.setText(ResourceUtils.getString(R.string.pattern_must_be_longer));
                            mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                        }
                    } catch (Throwable th) {
                        // Any throwable from the reflective lookups or the branches leaves run
                        // unwrapped through rethrow.
                        throw rethrow(th);
                    }
                }
            });

        }

        @Override
        public void onPatternCleared() {
        }
    };

    @Override
    public void onTimerFinished() {
        // When the lock timer ends, settings are reloaded so the screen picks up stored state
        // again.
        loadSettings();
    }
}
