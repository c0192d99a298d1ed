package app.core;

/**
 * The presenter of the forgot-credential flow: sends the access-code mail and hears how the
 * request goes (EmailSender reports to it).
 */
public interface ProgressView {

    /** Sends the access-code mail through the given account to the user. */
    void showDetails(String senderAccount, String senderName, String receiverEmail, String subject,
                     String htmlContent, String apiKey);

    /** The mail request has started. */
    void onRequestStarted();

    /** The mail request failed. */
    void hideProgress();

    /** The mail request completed. */
    void showProgress();

    /** The screen is gone; later results are dropped. */
    void detach();
}
