/*
 * Action1 that forwards each value it receives, unchanged, to ProviderAuthFlow.handleGoogleResult.
 */
package app.core;

class ValueForwarder implements Action1 {
    private final ProviderAuthFlow target;

    public ValueForwarder(ProviderAuthFlow target) {
        super();
        this.target = target;
    }

    @Override
    public void call(Object value) {
        this.target.handleGoogleResult(value);
    }
}
