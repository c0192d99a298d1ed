package app.core;

/**
 * A {@link ToggleListener} that does nothing.
 */
class NoOpStateListener implements ToggleListener {

    /**
     * All three callbacks are empty, so any call order has no effect.
     */
    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
