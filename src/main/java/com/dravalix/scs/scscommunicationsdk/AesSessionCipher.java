/*
 * Keeps one process-wide AES key and IV in static fields and uses them to transform only the first
 * 16-byte block of a message with AES/CBC/NoPadding. The key is either set with setKeys or filled
 * by a modular-exponentiation exchange. generateChallenge picks four random exponents and returns
 * the generator raised to each. processResponse then raises each of the four peer values to the
 * matching exponent and writes the results into the key. generateChallenge must run before
 * processResponse, and the key array must already exist, because processResponse writes into it in
 * place.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesSessionCipher {
    public static final AesSessionCipher instance = new AesSessionCipher();
    /**
     * Secret exponents from the latest challenge, read back by processResponse; null until
     * generateChallenge runs.
     */
    private static long[] values;
    private static byte[] key;
    private static byte[] iv;
    private static final BigInteger modulus = new BigInteger("7fffffff",16);
    private static final BigInteger generator = new BigInteger("5");

    private AesSessionCipher() {}

    /**
     * Recursive square-and-multiply. For n=5 it computes t=a^2 (a^1 squared), squares that to a^4,
     * then multiplies by a, reducing mod at each step. For n==1 it returns a without reducing it.
     */
    private final BigInteger modPow(BigInteger a, long n, BigInteger mod) {
        BigInteger t;

        if (n == 0)
            return(BigInteger.ONE);
        if (n == 1)
            return(a);
        t = modPow(a, n / 2, mod);
        if (n % 2 == 0)
            t = t.multiply(t).mod(mod);
        else
            t = t.multiply(t).mod(mod).multiply(a).mod(mod);
        return(t);
    }

    public final byte[] decrypt(byte[] data) {
        Cipher cipher;
        byte[]result;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesSessionCipher.key, "AES"), new IvParameterSpec(AesSessionCipher.iv));

            // only the first block is decrypted, the rest is passed through unchanged
            byte[] block = new byte[16];
            // Up to 16 input bytes go into a zero-filled block, so a 10-byte input still yields a
            // 16-byte result.
            for (int b = 0; b <= 15; b++)
                if (b < data.length) block[b] = data[b];
            byte[] decryptedData1 = cipher.doFinal(block);
            // Inputs of 16 bytes or fewer return the full 16-byte block result, which is never
            // trimmed back to the input length.
            if (data.length <= 16)
                return(decryptedData1);

            result = new byte[data.length];
            for (int b = 0; b < result.length; b++) {
                if (b < 16) {
                    result[b] = decryptedData1[b];
                } else {
                    result[b] = data[b];
                }
            }
            return(result);
        }
        catch (Exception e) {
            // Any exception, such as a null or wrongly sized key, makes decrypt return null.
            return(null);
        }
    }

    public final byte[] encrypt(byte[] data) {
        Cipher cipher;
        byte[]result=null;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // A new Cipher is initialised with the stored IV on every call, so each message starts
            // its chain from that IV.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesSessionCipher.key, "AES"), new IvParameterSpec(AesSessionCipher.iv));
            // only the first block is encrypted, the rest is passed through unchanged
            byte[] block = new byte[16];
            for (int b = 0; b <= 15; b++)
                if (b < data.length)
                    block[b] = data[b];
            byte[] encryptedData1 = cipher.doFinal(block);
            if (data.length <= 16)
                return(encryptedData1);
            result = new byte[data.length];
            for (int b = 0; b < result.length; b++) {
                if (b < 16) {
                    result[b] = encryptedData1[b];
                } else {
                    result[b] = data[b];
                }
            }
        } catch (Exception e) {
            // result stays null on failure
        }
        return(result);
    }

    public final void setKeys(byte[] key, byte[] aesIv) {
        // Both arrays are cloned, so later changes to the caller's arrays do not alter the session
        // key.
        AesSessionCipher.key = key.clone();
        AesSessionCipher.iv = aesIv.clone();
    }

    public final byte[]generateChallenge() {
        // Each call replaces the previous exponents, so a response must match the most recent
        // challenge.
        values = new long[4];
        long t;
        int d, j;
        byte[] ca = new byte[16];
        // calculate g^v[j]
        for (j = 0; j <= 3; j++) {
            // nextInt(65535) gives an exponent from 0 to 65534; an exponent of 0 produces the
            // value 1.
            t = values[j] = new SecureRandom().nextInt(65535);
            byte[] i = modPow(generator, t, modulus).toByteArray();
            // store the low four bytes, least significant first
            for (d = 0; d <= 3; d++)
                if (d < i.length)
                    ca[j * 4 + d] = i[i.length - d - 1];
                else
                    ca[j * 4 + d] = 0;
        }
        return(ca);
    }

    public final void processResponse(byte []value) {
        int d;
        byte[]a = new byte[4];
        for(int j=0; j<=3; j++) {
            for(d=0; d<=3; d++) {
                // Each little-endian 4-byte group is reversed into big-endian for BigInteger, with
                // signum 1 keeping it positive; bytes 02 01 00 00 become 258.
                a[d]=value[j*4+3-d];
            }
            // calculate response to g^x[j]
            BigInteger i=new BigInteger(1, a);
            byte [] k=modPow(i, values[j], modulus).toByteArray();
            // Uses the same least-significant-first layout as the challenge, filling key bytes j*4
            // to j*4+3, 16 bytes in total.
            for(d=0; d<=3 ; d++)
                if(d<k.length)
                    key[j*4+d]=k[k.length-d-1];
                else
                    key[j*4+d]=0;
        }
    }
}
