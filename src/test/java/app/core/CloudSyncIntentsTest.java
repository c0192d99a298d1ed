package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;
import com.lanvozo.andrognito.settings.activities.SettingsMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncIntentsTest {

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(CloudSyncIntents.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the theme screen on the free theme 0 and picks the swatch at {@code position}. */
    private static Activity pickTheme(int position) {
        SettingsMainActivityTest.signIn();
        SyncEncoder.getInstance().setCustomTheme("false");
        SyncEncoder.getInstance().setSmartTheme("false");
        ThemeManager.getInstance().setThemeValue(0);
        Activity activity = open(CloudSyncIntents.createIntent(RuntimeEnvironment.getApplication()));
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(ThemeSettingsFragment.class.getSimpleName());

        SettingsMainActivityTest.click(fragment, "THEME");
        ColorPickerDialog picker = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_THEME");
        ViewGroup grid = (ViewGroup) picker.getDialog().findViewById(R.id.gridView);
        ViewGroup row = (ViewGroup) grid.getChildAt(position / 5);
        row.getChildAt(position % 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void themePickedIsStoredAndPaintsTheNextScreen() {
        Activity activity = pickTheme(2);

        assertEquals(2, ThemeManager.getInstance().getThemeValue());
        assertEquals("2", SyncEncoder.getInstance().getManualTheme());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSyncIntents.class.getName(), restart.getComponent().getClassName());
        // The screen started in its place is painted with the third palette entry.
        Activity next = open(restart);
        int teal = Color.parseColor(activity.getResources().getStringArray(R.array.vault_colors)[2]);
        assertEquals(teal, ((ColorDrawable) next.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void premiumThemeSendsAFreeUserToTheUpgradeScreen() {
        Activity activity = pickTheme(5);

        assertEquals(0, ThemeManager.getInstance().getThemeValue());
        assertEquals(UpgradeToProActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
