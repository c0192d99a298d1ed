/*
 * Failure callback that hands the exception to the captured EmailRegistrationHandler's
 * onProfileUpdateFailed.
 */
package app.core;

class AuthFailureListener implements CompletionListener {


   private final EmailRegistrationHandler owner;

   public AuthFailureListener(EmailRegistrationHandler owner) {
      this.owner = owner;
   }

   public void onFailure(Exception e) {
      this.owner.onProfileUpdateFailed(e);
   }
}
