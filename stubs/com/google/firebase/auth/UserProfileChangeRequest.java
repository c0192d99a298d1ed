// Stand-in for Firebase Auth's UserProfileChangeRequest: a profile update (display name).
package com.google.firebase.auth;

/** A change of the user's profile; built with {@link If}. */
public class UserProfileChangeRequest {

    private final String displayName;

    UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    /** The new display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** Builder. */
    public static class If {

        private String displayName;

        /** Sets the display name. */
        public If ˎ(String name) {
            this.displayName = name;
            return this;
        }

        /** Builds the request. */
        public UserProfileChangeRequest ˋ() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
