/*
 * Starts an EmailRequest for each sendEmail call and reports its lifecycle to a ProgressView:
 * onRequestStarted before sending, hideProgress on failure and showProgress on completion.
 */
package app.core;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

public class EmailSender implements EmailSenderApi {

    private ProgressView listener;

    public EmailSender(ProgressView progressView){
        this.listener = progressView;
    }

    @Override
    public void sendEmail(String toEmailId, String subject, String htmlContent, String receiverEmailId, String receiverName, String apiKey) {
        listener.onRequestStarted();
        // Each call builds its own EmailRequest from the given API key, then creates and
        // subscribes to the request.
        new EmailRequest(apiKey)
                .createRequest(toEmailId, subject, htmlContent, receiverEmailId, receiverName)
                .subscribe(new ResponseCallback(){
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseResponse) response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error is printed to standard error and not passed back to the caller
                        // of sendEmail.
                        e.printStackTrace();
                        listener.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        listener.showProgress();
                    }

                    public void handleResponse(BaseResponse response) {}
                });
    }
}
