package com.lanvozo.andrognito.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.PreferencesManager;

import app.core.SettingsFragment;
import app.core.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class SettingsOthersActivityTest {

    @Before
    public void signIn() {
        SettingsMainActivityTest.signIn();
    }

    @Test
    public void licencesAndChangelogShowTheirTexts() {
        Activity licences = Robolectric.buildActivity(OpenSourceLicenseActivity.class,
                OpenSourceLicenseActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(((TextView) licences.findViewById(R.id.licenses)).getText().toString().contains("Butter Knife"));

        Activity changelog = Robolectric.buildActivity(SettingsChangelogActivity.class,
                SettingsChangelogActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = (RecyclerView) changelog.findViewById(R.id.changelog_recycler);
        assertEquals(changelog.getResources().getStringArray(R.array.changelog).length,
                list.getAdapter().getItemCount());
    }

    @Test
    public void othersEntriesOpenTheChangelogAndShowTheTipsAgain() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(SettingsOthersActivity.class,
                SettingsOthersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.settings_others), activity.getSupportActionBar().getTitle());
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager()
                .findFragmentByTag(SettingsFragment.class.getSimpleName());
        Preference changelog = fragment.findPreference("CHANGELOG");
        changelog.getOnPreferenceClickListener().onPreferenceClick(changelog);
        assertEquals(SettingsChangelogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SecurePreferences tips = PreferencesManager.getInstance().getTutorialPreferences();
        tips.putValue("tut_files_main_fragment_fab", "false");
        Preference reset = fragment.findPreference("RESET_TIPS");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ThreadPools.getInstance().getPool().submit(() -> { }).get(20, TimeUnit.SECONDS);
        while (ThreadPools.getInstance().getPool().getCompletedTaskCount() < ThreadPools.getInstance().getPool().getTaskCount()) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", tips.getValue("tut_files_main_fragment_fab"));
    }
}
