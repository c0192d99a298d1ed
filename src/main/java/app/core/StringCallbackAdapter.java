/*
 * Adapts a PasswordHasher string result by passing it to storeLoginCode on the LockSettingsStore
 * given at construction.
 */
package app.core;

class StringCallbackAdapter implements PasswordHasher.Callback2 {

    private final LockSettingsStore owner;

    public StringCallbackAdapter(LockSettingsStore owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.storeLoginCode(result);
    }
}
