/*
 * Empty CryptoListener implementation that adds no members of its own.
 */
package app.core;

final class DefaultCryptoListener implements CryptoListener
{
}
