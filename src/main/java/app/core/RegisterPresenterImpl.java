package app.core;

import android.app.Activity;

import com.google.firebase.auth.AuthCredential;

import java.lang.ref.WeakReference;

/**
 * Presenter of the sign-up screens. E-mail sign-up, and signing in through the e-mail's existing
 * account to link the e-mail to it, go through EmailRegistrationHandler. Google and Facebook sign-up, and
 * linking a provider to the e-mail's existing account, go through ProviderAuthFlow.
 */
public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterEmailView emailView;
    private EmailAuthActions emailHandler;
    private RegisterView providerView;
    private ProviderAuthFlow providerFlow;

    public RegisterPresenterImpl(RegisterEmailView view) {
        this.emailView = view;
        this.emailHandler = new EmailRegistrationHandler(new WeakReference<Activity>(view.getRegisterHost()), view);
    }

    public RegisterPresenterImpl(RegisterView view) {
        this.providerView = view;
    }

    @Override
    public void register(final String name, final String email, final String password) {
        if (emailView != null) {
            emailHandler.fetchProviders(name, email, password);
        }
    }

    @Override
    public void startGoogleSignIn() {
        if (providerView != null) {
            providerFlow().onStart();
        }
    }

    @Override
    public void startFacebookSignIn() {
        if (providerView != null) {
            providerFlow().onCancel();
        }
    }

    /**
     * The provider flow of the screen's activity, made once: onStart signs in with Google, onCancel
     * with Facebook, and onResult links the credential it kept from a collision.
     */
    private ProviderAuthFlow providerFlow() {
        if (providerFlow == null) {
            providerFlow = new ProviderAuthFlow(new WeakReference<>((Activity) providerView.getFlowListener()), providerCallback);
        }
        return providerFlow;
    }

    /** Hands the provider sign-in's outcome to the screen while it is attached. */
    private final FlowCallback providerCallback = new FlowCallback() {
        @Override
        public void setProgress(boolean isRegister) {
            if (providerView != null) {
                providerView.showProgress(isRegister);
            }
        }

        @Override
        public void complete(boolean existing) {
            if (providerView != null) {
                providerView.onRegistrationResult(existing);
            }
        }

        @Override
        public void complete(SelectionCallback error) {
            fail(error.getCode(), error.getMessage());
        }

        @Override
        public void promptCredential(AuthCredential credential, String email) {
            if (providerView != null) {
                providerView.dismissProgress();
                providerView.onCredentialReceived(credential, email);
            }
        }

        @Override
        public void promptFlow(String email, AuthFlow authFlow) {
            if (providerView != null) {
                providerView.dismissProgress();
                providerView.showAccountExistsDialog(email, authFlow);
            }
        }
    };

    /** Signs in through the flow of the e-mail's existing account, then links the new provider to it. */
    @Override
    public void linkAccount(String email, AuthFlow authFlow) {
        if (emailView != null) {
            emailHandler.startProviderSignIn(email, authFlow);
        }
        if (providerView != null) {
            providerFlow().onResult(email, authFlow);
        }
    }

    @Override
    public void detach() {
        emailView = null;
        providerView = null;
    }

    private void fail(int code, String message) {
        SelectionCallback error = new SelectionCallback(code, message);
        if (emailView != null) {
            emailView.dismissProgress();
            emailView.onRegisterFailed(error);
        }
        if (providerView != null) {
            providerView.dismissProgress();
            providerView.onError(error);
        }
    }
}
