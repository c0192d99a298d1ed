/*
 * Failure callback that hands the exception to the captured SignInCallback's onCredentialFailure.
 */
package app.core;

import app.core.EmailRegistrationHandler.SignInCallback;

class RedeemErrorListener implements CompletionListener {


   private final SignInCallback owner;

   public RedeemErrorListener(SignInCallback owner) {
      this.owner = owner;
   }

   public void onFailure(Exception e) {
      this.owner.onCredentialFailure(e);
   }
}
