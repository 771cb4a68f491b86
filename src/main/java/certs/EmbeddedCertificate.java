/*
 * Keeps the full certificate bytes and hashes only their first 25; copyOfRange zero-pads a shorter
 * array to that length.
 */
package certs;

import java.util.Arrays;

public final class EmbeddedCertificate extends CertificateData {
    public final byte[] certBytes;

    public EmbeddedCertificate(byte[] certBytes) {
        super(Arrays.copyOfRange(certBytes, 0, 25));
        this.certBytes = certBytes;
    }

    public final byte[] getCertBytes() {
        return this.certBytes;
    }
}
