package app.core;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar on KitKat, where the window can only make it translucent: a view of the
 * status bar's height is laid at the top of the window's decor view and given the colour. One
 * such view is kept per window and reused by every tinter made for it.
 */
public class SystemBarTinter {

    private static final String TINT_VIEW_TAG = "system_bar_tint_view";

    private final Activity activity;
    private final Config config;
    private final View tintView;

    public SystemBarTinter(Activity activity) {
        this.activity = activity;
        this.config = new Config(activity.getResources());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View existing = decor.findViewWithTag(TINT_VIEW_TAG);
        if (existing != null) {
            tintView = existing;
        } else {
            tintView = new View(activity);
            tintView.setTag(TINT_VIEW_TAG);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
            params.gravity = Gravity.TOP;
            tintView.setVisibility(View.GONE);
            decor.addView(tintView, params);
        }
    }

    /** Shows or hides the tint behind the status bar. */
    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarEnabled(boolean enabled) {
        setTintEnabled(enabled);
    }

    public void setStatusBarTinting(boolean enabled) {
        setTintEnabled(enabled);
    }

    /** Makes the status bar translucent (or not) and shows the tint behind it accordingly. */
    public void setStatusBarTranslucent(boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setTintEnabled(translucent);
    }

    public void setTranslucent(boolean translucent) {
        setStatusBarTranslucent(translucent);
    }

    /** The colour shown behind the status bar. */
    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }

    public void setStatusBarTintColor(int color) {
        setTintColor(color);
    }

    public void setStatusBarColor(int color) {
        setTintColor(color);
    }

    public Config getConfig() {
        return config;
    }

    /** Sizes of the system bars. */
    public static class Config {

        private final int statusBarHeight;

        Config(Resources resources) {
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
