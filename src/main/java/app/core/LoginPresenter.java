package app.core;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks Firebase Auth to send a password-reset e-mail and tells the forgot-password screen how it
 * went: the confirmation dialog when it was sent, the error dialog otherwise.
 */
public class LoginPresenter implements LoginView {

    private ForgotPasswordContract view;

    public LoginPresenter(ForgotPasswordContract view) {
        this.view = view;
    }

    @Override
    public void requestPasswordReset(String email) {
        if (view == null) {
            return;
        }
        view.showProgress();
        FirebaseAuth.getInstance().ˊ(email)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.log(e);
                        if (view != null) {
                            view.hideProgress();
                            view.showInfoDialog();
                        }
                    }
                })
                .addOnSuccessListener(new SuccessCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (view != null) {
                            view.hideProgress();
                            view.showConfirmDialog();
                        }
                    }
                });
    }

    @Override
    public void detach() {
        view = null;
    }
}
