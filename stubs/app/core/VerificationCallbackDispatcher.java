// Stand-in for Firebase Auth's phone verification dispatcher, bundled as app.core.VerificationCallbackDispatcher.
package app.core;

/** Hands verification events to their listeners. */
interface VerificationCallbackDispatcher {
}
