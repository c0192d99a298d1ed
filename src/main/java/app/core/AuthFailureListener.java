package app.core;

/**
 * Reports any failure to the owner's onProfileUpdateFailed handler.
 */
class AuthFailureListener implements CompletionListener {


   private final EmailAuthHandler2 owner;

   public AuthFailureListener(EmailAuthHandler2 owner) {
      this.owner = owner;
   }

   public void onFailure(Exception e) {
      this.owner.onProfileUpdateFailed(e);
   }
}
