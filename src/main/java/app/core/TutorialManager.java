/*
 * Shows first-run showcase tutorials on whichever fragment was last passed to setFragment,
 * tracking one preference key per tutorial so that each is normally shown only once. Callers set
 * the fragment, then call show, showTutorial with a name, or showAt with a position. These methods
 * pick a tutorial by that name or by the fragment's class, check and record its key, and then
 * either open a showcase through Showcase.showFor at once or post a task to the shared Handler
 * that does so 250 or 500 ms later. Three of the four showcase listeners click the first view on
 * dismissal, handing control to that view's own action. The single instance holds the fragment as
 * shared state, so setFragment and release decide which screen later calls and pending tasks act
 * on.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 *
 * Handles showing tutorial.
 */
public class TutorialManager {

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * instance, which double-checked locking needs.
     */
    private static volatile TutorialManager sInstance;

    Handler handler;
    SecurePreferences preferences;
    /**
     * Null until setFragment and again after release; every public show method returns early while
     * it is null.
     */
    Fragment fragment;
    ThemeManager config;

    private TutorialManager() {

        // Blocks a second construction, for example by reflection, once the instance exists;
        // getInstance gets past it because it only constructs while sInstance is still null.
        if (sInstance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }

        preferences = app.PreferencesManager.getInstance().getTutorialPreferences();
        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must run on a thread that has one, such as the main thread, or it throws; posted
        // tutorials then run on that thread.
        handler = new Handler();
        config = ThemeManager.getInstance();
    }

