/*
 * Exposes text and character arrays: one by index, the whole buffer, and key, value and extra
 * parts.
 */
package com.dravalix.scs.scstracksdk;

interface CharSource {

    char[] getCharsAt(int index);

    char[] getBuffer();

    String getText();

    char[] getKeyChars();

    char[] getValueChars();

    char[] getExtraChars();

}
