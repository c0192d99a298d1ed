/*
 * Failure callback that hands the exception to the captured SignInCallback's onSignInFailed.
 */
package app.core;

import app.core.EmailRegistrationHandler.SignInCallback;

class RedeemFailureListener implements CompletionListener {


   private final SignInCallback owner;

   public RedeemFailureListener(SignInCallback owner) {
      this.owner = owner;
   }

   public void onFailure(Exception e) {
      this.owner.onSignInFailed(e);
   }
}
