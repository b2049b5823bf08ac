package com.dravalix.scs.scscommunicationsdk;

/**
 * Decodes event data into its string representation.
 */
public interface Decoder {
    /**
     * Receives values of several integer widths, two entry arrays and two keys, and returns text.
     */
    String decode(long uint64Value, long uint32Value, int unit16Value, int uint8Value, Object[] lowerEntries, int[] upperEntries, String at_key, String ut_key);
}
