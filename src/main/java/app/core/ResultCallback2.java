package app.core;

/**
 * Passes the captured AuthFlow and each value to the static
 * ProviderAuthFlow.deliverProviderResult.
 */
class ResultCallback2 implements Action1 {
    private final AuthFlow target;

    public ResultCallback2(AuthFlow target) {
        this.target = target;
    }

    @Override
    public void call(Object object) {
        ProviderAuthFlow.deliverProviderResult(target, object);
    }
}
