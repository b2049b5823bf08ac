package com.dravalix.scs.scscommunicationsdk;

/**
 * Protocol codes used for read, write and acknowledge operations.
 */
public final class ProtocolConstants {

    private static final int READ_REQUEST_CODE = 0x85;
    private static final int READ_RESPONSE_CODE = 0x86;
    private static final int WRITE_REQUEST_CODE = 0x87;
    /**
     * getAckCode returns 0xa8, which is 168 in decimal.
     */
    private static final int ACK_CODE = 0xa8;

    /**
     * Forwards to the static getters, so ProtocolConstants.getX() and
     * ProtocolConstants.factory.getX() always agree.
     */
    public static final class ProtocolConstantsCompanion {
        private ProtocolConstantsCompanion() {
        }

        public int getReadResponseCode() {
            return ProtocolConstants.getReadResponseCode();
        }

        public int getReadRequestCode() {
            return ProtocolConstants.getReadRequestCode();
        }

        public int getWriteRequestCode() {
            return ProtocolConstants.getWriteRequestCode();
        }

        public int getAckCode() {
            return ProtocolConstants.getAckCode();
        }
    }

    public static final int getReadResponseCode() {
        return READ_RESPONSE_CODE;
    }

    public static final int getReadRequestCode() {
        return READ_REQUEST_CODE;
    }

    public static final int getWriteRequestCode() {
        return WRITE_REQUEST_CODE;
    }

    public static final int getAckCode() {
        return ACK_CODE;
    }

    public static final ProtocolConstantsCompanion factory = new ProtocolConstantsCompanion();
}
