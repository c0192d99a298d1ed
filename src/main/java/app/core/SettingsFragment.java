package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.settings.activities.OpenSourceLicenseActivity;
import com.lanvozo.andrognito.settings.activities.SettingsChangelogActivity;

/**
 * The "Others" settings screen shown by SettingsOthersActivity: the changelog, the open-source
 * licences, and showing the tips of the files screens again.
 */
public class SettingsFragment extends PreferenceFragment {

    /** The tutorial keys of TutorialManager; "true" (or no value) means the tip is shown. */
    private static final String[] TIP_KEYS = {"tut_files_main_fragment_fab",
            "tut_all_files_selection_fragment", "tut_image_selection_fragment", "tut_video_selection_fragment"};

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_others);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler.post(new PresenterTask(this));
    }

    /** Sets the click listeners of the screen's entries (run by PresenterTask). */
    void registerAllPrefs() {
        findPreference("CHANGELOG").setOnPreferenceClickListener(new PreferenceKeyClickListener(this, "CHANGELOG"));
        findPreference("LICENSES").setOnPreferenceClickListener(new PreferenceKeyClickListener(this, "LICENSES"));
        findPreference("RESET_TIPS").setOnPreferenceClickListener(new PreferenceClickListenerTwo(this));
    }

    final boolean handlePreferenceClick(Preference preference) {
        return onKeyPreferenceClick(preference.getKey(), preference);
    }

    /** Opens the screen of the clicked entry; false leaves the click unconsumed. */
    final boolean onKeyPreferenceClick(String key, Preference preference) {
        if ("CHANGELOG".equals(key)) {
            startActivity(SettingsChangelogActivity.createIntent(getActivity()));
        } else if ("LICENSES".equals(key)) {
            startActivity(OpenSourceLicenseActivity.createIntent(getActivity()));
        } else {
            return false;
        }
        ((ActivityTransitions) getActivity()).slideInTransition(getActivity());
        return false;
    }

    /** Asks before the tips are shown again. */
    final boolean onResetPreference(Preference preference) {
        new AlertDialogBuilder.Builder(getActivity()).title(R.string.pref_reset_tips)
                .content(getString(R.string.reset_tips_content)).positiveText(R.string.ok).negativeText(R.string.cancel)
                .onPositive(new ActionListenerAdapter(this)).onNegative(StaticVaultCallback.INSTANCE).show();
        return false;
    }

    /** Confirmed: the tips are stored as not yet seen, off the main thread, then a message is shown. */
    final void handleAction(AppMaterialDialog dialog, DialogAction which) {
        final String message = getString(R.string.tips_reset);
        final com.lanvozo.andrognito.utils.SecurePreferences tips = TutorialManager.getInstance().getPreferences();
        ThreadPools.getInstance().getPool().execute(() -> {
            for (String key : TIP_KEYS) {
                tips.putValue(key, "true");
            }
            handler.post(new StringActionRunnable(this, message));
        });
    }

    static void handleDialogComplete(AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
    }

    /** The billing service's answer is shown as it came; nothing is stored here. */
    static void dispatchUnlocked(SettingsFragment fragment, BillingResult result) {
        access$4400(fragment, result.getMessage());
    }

    /** Shows a message on the screen (reached from StringActionRunnable). */
    static void access$4400(SettingsFragment fragment, String message) {
        if (fragment.getActivity() != null) {
            View coordinator = fragment.getActivity().findViewById(R.id.coordinator);
            NoticeHelper.showSnackbar(coordinator, message, ThemeManager.getInstance().getAccentColor(), -1, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ListView list = (ListView) getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
    }
}
