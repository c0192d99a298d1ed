/*
 * Starts a password reset request for an email and updates the login view's progress state.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;

public class PasswordResetPresenter implements PasswordResetContract {

    private LoginView view;

    public PasswordResetPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void sendResetEmail(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        view.showProgress();
        auth.ˊ(email)
                .ॱ(new ResetSuccessListener(this))
                .ॱ(new ResetFailureListener(this));
    }

    /**
     * Failure only hides the progress indicator; the exception is not shown to the user.
     */
    final void onResetFailed(Exception e) {
        view.hideProgress();
    }

    /**
     * Success calls onResetComplete without hiding the progress indicator here.
     */
    final void onResetSuccess(Void aVoid) {
        view.onResetComplete();
    }
}
