/*
 * Holds a fixed two-element array of certificate sources, with a GoogleCertificateSource first and
 * a DefaultCertificateSource second.
 */
package app.core;

final class LoaderTable {
    static final CertificateSource[] loaders = new CertificateSource[]{new GoogleCertificateSource(CertificateSource.create("")), new DefaultCertificateSource(CertificateSource.create(""))};
}
