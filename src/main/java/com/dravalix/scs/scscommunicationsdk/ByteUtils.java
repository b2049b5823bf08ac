/*
 * Stateless helpers, reached through the static factory instance, that read little-endian integers
 * from byte arrays, turn bytes into hex or printable ASCII text and back, parse numbers and pack a
 * UUID into 16 bytes. Each method works only on its arguments, so the one shared instance holds no
 * state between calls.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Utility class for byte manipulation and conversion operations.
 * Provides methods for reading little-endian values from byte arrays and
 * various string conversion utilities.
 */
public final class ByteUtils {
    public static final class ByteUtilsCompanion {
        private ByteUtilsCompanion() {}

        public int readShort(byte[] data, int offset) {
            int low = data[offset] & 255;
            // Combines two bytes little-endian, then shifts left and right by 16 to sign-extend
            // bit 15. Bytes FF FF give -1, and bytes 34 12 give 4660.
            return (data[offset + 1] << 8 | low) << 16 >> 16;
        }

        public int readUnsignedShort(byte[] data, int offset) {
            // Unsigned little-endian 16-bit read: bytes 34 12 give 0x34 + 0x12*256 = 4660, and
            // bytes FF FF give 65535.
            return toUnsignedInt(data[offset]) + (toUnsignedInt(data[offset + 1]) << 8);
        }

        public long readUnsignedInt(byte[] data, int offset) {
            // Casting the first and last terms to long keeps the top byte's shift from going
            // negative, so bytes FF FF FF FF give 4294967295 rather than -1.
            return (long)toUnsignedInt(data[offset]) + (toUnsignedInt(data[offset + 1]) << 8) + (toUnsignedInt(data[offset + 2]) << 16) + ((long)toUnsignedInt(data[offset + 3]) << 24);
        }

        /**
         * Converts byte array to hexadecimal string representation.
         * 
         * @param bytes Byte array to convert
         * @return Hexadecimal string representation of the byte array
         */
        public String toHexString(byte[] bytes) {
            StringBuilder strBuff = new StringBuilder();
            int length = bytes.length;

            for (int index = 0; index < length; ++index) {
                // Formatting a Byte with %02x gives two lowercase digits, and a negative byte
                // shows as its unsigned value, so -1 becomes ff. The copyOf call only wraps the
                // byte in the varargs array.
                String formattedString = String.format("%02x", Arrays.copyOf(new Object[]{bytes[index]}, 1));
                strBuff.append(formattedString);
            }

            return strBuff.toString();
        }

        public String toHexStringRange(byte[] bytes, int from, int to) {
            StringBuilder strBuff = new StringBuilder();
            int index = from;
            // Both ends are inclusive, so from 1 to 2 formats two bytes. A from greater than to
            // yields an empty string.
            if (from <= to) {
                while(true) {
                    String formattedString = String.format("%02x", Arrays.copyOf(new Object[]{bytes[index]}, 1));
                    strBuff.append(formattedString);
                    if (index == to) {
                        break;
                    }

                    ++index;
                }
            }

            return strBuff.toString();
        }

        /**
         * Converts the bytes before the first zero byte to an ASCII string, dropping
         * non-printable characters.
         * 
         * @param ba Byte array to convert
         * @return ASCII string, or an empty string if the array contains no zero byte
         */
        public String toAsciiString(byte[] ba) {
            int end;
            for (end = 0; end < ba.length && ba[end] != 0; ++end) {
            }

            String result;
            if (end != ba.length) {
                String text = new String(ba, 0, end, kotlin.text.Charsets.UTF_8);
                // Removes every character outside space through tilde, so decoded multi-byte
                // characters and control codes vanish.
                result = Pattern.compile("[^\\x20-\\x7E]").matcher(text).replaceAll("");
            } else {
                result = "";
            }

            return result;
        }

        public String toAsciiStringRange(byte[] ba, int start, int count) {
            // Works like toAsciiString but decodes exactly count bytes from start, without looking
            // for a zero terminator.
            String text = new String(ba, start, count, kotlin.text.Charsets.UTF_8);
            return Pattern.compile("[^\\x20-\\x7E]").matcher(text).replaceAll("");
        }

        public int toUnsignedInt(byte value) {
            return value & 255;
        }

        public byte[] hexToBytes(String s) {
            int length = s.length();
            // Takes two hex digits per byte, so s must have even length. With an odd length the
            // last charAt runs past the end and throws.
            byte[] result = new byte[length / 2];

            for (int index = 0; index < length; index += 2) {
                result[index / 2] = (byte)((Character.digit(s.charAt(index), 16) << 4) + Character.digit(s.charAt(index + 1), 16));
            }

            return result;
        }

        public float parseNumber(String value) {
            // A string starting with 0x is decoded as an int and widened, so 0x1F gives 31.0.
            // Anything else goes to Float.parseFloat.
            return value.startsWith("0x") ? Integer.decode(value).intValue() : Float.parseFloat(value);
        }

        public byte[] uuidToBytes(UUID uuid) {
            // ByteBuffer is big-endian by default, so unlike the readers above the most
            // significant byte comes first, and the high 64 bits fill bytes 0 to 7.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            return buffer.array();
        }
    }
    public static final ByteUtils.ByteUtilsCompanion factory;

    static {
        factory = new ByteUtilsCompanion();
    }
}
