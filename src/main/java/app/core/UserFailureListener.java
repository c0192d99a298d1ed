/*
 * Failure callback that passes the captured name and id, along with the exception, to the owner's
 * onCreateUserFailed, so the owner knows which user creation failed.
 */
package app.core;

class UserFailureListener implements CompletionListener {
   private final EmailRegistrationHandler owner;
   private final String name;
   private final String id;


   public UserFailureListener(EmailRegistrationHandler owner, String name, String id) {
      this.owner = owner;
      this.name = name;
      this.id = id;
   }

   public void onFailure(Exception e) {
      this.owner.onCreateUserFailed(this.name, this.id, e);
   }
}
