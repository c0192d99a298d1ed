/*
 * Action that passes the AuthFlow it holds and each received object to
 * ProviderAuthFlow.deliverProviderResult.
 */
package app.core;

class ProviderResultCallback implements Action1 {
    private final AuthFlow target;

    public ProviderResultCallback(AuthFlow target) {
        this.target = target;
    }

    @Override
    public void call(Object object) {
        ProviderAuthFlow.deliverProviderResult(target, object);
    }
}
