package app.core;

/**
 * The screen side of the forgot-credential flow, driven by a {@link PresenterBridge}.
 */
public interface PresenterView {

    /** Shows the loading dialog while the access code is being sent. */
    void reset();

    /** Closes the loading dialog. */
    void show();

    void onAccessCodeSent();

    /** Sending the access code failed. */
    void onFinished();

    void onTimerFinished();

    BaseCalligraphyActivity getHostActivity();
}
