/*
 * Contract a host implements so authentication screens can drive it: toggling loading and error
 * views, switching between sign-up and phone forms, reading and setting the email, password and
 * phone fields, enabling each sign-in option, and signing in with a Firebase AuthCredential plus
 * an email.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;

public interface AuthFlowController {

    void showLoading();

    void hideLoading();

    void showSignUpForm();
    void navigateBack();
    void setGoogleSignInEnabled(boolean enabled);
    String getEmail();
    void setEmail(String email);
    void setEmailSignInEnabled(boolean enabled);
    AuthCredential getCredential();
    void setPhoneSignInEnabled(boolean enabled);
    void showError();
    void signInWithCredential(AuthCredential credential, String email);
    void setAnonymousSignInEnabled(boolean enabled);
    void clearForm();

    String getPassword();

    void finishFlow();

    void setPassword(String password);
    void setSignUpEnabled(boolean enabled);

    String getPhoneNumber();

    void showPhoneForm();

    void resetFlow();
}
