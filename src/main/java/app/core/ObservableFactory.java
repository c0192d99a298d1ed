package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Makes streams of app-wide events out of the framework's callbacks.
 */
public final class ObservableFactory {

    private ObservableFactory() {
    }

    /**
     * Foreground/background changes of the application, seen through its
     * {@link Application.ActivityLifecycleCallbacks}: {@link AppState#BACKGROUND} when the last
     * started activity stops (not for a configuration change), {@link AppState#FOREGROUND} when an
     * activity is resumed after that. The app counts as in front when subscribed (from the
     * Application's start), so a launch is no return. Values arrive on the main thread; the stream
     * never ends. Each subscriber gets its own callbacks.
     */
    public static Observable<AppState> forApplication(final Application application) {
        return new Observable<AppState>() {
            @Override
            protected void subscribeActual(final Observer<? super AppState> observer) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    private int startedCount;
                    private boolean inBackground;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        startedCount++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (inBackground) {
                            inBackground = false;
                            observer.ˋ(AppState.FOREGROUND);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (startedCount > 0) {
                            startedCount--;
                        }
                        if (startedCount == 0 && !activity.isChangingConfigurations() && !inBackground) {
                            inBackground = true;
                            observer.ˋ(AppState.BACKGROUND);
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
        };
    }
}
