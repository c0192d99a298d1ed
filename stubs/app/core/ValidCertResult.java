// Stand-in for a package check result of Play services' GoogleCertificates, bundled as app.core.ValidCertResult.
package app.core;

/** A failed check of a package's certificate; the stand-in keeps no details and gives no message. */
final class ValidCertResult extends CertCheckResult {

    ValidCertResult(String packageName, CertificateSource certificate, boolean expected, boolean debug) {
        super(false, null, null);
    }
}
