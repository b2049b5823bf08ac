/*
 * Computes SHA-256 digests of text in hex and checks SHA256withRSA signatures against the public
 * key of an X.509 certificate read from the app's assets. verifySignature reloads that certificate
 * on every call. It then feeds in the UTF-8 bytes of the signed text and checks them against a
 * Base64-decoded signature. Exceptions from any step, checked ones included, are rethrown
 * unchanged through sneakyThrow rather than wrapped.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.res.AssetManager;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class SignatureVerifier {
    private final AssetManager assetManager;

    public SignatureVerifier(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Gives the same digest as sha256Hex, but ByteUtils.toHexString formats it.
     */
    public final String sha256Encoded(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = input.getBytes(charset);
            messageDigest.update(bytes);
            ByteUtils.ByteUtilsCompanion intInstance = ByteUtils.factory;
            byte[] digest = messageDigest.digest();

            return intInstance.toHexString(digest);
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only marks this branch as
            // ending.
            throw sneakyThrow(t);
        }
    }

    public final PublicKey loadPublicKey() throws IOException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The asset is opened again on each call, and a missing file throws IOException.
        InputStream certStream = this.assetManager.open("wdtl-settings-cert.der");
        Certificate cert = cf.generateCertificate(certStream);
        PublicKey publicKey = cert.getPublicKey();
        return publicKey;
    }

    public final String sha256Hex(String input) {
        try {
            MessageDigest  md = MessageDigest.getInstance( "SHA-256" );
            byte[] bytes = input.getBytes(Charset.forName("UTF-8"));
            byte[] hash = md.digest(bytes);
            // Each byte takes two hex characters, so the 32-byte digest becomes a 64-character
            // uppercase string.
            StringBuilder result  = new StringBuilder(hash.length * 2);
            for(byte b : hash) {
                // b >> 4 sign-extends negative bytes, and the mask keeps four bits: 0xA5 (-91)
                // gives 'A' and then '5'.
                result.append("0123456789ABCDEF".charAt(b >> 4 & 0x0f));
                result.append("0123456789ABCDEF".charAt(b & 0x0f));
            }
            String a=result.toString();
            return a;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final boolean verifySignature(String dataToVerify, String expectedResult)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, SignatureException, InvalidKeyException, CertificateException, IOException {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            PublicKey publicKey = loadPublicKey();
            sig.initVerify(publicKey);
            // expectedResult is the signed message, while dataToVerify carries the Base64
            // signature.
            byte[] bytes = expectedResult.getBytes(Charset.forName("UTF-8"));
            sig.update(bytes);
            // A mismatch returns false. Malformed Base64 makes Base64.decode throw
            // IllegalArgumentException.
            return sig.verify(Base64.decode(dataToVerify, Base64.DEFAULT));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the same exception object
        // is thrown.
        throw (T) thrown;
    }
}
