package app.core;

/**
 * Passes each foreground/background change of the app to the {@link SessionWriter}, which decides
 * whether the lock screen has to be shown.
 */
class ActivityLifecycleObserver implements Observer<AppState> {

    private final SessionWriter writer;
    private final AndrognitoApplication application;

    ActivityLifecycleObserver(SessionWriter writer, AndrognitoApplication application) {
        this.writer = writer;
        this.application = application;
    }

    @Override
    public void ˋ(AppState state) {
        writer.onAppStateChanged(application, state);
    }

    @Override
    public void ॱ(Throwable error) {
        ErrorLogger.log(error);
    }

    @Override
    public void onComplete() {
    }
}
