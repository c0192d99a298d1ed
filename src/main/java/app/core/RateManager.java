/*
 * Decides when to ask the user to rate the app, using counters kept in UserSessionStore.
 * registerLaunch counts a main-screen opening and builds the rate dialog in advance. show displays
 * that dialog only if the user has not rated and an opening or day threshold is met. The dialog's
 * buttons dismiss it and then open the store page, start a feedback email, or cancel. Rating marks
 * the user as rated, while feedback and cancel reset the counters. The dialog and listener live on
 * the single shared instance, so show needs an earlier showDialog call to have anything to
 * display.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

import java.util.concurrent.TimeUnit;

public class RateManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object; clearInstance sets it back to null.
     */
    private static volatile RateManager instance;

    private UserSessionStore preferences;
    private RateListener listener;
    /**
     * Rebuilt on every showDialog call; show does nothing while it is null, so showDialog or
     * registerLaunch must run first.
     */
    private AlertDialogBuilder dialog;

    private RateManager() {
        // Blocks a second construction, for example through reflection, once the singleton exists.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        } else {
            this.preferences = UserSessionStore.getInstance();
        }
    }

    public static RateManager getInstance() {
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    instance = new RateManager();
                }
            }
        }
        return instance;
    }

    public void showDialog(Activity activity) {
        if (activity != null) {
            // Each call replaces the earlier dialog, so the button handlers and show act on the
            // newest one.
            this.dialog = new AlertDialogBuilder.MaterialDialogBuilder(activity)
                    .customView(R.layout.dialog_rate, true)
                    .cancelable(true)
                    .dismissListener(dialogInterface -> onDismiss(dialogInterface))
                    .build();

            if (this.dialog != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                // The dialog takes 88% of the screen width
                int scaledWidth = width - (int) (width * 0.12);

                if (this.dialog.getWindow() != null) {
                    this.dialog.getWindow().setLayout(scaledWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                }

                TextView rateBtn = (TextView) this.dialog.findViewById(R.id.btn_rate);
                TextView feedbackBtn = (TextView) this.dialog.findViewById(R.id.file_name);
                TextView cancelBtn = (TextView) this.dialog.findViewById(R.id.btn_rate_cancel);

                // Each handler first checks that the dialog is still showing, so a tap after
                // dismissal does nothing.
                rateBtn.setOnClickListener(v -> onRateClicked(activity, v));
                feedbackBtn.setOnClickListener(v -> onFeedbackClicked(activity, v));
                cancelBtn.setOnClickListener(v -> onCancelClicked(v));
            }
        }
    }

    /**
     * Reports the dismissal to the listener set by the last show call; with no listener registered
     * it does nothing.
     */
    final void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onLater();
        }
    }

    void onRateClicked(Activity activity, View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            try {
                activity.startActivity(IntentUtils.getPlayStoreIntent(activity));
                // Stored only after startActivity returns, so a failed launch leaves the user
                // unrated and the prompt can come back; show reads this value through
                // getUserHashRecord.
                this.preferences.setUserHashRecord("true");
                AnalyticsTracker.getInstance().trackRateResult("app_rate_play_store_opened");
            } catch (Exception e) {
                ToastUtils.showToast(activity, ResourceUtils.getString(R.string.login_error_title), 1);
            }
        }
    }

    final void onFeedbackClicked(Activity activity, View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            try {
                EmailComposer.Builder builder = new EmailComposer.Builder(activity);
                builder.setEmail("feedback@mail.example").setWithInfo().build().sendEmail();
                ((AuthGuardActivity) activity).prepareForExternalActivity(activity);
                this.resetRatePrompt();
                AnalyticsTracker.getInstance().trackRateResult("app_rate_feedback_opened");
            } catch (Exception e) {
                ToastUtils.showToast(activity, ResourceUtils.getString(R.string.login_error_title), 1);
            }
        }
    }

    private void onCancelClicked(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.resetRatePrompt();
            AnalyticsTracker.getInstance().trackRateResult("app_rate_cancelled");
        }
    }

    /**
     * Called each time the main screen is created: counts the opening and builds the rate dialog
     * for the activity, so that {@link #show} can bring it up later.
     */
    public void registerLaunch(Activity activity) {
        updateLaunchCount();
        showDialog(activity);
    }

    /**
     * Stores 0 on the first call and adds one on each later call, so the third launch stores 2; a
     * stored value that is not a whole number makes parseInt throw.
     */
    public void updateLaunchCount() {
        String count = this.preferences.getMessageSentOnCreate();
        if (count != null) {
            int parsed = Integer.parseInt(count);
            this.preferences.setMessageSentOnCreate(String.valueOf(parsed + 1));
        } else {
            this.preferences.setMessageSentOnCreate("0");
        }
    }

    public void checkRateReminder() {
        // When this is null, the method only seeds the value behind setAppOpenUpdateDate with 0
        // and returns without writing a timestamp.
        String uniqueDays = this.preferences.getLastSessionUserToken();
        if (uniqueDays == null) {
            this.preferences.setAppOpenUpdateDate("0");
            return;
        }

        int days = Integer.parseInt(uniqueDays);
        String lastUpdate = this.preferences.getAppOpenUpdateDate2();
        long lastUpdateMillis;
        if (lastUpdate == null) {
            lastUpdateMillis = 0L;
        } else {
            lastUpdateMillis = Long.parseLong(lastUpdate);
        }

        // Count a new unique day only once a full day has passed since the last one
        if (System.currentTimeMillis() > lastUpdateMillis + TimeUnit.DAYS.toMillis(1L)) {
            this.preferences.setAppOpenUpdateDate(String.valueOf(days + 1));
            this.preferences.setLastSessionUserToken(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Runs after feedback or cancel, so both counters restart from zero before the dialog can
     * qualify again.
     */
    private void resetRatePrompt() {
        this.preferences.setMessageSentOnCreate("0");
        this.preferences.setAppOpenUpdateDate("0");
    }

    public void show(Activity activity, RateManager.RateListener rateListener) {
        this.listener = rateListener;
        UserSessionStore userSessionStore = UserSessionStore.getInstance();
        String userRated = userSessionStore.getUserHashRecord();
        // Boolean.parseBoolean accepts only "true", ignoring case; any other value counts as not
        // rated.
        boolean hasUserRated = userRated != null && Boolean.parseBoolean(userRated);

        Logger.log("Has Rated: %s", hasUserRated);
        if (hasUserRated) {
            return;
        }

        String mainScreenOpened = userSessionStore.getMessageSentOnCreate();
        int openCount;
        if (mainScreenOpened != null) {
            openCount = Integer.parseInt(mainScreenOpened);
        } else {
            openCount = 0;
        }
        Logger.log("Main Screen Opened: %s", openCount);

        String uniqueDays = userSessionStore.getLastSessionUserToken();
        int days;
        if (uniqueDays != null) {
            days = Integer.parseInt(uniqueDays);
        } else {
            days = 0;
        }
        Logger.log("App Opened Unique Days: %s", days);

        // Skips only when both counts are below their thresholds; 7 openings with 0 days passes,
        // and so do 3 days with 2 openings.
        if (openCount < 7 && days < 3) {
            return;
        }

        // hasWindowFocus keeps the dialog from opening while another window covers the activity;
        // onRate fires only when the dialog is actually shown.
        if (activity != null && this.dialog != null && activity.hasWindowFocus()) {
            this.dialog.show();
            if (this.listener != null) {
                this.listener.onRate();
            }
            AnalyticsTracker.getInstance().trackRateDialogShown();
        }
    }

    /**
     * The next getInstance builds a fresh object, dropping the current dialog and listener; the
     * counters in UserSessionStore are not touched.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * onRate runs when show opens the dialog, and onLater runs from the dialog's dismiss listener.
     */
    public interface RateListener {
        void onRate();

        void onLater();
    }
}
