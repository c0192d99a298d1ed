// Stand-in for a certificate class of Play services' GoogleCertificates, bundled as app.core.GoogleCertificateSource.
package app.core;

/** A certificate of Google's signing keys. */
final class GoogleCertificateSource extends CertificateSource {

    GoogleCertificateSource(byte[] certificate) {
    }
}
