// Stand-in for Play services' certificate data of GoogleCertificates, bundled as app.core.CertificateSource.
package app.core;

import java.nio.charset.StandardCharsets;

/** Certificate bytes that Play services' signature check compares packages with; nothing compares here. */
abstract class CertificateSource {

    /** The bytes of a certificate given as a string of 8-bit characters. */
    static byte[] create(String certificate) {
        return certificate.getBytes(StandardCharsets.ISO_8859_1);
    }
}
