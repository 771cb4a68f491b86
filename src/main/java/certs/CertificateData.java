/*
 * Represents a certificate as a byte array compared by value, and answers binder transactions for
 * it under the descriptor string passed to the base class. The hash is fixed at construction from
 * a 25-byte prefix and serves both as hashCode and as the value zzc returns. Subclasses supply the
 * full bytes through getCertBytes. equals first rejects on differing hashes and only then compares
 * the full bytes, so equal objects always share a hash.
 */
package certs;

import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends zzb implements zzz {
    public final int hash;

    public CertificateData(byte[] certPrefix) {
        super("com.google.android.gms.common.internal.ICertData");
        if (certPrefix.length != 25) {
            throw new IllegalArgumentException();
        } else {
            this.hash = Arrays.hashCode(certPrefix);
        }
    }

    public static byte[] toLatin1Bytes(String text) {
        try {
            // Each char up to U+00FF becomes one byte of the same value, for example 'é' gives
            // 0xE9. ISO-8859-1 is a charset every Java platform must support, so the catch below
            // is not expected to run.
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getCertBytes();

    @Override
    public final int zzc() {
        return this.hash;
    }

    @Override
    public final IObjectWrapper zzd() {
        return ObjectWrapper.wrap(this.getCertBytes());
    }

    public final boolean equals(Object other) {
        if (other != null && other instanceof zzz) {
            try {
                // Never taken; declares RemoteException for the handler below
                if (false) {
                    throw (RemoteException) null;
                }
                zzz otherCert = (zzz) other;
                // Different hashes prove different prefixes and therefore different certificates.
                // Equal hashes can still hide different certificates, for example two that share
                // their first 25 bytes, and the full Arrays.equals below tells those apart.
                if (((CertificateData) otherCert).hash != this.hash) {
                    return false;
                } else {
                    byte[] otherBytes = ((CertificateData) otherCert).getCertBytes();
                    IObjectWrapper wrapped = ObjectWrapper.wrap(otherBytes);
                    return Arrays.equals(this.getCertBytes(), (byte[]) ObjectWrapper.unwrap(wrapped));
                }
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.hash;
    }

    // Binder transaction: 1 returns the wrapped certificate bytes, 2 returns the hash
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        switch(code) {
            case 1:
                IObjectWrapper wrapped = ObjectWrapper.wrap(this.getCertBytes());
                reply.writeNoException();
                zzc.zzf(reply, wrapped);
                return true;
            case 2:
                reply.writeNoException();
                reply.writeInt(this.hash);
                return true;
            default:
                return false;
        }
    }
}
