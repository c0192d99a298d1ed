/*
 * Stateless function, also exposed as a shared instance, that returns
 * ProviderAuthFlow.isProviderResult for each object it is given.
 */
package app.core;

class ValueUnwrapper implements BooleanFunction {
    public static final ValueUnwrapper instance = new ValueUnwrapper();

    public ValueUnwrapper() {
    }

    @Override
    public Object call(Object object) {
        return ProviderAuthFlow.isProviderResult(object);
    }
}
