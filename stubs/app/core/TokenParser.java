// Stand-in for Firebase Auth's ID-token parser, bundled as app.core.TokenParser.
package app.core;

/** Reads a token result from an ID token; the stand-in reads nothing. */
final class TokenParser {

    private TokenParser() {
    }

    /** Returns null. */
    static TokenResult parse(String idToken) {
        return null;
    }
}
