package app.core;

/**
 * What the password-reset screen offers to its presenter: the confirmation and info dialogs, the
 * progress indicator and the activity that runs the screen transitions.
 */
public interface ForgotPasswordContract {

    void showConfirmDialog();

    void showInfoDialog();

    void showProgress();

    void hideProgress();

    ActivityTransitions getTransitionHost();
}
