package app.core;

/**
 * A listener of the app's encryption work, under the name {@link DefaultCryptoListener}
 * implements; no file calls a member of it, so it declares none.
 */
interface CryptoListener {
}
