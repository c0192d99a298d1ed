/*
 * Runs as a task that shows a non-dismissible, shadowed showcase over the first of the given
 * views, with the menu tutorial title and message, then stores "false" under the given key in the
 * manager's secure preferences. The TargetClickListener built from this starter forwards taps on
 * the highlight to views[0]. Any exception is logged, and the key is still set to "false", so the
 * flag is written whether or not the showcase appeared.
 */
package app.core;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.utils.SecurePreferences;

class TutorialStarter implements Runnable
{

    TutorialStarter(TutorialManager manager, View views[], String key)
    {
        this.manager = manager;
        this.views = views;
        this.key = key;
    }

    @Override
    public void run()
    {
        try
        {
            FragmentActivity activity = manager.getFragment().getActivity();
            // An empty views array throws here, so control goes straight to the catch block.
            ShowcaseTarget target = ShowcaseTarget.forView(views[0], ResourceUtils.getString(R.string.tutorial_menu_title), ResourceUtils.getString(R.string.tutorial_menu_message))
                    .withSetting(manager.getConfig().getTargetSetting())
                    .backgroundColor(ResourceUtils.getColor(R.color.selection_nav_bar))
                    .highlightColor(ResourceUtils.getColor(R.color.white_pure))
                    .textColor(ResourceUtils.getColor(R.color.tutorial_text))
                    .dismissible(false)
                    .shadowed(true)
                    .typeface(Typeface.SANS_SERIF);
            Showcase.show(activity, target, new TargetClickListener(this));
            SecurePreferences preferences = manager.getPreferences();
            preferences.put(key, "false");
        }
        catch (Exception exception)
        {
            // Mark the tutorial as done even when it cannot be shown
            manager.getPreferences().put(key, "false");
            ErrorLogger.logException(exception);
            ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
            exception.printStackTrace();
        }
    }

    final TutorialManager manager;
    /**
     * TargetClickListener reads views[0] from this field and checks it for null before clicking
     * it.
     */
    final View views[];
    final String key;
}
