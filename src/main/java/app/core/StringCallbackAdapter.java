package app.core;

/**
 * Adapter that passes the comparator's result string to the session as its login code.
 */
class StringCallbackAdapter implements StringComparator.Callback2 {

    private final UserSession3 owner;

    public StringCallbackAdapter(UserSession3 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.storeLoginCode(result);
    }
}
