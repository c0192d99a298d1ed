/*
 * Runs the controller's ad processing when the Runnable executes.
 */
package app.core;

final class AdTaskRunner implements Runnable {

    private final AdSessionController controller;

    AdTaskRunner(AdSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Reads the controller's pending field at run time, so it uses whatever value is set when
        // the Runnable executes.
        controller.processAd(controller.pending);
    }
}
