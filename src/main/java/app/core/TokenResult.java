/*
 * Holds a token string and its claims map; getSignInProvider reads the nested entry firebase, then
 * sign_in_provider, and returns null when claims or the firebase entry is missing.
 */
package app.core;

import android.support.annotation.Nullable;

import java.util.Map;

public class TokenResult {

    private String token;
    private Map<String, Object> claims;

    public TokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @Nullable
    public String getSignInProvider() {
        if (claims == null) {
            return null;
        }
        //noinspection unchecked
        Map<String, Object> firebase = (Map<String, Object>) claims.get("firebase");
        if (firebase != null) {
            return (String) firebase.get("sign_in_provider");
        }

        return null;
    }
}
