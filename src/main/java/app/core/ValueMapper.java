/*
 * Stateless function, also exposed as a shared instance, that returns
 * ProviderAuthFlow.isFacebookResult for each object it is given.
 */
package app.core;

class ValueMapper implements BooleanFunction {
    public static final ValueMapper instance = new ValueMapper();

    public ValueMapper() {
    }

    @Override
    public Object call(Object object) {
        return ProviderAuthFlow.isFacebookResult(object);
    }
}
