package app.core;

/**
 * Presenter of the forgot-credential screen: sends the access-code mail with an EmailSender and
 * tells the attached view when sending starts, succeeds or fails.
 */
public class PresenterBridge implements ProgressView {

    private PresenterView view;

    public PresenterBridge(PresenterView view) {
        this.view = view;
    }

    @Override
    public void showDetails(String senderAccount, String senderName, String receiverEmail, String subject,
                            String htmlContent, String apiKey) {
        new EmailSender(this).sendEmail(senderAccount, subject, htmlContent, receiverEmail, senderName, apiKey);
    }

    @Override
    public void onRequestStarted() {
        if (view != null) {
            view.reset();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.show();
            view.onFinished();
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.show();
            view.onAccessCodeSent();
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
