/*
 * Adapts a Boolean-argument call into a BooleanFunction by binding a presenter and key up front,
 * so callers later pass in just the flag.
 */
package app.core;

final class BooleanCallAdapter implements BooleanFunction {
    private final AppInfoProvider presenter;
    private final String key;

    private BooleanCallAdapter(AppInfoProvider presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    public static BooleanFunction create(AppInfoProvider presenter, String key) {
        return new BooleanCallAdapter(presenter, key);
    }

    @Override
    public Object call(Object t1) {
        // Casts the argument to Boolean: a null passes through unchanged, while any other type
        // throws ClassCastException.
        return AppInfoProvider.requestDatePublished(this.presenter, this.key, (Boolean) t1);
    }
}
