/*
 * Holds an immutable set of sign-in choices: flags for the ID token, email, profile and forced
 * refresh, plus an account name, a server client id and two optional Long time values. Instances
 * are made only through Builder.build(), and DEFAULT is a builder's output with nothing set.
 */
package app.core;

import android.support.annotation.Nullable;

/**
 * Sign In options.
 */
public final class SignInOptions implements ClientOptions {
    private final boolean requestIdToken;
    private final boolean requestEmail;
    private final String accountName;
    private final boolean requestProfile;
    private final boolean forceRefresh;
    private final String serverClientId;
    private final Long sessionTimeout;
    private final Long tokenExpiry;


    /**
     * The parameter order puts serverClientId before forceRefresh, which differs from the field
     * order. build() passes its values in this order, so the two must change together.
     */
    private SignInOptions(boolean requestIdToken, boolean requestEmail, String accountName, boolean requestProfile, String serverClientId, boolean forceRefresh, Long sessionTimeout, Long tokenExpiry)
    {
        this.requestIdToken = requestIdToken;
        this.requestEmail = requestEmail;
        this.accountName = accountName;
        this.requestProfile = requestProfile;
        this.forceRefresh = forceRefresh;
        this.serverClientId = serverClientId;
        this.sessionTimeout = sessionTimeout;
        this.tokenExpiry = tokenExpiry;
    }

    public final boolean isForceRefresh()
    {
        return this.forceRefresh;
    }

    @Nullable
    public final Long getTokenExpiry()
    {
        return this.tokenExpiry;
    }

    @Nullable
    public final Long getSessionTimeout()
    {
        return this.sessionTimeout;
    }

    /**
     * For DEFAULT this returns null, because the builder's account name is never assigned.
     */
    public final String getAccountName()
    {
        return this.accountName;
    }

    @Nullable
    public final String getServerClientId()
    {
        return this.serverClientId;
    }

    public final boolean isRequestIdToken()
    {
        return this.requestIdToken;
    }

    public final boolean isRequestEmail()
    {
        return this.requestEmail;
    }

    public final boolean isRequestProfile()
    {
        return this.requestProfile;
    }

    /**
     * Sign option builder
     */
    public final static class Builder {
        private boolean requestIdToken;
        private boolean requestEmail;
        private String accountName;
        private boolean requestProfile;
        private boolean forceRefresh;
        private String serverClientId;
        private Long sessionTimeout;
        private Long tokenExpiry;

        /**
         * Copies the builder's current fields. On a fresh builder the booleans are false and the
         * string and Long fields are null.
         */
        public SignInOptions build() {
            return new SignInOptions(this.requestIdToken, this.requestEmail, this.accountName, this.requestProfile, this.serverClientId, this.forceRefresh, this.sessionTimeout, this.tokenExpiry);
        }
    }

    public static final SignInOptions DEFAULT = new Builder().build();
}