    public static TutorialManager getInstance() {

        // The outer check skips the lock on every later call; the inner check stops two threads
        // that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (TutorialManager.class) {
                if (sInstance == null) {
                    sInstance = new TutorialManager();
                }
            }
        }

        return sInstance;
    }

    public void show(View... views) {
        // A null name sends the call to showDefaultTutorial, which picks the tutorial by the
        // fragment's class.
        showTutorial(null, views);
    }

    /**
     * The name also serves as the preference key, so "media_files_cart" goes to showOnceForKey
     * under the key "media_files_cart"; any name not listed does nothing.
     */
    public void showTutorial(String fragmentName, View... views) {

        if (fragment == null) {
            return;
        }

        if (fragmentName != null) {
            switch (fragmentName) {
                case "all_files_cart":
                case "media_files_cart":
                    showOnceForKey(fragmentName, views);
                    break;
                case "all_files_select":
                case "media_files_select":
                    showIfUnseen(fragmentName, views);
                    break;

                // This ends in showSelectionTutorial after 250 ms, the same as the two select
                // names; only the posted task class differs.
                case "vault_files_select":
                    showDelayedTutorial(fragmentName, views);
                    break;
            }
        } else {
            showDefaultTutorial(views);
        }
    }

    /**
     * Picks the tutorial by the fragment's class and passes position on to showKeyedTutorial; a
     * fragment of any other type gets no tutorial.
     */
    public void showAt(int position, View... views) {

        if (fragment == null) {
            return;
        }

        if (fragment instanceof ImagePickerFragment) {
            final String msg = ResourceUtils.getString(R.string.tutorial_long_press_message);
            showKeyedTutorial(msg, "tut_image_selection_fragment", position, views);
        } else if (fragment instanceof VideoSelectionFragment) {
            showKeyedTutorial(ResourceUtils.getString(R.string.tutorial_videos_message), "tut_video_selection_fragment", position, views);
        }
    }

    /**
     * Tasks posted earlier read this field when they run, so they act on whichever fragment is set
     * at that moment.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The fragment the tutorials are shown on, or null when none is set. */
    Fragment getFragment() {
        return fragment;
    }

    /** The theme whose colours and showcase setting the tutorials use. */
    ThemeManager getConfig() {
        return config;
    }

    /** The store that remembers which tutorials were seen. */
    SecurePreferences getPreferences() {
        return preferences;
    }

    /**
     * Makes later show calls return early, but tasks already posted to the handler still run.
     */
    public void release() {
        fragment = null;
    }

    /**
     * The next getInstance builds a fresh instance that reloads preferences and theme; the
     * fragment is not carried over and must be set again.
     */
    public static void clearInstance() {
        sInstance = null;
    }

    /**
     *
     * Shows default fragment tutorial
     */

    private void showDefaultTutorial(View... views) {

        // A null array is checked here but an empty one is not; the callees index views[0], so at
        // least one element is expected.
        if (fragment == null || views == null) {
            return;
        }

        // For this fragment no showcase is drawn; the tutorial is a delayed click on the first
        // view.
        if (fragment instanceof FilesMainFragment) {
            showFabTutorial(views);
        } else if (fragment instanceof AllFilesSelectionFragment) {
            showAllFilesTutorial(views);
        }
    }

    /**
     *
     * Files main fragment tutorial.
     */

    private void showFabTutorial(View... views) {
        //show tutorial for fab
        boolean show;
        // Each key has three states: absent means never asked, so it is shown and stored as
        // "true"; "true" means shown; any other stored text parses to false and is skipped. Once
        // the click is posted the key is stored as "false", so it happens only once.
        final String value = preferences.getValue("tut_files_main_fragment_fab");
        if (value == null) {
            show = true;
            preferences.putValue("tut_files_main_fragment_fab", String.valueOf(true));
        } else {
            show = Boolean.parseBoolean(value);
        }

        if (show) {
            // TutorialRunnable clicks views[0] after 500 ms on the handler's thread; a null first
            // view is skipped when it runs.
            handler.postDelayed(new TutorialRunnable(views), 500);
            preferences.putValue("tut_files_main_fragment_fab", String.valueOf(false));
        }
    }

    /**
     *
     * Shows all files tutorial for first time.
     */

    private void showAllFilesTutorial(View... views) {
        final boolean shouldShow;
        // First visit: null, so "true" is stored and the tutorial shows, then "false" is stored;
        // on the next visit "false" parses to false and nothing is shown.
        final String value = preferences.getValue("tut_all_files_selection_fragment");
        if (value == null) {
            shouldShow = true;
            preferences.putValue("tut_all_files_selection_fragment", String.valueOf(true));
        } else {
            shouldShow = Boolean.parseBoolean(value);
        }

        // views must hold at least one element, because an empty array throws here, outside the
        // try; getActivity is null while the fragment is detached.
        if (shouldShow && views[0] != null && fragment != null && fragment.getActivity() != null) {
            try {
                final TapTargetBuilder target;
                target = TapTargetBuilder.forView(views[0], ResourceUtils.getString(R.string.tutorial_select_title), ResourceUtils.getString(R.string.tutorial_select_message))
                        .outerCircleColor(config.getAccentColor())
                        .textColor(ResourceUtils.getColor(R.color.selection_nav_bar))
                        .titleTextColor(ResourceUtils.getColor(R.color.white_pure))
                        .descriptionTextColor(ResourceUtils.getColor(R.color.tutorial_text));
                // TutorialStepListener clicks the first view when the showcase is dismissed, which
                // carries the user on into the selection.
                Showcase.showFor(fragment.getActivity(), target.cancelable(false).tintTarget(true).transparentTarget(false)
                        .typeface(Typeface.SANS_SERIF), new TutorialStepListener(views));

                // The key is stored as false as soon as showFor returns, not on dismissal, so
                // leaving the screen mid-tutorial does not bring it back.
                preferences.putValue("tut_all_files_selection_fragment", String.valueOf(false));

            } catch (Exception e) {
                // Failure also stores false, so a tutorial that throws is never retried.
                preferences.putValue("tut_all_files_selection_fragment", String.valueOf(false));
                ErrorLogger.log(e);
                ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the other showcases, the message is the title with two leading newlines and the "got
     * it" text is the description; position goes to the listener.
     */
    private void showKeyedTutorial(String msg, String key, int position, View... views) {

        boolean show;
        final String value = preferences.getValue(key);
        if (value == null) {
            show = true;
            preferences.putValue(key, String.valueOf(true));
        } else {
            show = Boolean.parseBoolean(value);
        }

        if (show && views[0] != null && fragment != null && fragment.getActivity() != null) {

            try {
                final TapTargetBuilder target;
                target = TapTargetBuilder.forView(views[0], "\n\n" + msg, ResourceUtils.getString(R.string.tutorial_got_it))
                        .outerCircleColor(config.getAccentColor())
                        .textColor(ResourceUtils.getColor(R.color.selection_nav_bar))
                        .titleTextColor(ResourceUtils.getColor(R.color.white_pure));
                Showcase.showFor(fragment.getActivity(), target.descriptionTextColor(ResourceUtils.getColor(R.color.tutorial_text)).cancelable(false).tintTarget(true).transparentTarget(true)
                        .typeface(Typeface.SANS_SERIF), new ShowcaseClickAction(position));

                preferences.putValue(key, String.valueOf(false));
            } catch (Exception e) {
                preferences.putValue(key, String.valueOf(false));
                ErrorLogger.log(e);
                ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
                e.printStackTrace();
            }
        }
    }

    /**
     * The key stays "true" until the posted TutorialStarter runs showCartTutorial, which stores
     * false; if the check below fails nothing is posted, the key stays "true", and a later call
     * tries again.
     */
    private void showOnceForKey(String key, View... views) {

        boolean show;
        final String value = preferences.getValue(key);
        if (value == null) {
            show = true;
            preferences.putValue(key, String.valueOf(true));
        } else {
            show = Boolean.parseBoolean(value);
        }

        if (show && views[0] != null && fragment != null && fragment.getActivity() != null) {

            handler.postDelayed(new TutorialStarter(views, key), 500);
        }
    }

    /**
     * Runs from the handler, so fragment is read at run time; if release cleared it meanwhile, the
     * resulting exception is caught and the key is still stored as false.
     */
    private void showCartTutorial(View[] views, String key) {

        try {
            final TapTargetBuilder target;
            // The outer circle uses the fixed search_status_bar colour rather than the theme
            // accent used by the other two showcases.
            target = TapTargetBuilder.forView(views[0], ResourceUtils.getString(R.string.tutorial_fab_title), ResourceUtils.getString(R.string.tutorial_fab_message))
                    .outerCircleColor(ResourceUtils.getColor(R.color.search_status_bar))
                    .textColor(ResourceUtils.getColor(R.color.selection_nav_bar))
                    .titleTextColor(ResourceUtils.getColor(R.color.white_pure));
            Showcase.showFor(fragment.getActivity(), target.descriptionTextColor(ResourceUtils.getColor(R.color.tutorial_text)).cancelable(false).tintTarget(true)
                    .typeface(Typeface.SANS_SERIF), new TargetClickListener(views));

            preferences.putValue(key, String.valueOf(false));
        } catch (Exception e) {
            preferences.putValue(key, String.valueOf(false));
            ErrorLogger.log(e);
            ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
            e.printStackTrace();
        }
    }

    /**
     * Package-private and reached from both SelectionTutorialTask and ViewUpdateRunnable; the
     * posting methods check views[0] and the activity before posting, but not again at run time.
     */
    void showSelectionTutorial(View[] views, String key) {

        try {
            final TapTargetBuilder target;
            target = TapTargetBuilder.forView(views[0], ResourceUtils.getString(R.string.tutorial_details_title), ResourceUtils.getString(R.string.tutorial_details_message))
                    .outerCircleColor(ResourceUtils.getColor(R.color.search_status_bar))
                    .textColor(ResourceUtils.getColor(R.color.selection_nav_bar))
                    .titleTextColor(ResourceUtils.getColor(R.color.white_pure));
            Showcase.showFor(fragment.getActivity(), target.descriptionTextColor(ResourceUtils.getColor(R.color.tutorial_text)).cancelable(false).tintTarget(true)
                    .typeface(Typeface.SANS_SERIF), new SelectionStepListener(views));

            preferences.putValue(key, String.valueOf(false));
        } catch (Exception e) {
            preferences.putValue(key, String.valueOf(false));
            ErrorLogger.log(e);
            ErrorLogger.log("Error in tutorial manager. Can't show tutorial.");
            e.printStackTrace();
        }
    }

    /**
     * Same three-state key check as the others, with a 250 ms delay before showSelectionTutorial.
     */
    private void showIfUnseen(String key, View... views) {

        boolean show;
        final String value = preferences.getValue(key);
        if (value == null) {
            show = true;
            preferences.putValue(key, String.valueOf(true));
        } else {
            show = Boolean.parseBoolean(value);
        }

        if (show && views[0] != null && fragment != null && fragment.getActivity() != null) {
            // The key is marked false only when the task runs, so if it is posted twice before
            // that, the showcase can open twice.
            handler.postDelayed(new SelectionTutorialTask(views, key), 250);
        }
    }

    /**
     * Behaves like showIfUnseen; only the task class it posts differs.
     */
    private void showDelayedTutorial(String key, View... views) {

        boolean show;
        final String value = preferences.getValue(key);
        if (value == null) {
            show = true;
            preferences.putValue(key, String.valueOf(true));
        } else {
            show = Boolean.parseBoolean(value);
        }

        if (show && views[0] != null && fragment != null && fragment.getActivity() != null) {
            handler.postDelayed(new ViewUpdateRunnable(views, key), 250);
        }
    }
    // End of tutorials...


    public class TutorialRunnable implements Runnable {

        View[] views;

        public TutorialRunnable(View... views) {
            this.views = views;
        }

        @Override
        public void run() {
            // The views array comes from the caller unchecked, so the null test guards both the
            // array and its first element.
            if (views != null && views[0] != null) {
                views[0].performClick();
            }
        }
    }

    /**
     * Defers showCartTutorial so the showcase opens 500 ms after the request; it keeps the
     * caller's array and key as given.
     */
    private class TutorialStarter implements Runnable {

        View[] mViews;
        String mKey;

        public TutorialStarter(View[] mViews, String mKey) {
            this.mViews = mViews;
            this.mKey = mKey;
        }

        @Override
        public void run() {
            showCartTutorial(mViews, mKey);
        }
    }

    private class SelectionTutorialTask implements Runnable {

        private View[] views;
        private String key;

        SelectionTutorialTask(View[] views, String key) {
            this.views = views;
            this.key = key;
        }

        @Override
        public void run() {
            showSelectionTutorial(views, key);
        }
    }

    private class ViewUpdateRunnable implements Runnable {

        private View[] views;
        private String key;

        ViewUpdateRunnable(View[] views, String key) {
            this.views = views;
            this.key = key;
        }

        @Override
        public void run() {
            showSelectionTutorial(views, key);
        }
    }

    private class TutorialStepListener implements Showcase.IShowcaseListener {

        View[] views;

        TutorialStepListener(View[] views) {
            this.views = views;
        }

        @Override
        public void onShowcaseDisplayed(Showcase showcase) {

        }

        @Override
        public void onShowcaseDismissed(Showcase showcase) {
            // Clicking after dismissal hands control to the view's own click listener, so the
            // tutorial leads straight into the action it pointed at.
            if (views != null && views[0] != null) {
                views[0].performClick();
            }
        }
    }

    private class SelectionStepListener implements Showcase.IShowcaseListener {

        View[] views;

        SelectionStepListener(View[] views) {
            this.views = views;
        }

        @Override
        public void onShowcaseDisplayed(Showcase showcase) {
        }

        @Override
        public void onShowcaseDismissed(Showcase showcase) {
            // Same chaining as TutorialStepListener, used after the selection-details showcase.
            if (views != null && views[0] != null) {
                views[0].performClick();
            }
        }
    }

    private class TargetClickListener implements Showcase.IShowcaseListener {

        View[] views;

        TargetClickListener(View[] views) {
            this.views = views;
        }

        @Override
        public void onShowcaseDisplayed(Showcase showcase) {
        }

        @Override
        public void onShowcaseDismissed(Showcase showcase) {
            // Same chaining, used after the cart showcase that showCartTutorial opens.
            if (views != null && views[0] != null) {
                views[0].performClick();
            }
        }
    }

    private class ShowcaseClickAction implements Showcase.IShowcaseListener {

        /**
         * The position passed into showAt is kept here as given.
         */
        int mPosition;

        public ShowcaseClickAction(int position) {
            mPosition = position;
        }

        @Override
        public void onShowcaseDisplayed(Showcase showcase) {
        }

        @Override
        public void onShowcaseDismissed(Showcase showcase) {
        }
    }

}
