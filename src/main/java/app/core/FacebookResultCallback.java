/*
 * Action that forwards every object it receives to the ProviderAuthFlow's handleFacebookResult
 * method.
 */
package app.core;

class FacebookResultCallback implements Action1 {
    private final ProviderAuthFlow target;

    public FacebookResultCallback(ProviderAuthFlow target) {
        this.target = target;
    }

    @Override
    public void call(Object object) {
        target.handleFacebookResult(object);
    }
}
