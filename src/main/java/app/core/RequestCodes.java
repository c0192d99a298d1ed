/*
 * Holds one package-visible, non-final static request code, initially 19081.
 */
package app.core;

final class RequestCodes {
    static int requestCode = 19081;
}
