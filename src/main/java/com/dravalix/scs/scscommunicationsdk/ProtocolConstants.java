/*
 * Holds the integer codes for read requests, read responses, write requests and acknowledgements,
 * plus four temperature statistic codes. The message codes are exposed through static getters and,
 * by delegation, through the factory companion. The temperature codes are reachable only through
 * the companion.
 */
package com.dravalix.scs.scscommunicationsdk;

/**
 * Protocol codes used for read, write and acknowledge operations.
 */
public final class ProtocolConstants {

    private static final int READ_REQUEST_CODE = 0x85;
    private static final int READ_RESPONSE_CODE = 0x86;
    private static final int WRITE_REQUEST_CODE = 0x87;
    private static final int ACK_CODE = 0xa8;
    /**
     * Codes of the temperature statistics that CoolerStatisticsCollection adjusts.
     */
    private static final int BUSINESS_TEMPERATURE_CODE = 1;
    private static final int ADJUSTABLE_TEMPERATURE_CODE = 2;
    private static final int BUSINESS_TEMPERATURE_LOWER_LIMIT_CODE = 3;
    private static final int BUSINESS_TEMPERATURE_UPPER_LIMIT_CODE = 4;

    /**
     * A stateless companion reached through the static factory field. Each getter returns a fixed
     * constant, so every call gives the same value.
     */
    public static final class ProtocolConstantsCompanion {
        private ProtocolConstantsCompanion() {
        }

        public int getReadResponseCode() {
            // Delegates to the outer static getter so that each message code is read from one
            // place.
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

        public int businessTemperatureCode() {
            return BUSINESS_TEMPERATURE_CODE;
        }

        public int adjustableTemperatureCode() {
            return ADJUSTABLE_TEMPERATURE_CODE;
        }

        public int businessTemperatureLowerLimitCode() {
            return BUSINESS_TEMPERATURE_LOWER_LIMIT_CODE;
        }

        public int businessTemperatureUpperLimitCode() {
            return BUSINESS_TEMPERATURE_UPPER_LIMIT_CODE;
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
