/*
 * Picks one system-UI hiding helper, a FullscreenBase subclass, by Build.VERSION.SDK_INT when
 * constructed. SDK 19 and up, 16 to 18, 14 to 15, 11 to 13 and below 11 each get their own helper.
 * reset removes any pending ResetTask from the main-looper Handler and then has the helper apply
 * its flags. Helpers track a visible flag and report each change to an optional
 * VisibilityListener.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Hides the system UI using the implementation that fits the device's API level.
 */
public final class FullscreenController {

    private static final String TAG = FullscreenController.class.getSimpleName();

    private final FullscreenBase impl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable resetTask = new ResetTask();

    public FullscreenController(Activity activity, int mode, int flags) {
        this(activity, mode, flags, null);
    }

    public FullscreenController(Activity activity, int mode, int flags, VisibilityListener listener) {
        // Tests run from newest to oldest level, so SDK 18 fails the first test and gets
        // JellyBeanImmersiveHelper.
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new KitKatImmersiveHelper(activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanImmersiveHelper(activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new ApiLevel14Fullscreen(activity, mode, flags, listener);
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new ApiLevel11Fullscreen(activity, mode, flags, listener);
        } else {
            impl = new BasicFullscreen(activity, mode, flags, listener);
        }
    }

    public void reset() {
        // Removing a pending ResetTask first keeps it from running reset again after this explicit
        // call.
        cancelPending();
        impl.applyFlags();
    }

    private void cancelPending() {
        handler.removeCallbacks(resetTask);
    }

    class ResetTask implements Runnable {
        private ResetTask() {
        }

        @Override
        public void run() {
            FullscreenController.this.reset();
        }
    }

    public interface VisibilityListener {
        /**
         * Called when the visibility state changes.
         */
        void onVisibilityChanged(boolean visible);
    }

    abstract static class FullscreenBase {

        final Activity activity;
        final int mode;
        final int flags;
        final VisibilityListener listener;

        /**
         * Starts true before any flags are applied, and setVisibleState keeps it in step with what
         * the listener is told.
         */
        boolean visible = true;

        FullscreenBase(Activity activity, int mode, int flags, VisibilityListener listener) {
            this.activity = activity;
            this.mode = mode;
            this.flags = flags;
            this.listener = listener;
        }

        abstract void applyFlags();

        void setVisibleState(boolean visible) {
            this.visible = visible;

            // The listener is optional, since the three-argument constructor passes null.
            if (listener != null) {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    static class BasicFullscreen extends FullscreenBase {

        BasicFullscreen(Activity activity, int mode, int flags, VisibilityListener listener) {
            super(activity, mode, flags, listener);

            // Bit 1 of flags: lay the window out over the whole screen
            if ((flags & 1) != 0) {
                // Added once here rather than in applyFlags, so later resets do not repeat it. For
                // example, flags 3 gives 3 & 1 = 1 and sets it, while flags 2 gives 0 and skips
                // it.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        void applyFlags() {
            // A mode of zero or below leaves both the window and visible untouched. Any positive
            // mode adds FLAG_FULLSCREEN and reports the UI as hidden.
            if (mode > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setVisibleState(false);
            }
        }
    }
}
