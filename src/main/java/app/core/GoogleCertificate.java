/*
 * Answers two transaction codes through d: code 1 replies with the bytes from getCertificateBytes
 * wrapped in a c1.a_2, code 2 with a hash of the constructor's array, and other codes return
 * false. Subclasses supply getCertificateBytes; equality and hashing use the stored hash and those
 * bytes.
 */
package app.core;

import W0.m_2;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class GoogleCertificate extends com.google.android.gms.internal.play_billing.f_2 implements m_2 {
    public final int certHash;

    /**
     * Any length other than 25 throws IllegalArgumentException; only the array's hash is kept,
     * computed once, so hashCode and transaction 2 always agree.
     */
    public GoogleCertificate(byte[] bArr) {
        super("com.google.android.gms.common.internal.ICertData");
        if (bArr.length != 25) {
            throw new IllegalArgumentException();
        }
        this.certHash = Arrays.hashCode(bArr);
    }

    /**
     * ISO-8859-1 is a charset every Java platform must support, so the AssertionError is not
     * expected to be reached.
     */
    public static byte[] getIso88591Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean d(int code, Parcel parcel, Parcel parcel2) {
        if (code == 1) {
            byte[] bytes = getCertificateBytes();
            c1.a_2 wrapper = new c1.a_2(bytes);
            // writeNoException comes before the payload, so the reading side finds a clean status
            // first.
            parcel2.writeNoException();
            int ignored = e1.a_2.a;
            parcel2.writeStrongBinder(wrapper);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(this.certHash);
            return true;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        byte[] bytes;
        if (obj == null) return false;
        try {
            if (obj instanceof m_2) {
                // keeps the RemoteException handler below reachable for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                // The stored hashes are compared first; bytes are compared only when they match.
                if (((GoogleCertificate) obj).hashCode() != this.hashCode()) {
                    return false;
                }
                bytes = ((GoogleCertificate) ((m_2) obj)).getCertificateBytes();
                byte[] bytes1 = new c1.a_2(bytes).b;
                return Arrays.equals(getCertificateBytes(), bytes1);
            }
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
        return false;
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final int hashCode() {
        return this.certHash;
    }
}
