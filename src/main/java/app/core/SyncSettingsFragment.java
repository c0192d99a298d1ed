/*
 * Settings screen built from the preferences_about XML, which wires two sync options once the
 * activity exists. SYNC_OVER gets a PreferenceClickAdapter as its click listener. onSyncOverClick
 * opens a single-choice dialog, and onSyncChoice stores the chosen row in the second flag of the
 * sync preferences. SYNC_SILENT mirrors the third flag; when clicked, it writes the flag back and
 * posts a ToggleState event.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ListView;

public class SyncSettingsFragment extends PreferenceFragment {
    private CoordinatorLayout coordinator;
    private AnalyticsTracker syncState;
    private ThemeManager accountHelper;

    public static SyncSettingsFragment newInstance() {
        return new SyncSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_about);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // coordinator stays null if there is no activity yet; it is used only as the snackbar
        // anchor.
        if (getActivity() != null) {
            this.coordinator = (CoordinatorLayout) getActivity().findViewById(R.id.coordinator);
        }
        this.accountHelper = ThemeManager.getInstance();
        // The click handlers read syncState, so they depend on this method having run first.
        this.syncState = AnalyticsTracker.getSyncPrefs();
        ((ClickablePreference) getPreferenceScreen().findPreference("SYNC_OVER")).setOnPreferenceClickListener(new PreferenceClickAdapter(this));
        SyncPreference preference = (SyncPreference) getPreferenceScreen().findPreference("SYNC_SILENT");
        preference.setChecked(syncState.getThirdFlag());
        preference.setOnPreferenceClickListener(new SyncPreferenceClickListener(this, preference));
    }

    final boolean onSyncOverClick(Preference preference) {
        showSyncDialog();
        // Returning false leaves the click unconsumed.
        return false;
    }

    final boolean onSyncSilentClick(SyncPreference preference, Preference preference2) {
        this.syncState.setThirdFlag(preference.isChecked());
        EventBus.getDefault().post(new ToggleState(preference.isChecked()));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the divider and padding of the preference list each time the fragment resumes.
        ListView list = (ListView) getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
    }

    private void showSyncDialog() {
        // The preselected row inverts the stored flag: a true second flag checks row 0 and a false
        // one checks row 1, matching onSyncChoice.
        new AlertDialogBuilder.Builder(getActivity()).setTitle(R.string.sync_mode).items(ResourceUtils.getStringArray(R.array.sync_mode_options)).setSingleChoiceItems(!this.syncState.getSecondFlag() ? 1 : 0, new SyncChoiceListener(this)).show();
    }

    final boolean onSyncChoice(AlertDialogBuilder dialog, View view, int index, CharSequence text) {
        boolean syncOver;
        // Row 0 stores true and every other row stores false. For example, choosing row 1 clears
        // the flag, so the dialog reopens on row 1.
        if (index == 0) {
            syncOver = true;
        } else {
            syncOver = false;
        }
        this.syncState.setSecondFlag(syncOver);
        NoticeHelper.showSnackbar(this.coordinator, ResourceUtils.getString(R.string.sync_mode_set), this.accountHelper.getCurrentTheme(), -1, null);
        return false;
    }
}
