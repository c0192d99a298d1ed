// Stand-in for a certificate class of Play services' GoogleCertificates, bundled as app.core.DefaultCertificateSource.
package app.core;

/** A certificate of the default signing keys. */
final class DefaultCertificateSource extends CertificateSource {

    DefaultCertificateSource(byte[] certificate) {
    }
}
