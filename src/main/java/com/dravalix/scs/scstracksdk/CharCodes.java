package com.dravalix.scs.scstracksdk;

/**
 * Text from the character codes the native key library returns.
 */
final class CharCodes {

    private CharCodes() {
    }

    /**
     * Each int is narrowed to one char, in order.
     */
    static String toText(int[] codes) {
        char[] chars = new char[codes.length];
        for (int i = 0; i < codes.length; i++) {
            chars[i] = (char) codes[i];
        }
        return new String(chars);
    }
}
