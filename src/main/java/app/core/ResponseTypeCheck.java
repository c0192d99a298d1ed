/*
 * Shared predicate that tests whether a bus event is an ActivityResult, by way of
 * EmailRegistrationHandler.isSignInResult.
 */
package app.core;

class ResponseTypeCheck implements BooleanFunction {
    public static final ResponseTypeCheck INSTANCE = new ResponseTypeCheck();

    public ResponseTypeCheck() {
    }

    @Override
    public Object call(Object item) {
        return EmailRegistrationHandler.isSignInResult(item);
    }
}
