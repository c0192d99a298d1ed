/*
 * Shows a non-dismissible showcase highlight over the first view of a shared view array. It uses
 * the manager's fragment activity, target style config and colour resources, and hands the same
 * array to a TutorialShownCallback for the tap that follows. The preference flag is written
 * whether showing succeeds or throws. Nothing is written when the guard at the top of run fails.
 */
package app.core;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanvozo.andrognito.R;

class TutorialRunnable
implements Runnable {

    final TutorialManager manager;
    /**
     * Index 0 is the view to highlight. The array is handed to the callback as is, so both read
     * the same entries.
     */
    final View[] views;

    TutorialRunnable(TutorialManager manager, View[] views) {
        this.manager = manager;
        this.views = views;
    }

    @Override
    public void run() {
        // Without a live fragment and activity there is no window to attach the overlay to, so the
        // step is skipped and no flag is written.
        if (this.views[0] != null && this.manager.fragment != null
                && this.manager.fragment.getActivity() != null) {
            try {
                FragmentActivity activity = this.manager.fragment.getActivity();
                View[] targets = this.views;
                ShowcaseTarget tapTargetBuilder = ShowcaseTarget.forView(targets[0], ResourceUtils.getString(R.string.tutorial_vault_title), ResourceUtils.getString(R.string.tutorial_vault_message));
                ShowcaseTarget tapTarget = tapTargetBuilder.withSetting(this.manager.config.getTargetStyle());
                int firstColor = ResourceUtils.getColor(R.color.selection_nav_bar);
                ShowcaseTarget coloredTarget = tapTarget.backgroundColor(firstColor).highlightColor(ResourceUtils.getColor(R.color.white_pure));
                int thirdColor = ResourceUtils.getColor(R.color.tutorial_text);
                // The callback gets this runnable, which gives it the manager's handler and
                // fragment and the same views array.
                Showcase.show(activity,
                        coloredTarget.textColor(thirdColor).dismissible(false).shadowed(true).transparentTarget(false).typeface(Typeface.SANS_SERIF),
                        new TutorialShownCallback(this));
                // Marks this tutorial step as shown
                this.manager.preferences.put("tut_files_main_fragment_fab", "false");
            } catch (Exception e) {
                // This matches the success path, so the step is recorded even when building or
                // showing the showcase fails.
                this.manager.preferences.put("tut_files_main_fragment_fab", "false");
                ErrorLogger.logException(e);
                ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
                e.printStackTrace();
            }
        }
    }

}
