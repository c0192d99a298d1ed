/*
 * Lets the user request a password reset for an email address. onCreateView binds the views and
 * creates a LoginPresenter with this fragment. Once the activity exists, the email field gets a
 * length limit read from a configuration object obtained through ReflectionLoader. A tap on the
 * reset button validates the address locally and passes it to the presenter only when valid. The
 * contract methods show and hide progress and the confirm and info dialogs. The presenter is
 * detached in onDestroy.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;

import app.core.ActivityTransitions;
import app.core.AlertDialogBuilder;
import app.core.AuthFlowFragment;
import app.core.DialogButton;
import app.core.DialogHelper;
import app.core.DialogPositiveListener;
import app.core.EmailAddressValidator;
import app.core.EmailInputLayout;
import app.core.ForgotPasswordContract;
import app.core.LoginPresenter;
import app.core.LoginView;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.ValidationResult;

public class ForgotPasswordFragment extends AuthFlowFragment implements ForgotPasswordContract {

    @BindView(R.id.email_layout)
    EmailInputLayout mEmail;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;

    /**
     * Set in setupEmailInput and read by onPasswordRequestClicked.
     */
    private EditText emailInput;

    /**
     * Holds the dialog from the latest showProgress so that hideProgress can dismiss it.
     */
    private AlertDialogBuilder progressDialog;
    /**
     * Null until onCreateView runs, hence the null checks in the click handler and in onDestroy.
     */
    private LoginView presenter;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this,v);
        presenter = new LoginPresenter(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupToolbar(true, true, null, null);

        // Runs in onActivityCreated, after onCreateView has bound mEmail, so getEditText can be
        // called on it.
        setupEmailInput();

    }
    private void setupEmailInput() {

        emailInput = mEmail.getEditText();
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The maximum length is read reflectively at runtime.
        Object inputConfig;
        // The first call invokes a static no-argument method to get a configuration object. The
        // second invokes an instance method on that object, which returns the maximum length as an
        // Integer.
        try {
            inputConfig = ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
        } catch (Throwable e) {
            // Unwraps the InvocationTargetException cause so the target's own exception is what
            // propagates.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        Integer maxLengthValue;
        try {
            maxLengthValue = (Integer) ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02bc").invoke(inputConfig);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        // Unboxing throws NullPointerException if the reflective call returned null.
        int maxEmailLength = maxLengthValue;
        // setFilters replaces any filters already on the field, so this length filter becomes the
        // only one.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEmailLength)});
        emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailInput.setMaxLines(1);
        emailInput.setSingleLine(true);
    }
    @OnClick(R.id.password_request_reset)
    public void onPasswordRequestClicked(){

        // The text is taken as typed with no trimming, so surrounding spaces reach the validator.
        String emailAddress = emailInput.getText().toString();
        EmailAddressValidator emailAddressValidator = new EmailAddressValidator();
        ValidationResult emailValidationResult = emailAddressValidator.validate(emailAddress);
        // An invalid address shows the validator's message in a snackbar and returns before the
        // presenter is called.
        if(!emailValidationResult.getValidationResult()){
            ToastUtils.showCustomSnackbar(mMainContentView,
                    emailValidationResult.getValidationMessage(),
                    R.drawable.ic_error_outline_white_24dp,
                    ResourceUtils.getColor(R.color.white_text),
                    0,  null );
            return;
        }
        if(presenter!=null){
            presenter.requestPasswordReset(emailAddress);
        }

    }

    @Override
    public void showConfirmDialog() {
        if(getActivity()!=null){
            // Not cancelable, so the dialog closes only through a button. DialogPositiveListener
            // receives this fragment, and callOnDialogResult is its entry point back into it.
            new DialogHelper.DialogBuilder(getActivity())
                    .setCancelable(false)
                    .setHeaderColor(ResourceUtils.getColor(R.color.colorPrimary))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.flow_confirm))
                    .setPositiveText(ResourceUtils.getString(R.string.login_text))
                    .setNegativeText(ResourceUtils.getString(R.string.reset_password_another))
                    .setNeutralText(ResourceUtils.getString(R.string.reset_password_confirm_dialog_title))
                    .setListener(new DialogPositiveListener(this)).build();
        }
    }

    /**
     * Neither the dialog nor the button is read; any result clears the form when controller is
     * non-null.
     */
    private void onDialogResult(AlertDialogBuilder dialog, DialogButton result) {

        if(controller!=null){ controller.clearForm(); }
    }

    @Override
    public void showInfoDialog() {
        if(getActivity()!=null){
            // No listener is set, so button presses here are not routed back to this fragment.
            new DialogHelper.DialogBuilder(getActivity())
                    .setHeaderColor(ResourceUtils.getColor(R.color.error_red))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.flow_error))
                    .setPositiveText(ResourceUtils.getString(R.string.generic_error_title))
                    .setNegativeText(ResourceUtils.getString(R.string.cancel))
                    .setNeutralText(ResourceUtils.getString(R.string.retry)).build();
        }
    }

    @Override
    public void showProgress() {
        if(getActivity()!=null){
            // Created only while attached; when detached, progressDialog keeps whatever it held
            // before.
            progressDialog = ToastUtils.createDialog(getActivity(), ResourceUtils.getString(R.string.reset_password_progress));
        }
    }

    @Override
    public void hideProgress() {
        // The isShowing check skips dismissing a dialog that is already closed.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){presenter.detach();}
    }




    @Override
    public ActivityTransitions getTransitionHost() {
        // The host activity must implement ActivityTransitions for this cast to succeed; when
        // detached, getActivity() is null and null is returned.
        return (ActivityTransitions) getActivity();
    }

    // Entry point for the confirm dialog listener.
    public static void callOnDialogResult(ForgotPasswordFragment fragment, AlertDialogBuilder dialog, DialogButton result) {
        fragment.onDialogResult(dialog, result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions from the reflective calls pass without a throws
        // clause.
        throw (T) thrown;
    }
}
