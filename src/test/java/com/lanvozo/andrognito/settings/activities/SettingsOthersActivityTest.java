package com.lanvozo.andrognito.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsOthersActivityTest {

    @Before
    public void signIn() {
        SettingsMainActivityTest.signIn();
    }

    @Test
    public void othersScreenShowsItsFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(SettingsOthersActivity.class,
                SettingsOthersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(activity.getString(R.string.settings_others), activity.getSupportActionBar().getTitle());
        assertTrue(activity.getFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName())
                instanceof SettingsFragment);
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
}
