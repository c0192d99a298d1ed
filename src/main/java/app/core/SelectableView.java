package app.core;

/**
 * A BaseView of a sign-in screen: progress, the sign-in result and sign-in errors.
 */
public interface SelectableView extends BaseView {
  void onLoginError(SelectionCallback error);
  void showProgress(boolean oAuthProvider);
  void onAuthResult(boolean authSuccess);
}
