/*
 * Runnable that, when run, calls runPendingTask on the captured AdOverlayBase.
 */
package app.core;

final class CallbackRunner2 implements Runnable {
	private final AdOverlayBase owner;

	CallbackRunner2(AdOverlayBase owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.runPendingTask();
	}
}
