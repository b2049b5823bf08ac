/*
 * Turns integer arrays from native calls into character data for CharSource, with one native call
 * per getter. Most getters narrow the ints straight into fixed-size char arrays, while getBuffer
 * and getCharsAt first convert them through CharCodes.toText, and getCharsAt then decodes that
 * text as hex pairs.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * KeyManagerImpl retrieves key material via native calls to the library scs_track_utils.
 */
final class KeyManagerImpl implements CharSource {

    static {
        System.loadLibrary("scs_track_utils");
    }

    public native int[] loadItemA(Object context);

    public native int[] loadItemB(Object context);

    public native int[] loadItemC(Object context);

    public native int[] loadItemD(Object context);

    public native int[] loadItemE(Object context);

    public native int[] loadItemF(int position, Object context);

    /**
     * Held weakly, so once the Context has been collected, get() returns null and the native calls
     * receive null.
     */
    private final WeakReference<Context> contextRef;

    KeyManagerImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Keeps each int's low 16 bits; a source longer than dest throws
     * ArrayIndexOutOfBoundsException, and a shorter one leaves dest's remaining slots as zero
     * chars.
     */
    private char[] copyChars(int[] source, char[] dest) {
        int length = source.length;
        for (int i = 0; i < length; i++) {
            dest[i] = (char) source[i];
        }
        return dest;
    }

    @Override
    public char[] getBuffer() {
        return CharCodes.toText(loadItemA(contextRef.get())).toCharArray();
    }

    @Override
    public String getText() {
        char[] result = new char[40];
        copyChars(loadItemD(contextRef.get()), result);
        // Any unfilled slots stay in the 40-char String as zero chars.
        return new String(result);
    }

    @Override
    public char[] getKeyChars() {
        char[] result = new char[36];
        copyChars(loadItemE(contextRef.get()), result);
        return result;
    }

    @Override
    public char[] getValueChars() {
        char[] result = new char[40];
        copyChars(loadItemB(contextRef.get()), result);

        return result;
    }

    @Override
    public char[] getExtraChars() {
        char[] result = new char[40];
        copyChars(loadItemC(contextRef.get()), result);

        return result;
    }

    @Override
    public char[] getCharsAt(int position) {
        String encoded = CharCodes.toText(loadItemF(position, contextRef.get()));

        // Decode pairs of hex digits into characters
        StringBuilder builder = new StringBuilder();
        // Reads two digits per step, so an odd-length text drops its last digit; for example
        // "4a42" gives chars 74 and 66.
        for (int i = 0; i < encoded.length() - 1; i += 2) {
            int decimal = Integer.parseInt(encoded.substring(i, i + 2), 16);
            builder.append((char) decimal);
        }
        return builder.toString().toCharArray();
    }
}
