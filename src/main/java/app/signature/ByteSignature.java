/*
 * Base for signatures whose bytes come from the subclass's getEncoded, while the constructor takes
 * a 25-byte encoding and caches its Arrays.hashCode for hashCode and getHash. equals accepts any
 * Signature, compares hashes first, then unwraps the other side's wrapper and compares bytes, so
 * getEncoded should return the constructor's bytes.
 */
package app.signature;

import android.os.RemoteException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import client.connection.ConnectionPreconditions;
import client.connection.Signature;
import client.connection.SignatureBase;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrappers;

abstract class ByteSignature extends SignatureBase {

    private final int hash;

    protected ByteSignature(byte[] encoded) {
        ConnectionPreconditions.check(encoded.length == 25);
        hash = Arrays.hashCode(encoded);
    }

    protected static byte[] stringToBytes(String s) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, so the array length matches the
            // string length.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Signature)) {
            return false;
        } else {
            try {
                Signature signature = (Signature) other;
                // Differing hashes prove the bytes differ, so this skips the remote unwrap.
                if (signature.getHash() != hash) {
                    return false;
                } else {
                    ObjectWrapper wrapper = signature.getWrapper();
                    if (wrapper != null) {
                        byte[] b = ObjectWrappers.unwrap(wrapper);
                        return Arrays.equals(getEncoded(), b);
                    }
                    return false;
                }
            } catch (RemoteException e) {
                // A failed remote call makes the two signatures count as unequal.
                SentryLogcatAdapter.f("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    abstract byte[] getEncoded();

    @Override
    public final ObjectWrapper getWrapper() {
        return ObjectWrappers.wrap(getEncoded());
    }

    @Override
    public final int getHash() {
        return hash;
    }
}
