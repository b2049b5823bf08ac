/*
 * Holds one snapshot of a cooler's reported state: identity strings, firmware revisions, sensor
 * ports, running totals and the last temperature with its units. Most getters override
 * ScsDeviceProperties methods or methods of its supertypes. Values arrive through the full
 * constructor, called either directly or through the mask constructor, which swaps chosen
 * arguments for defaults. None of the methods here assigns a field after construction. equals and
 * hashCode walk all 31 fields in the same order, so two snapshots match only when every value
 * matches. toString renders a multi-line report, and its second line depends on the protocol
 * version.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CoolerStatus implements ScsDeviceProperties {

    private String address;
    private int averageAmbientTemperature;
    private String name;
    private int rssi;
    private int status;
    /**
     * Set to -1 when the mask constructor defaults it. toString shows it with alarmDescription in
     * place of status once protocolVersion reaches 13.
     */
    private int alarmCode;
    private long lastCoolerEventRawTimestamp;
    private long connectionStartTimestamp;
    private long downloadStartTimestamp;
    private int controllerCodeRevision;
    private int otaCodeRevision;
    private int highSideCodeRevision;
    /**
     * Set to 1 when defaulted, not 0. A value of 13 or more makes toString report alarmCode
     * instead of status.
     */
    private int protocolVersion;
    private String oemSerialNumber;
    private String bottlerAssetName;
    private String modelName;
    private int doorSensorPort;
    private int motionSensorPort;
    private long totalOperatingHours;
    private long totalTimeSpentOutsideVoltageRange;
    private int totalVoltageSurgeEvents;
    private long totalCompressorStarts;
    private long totalCompressorRunHours;
    private int averageCompressorOutletTemperature;
    private long totalDoorOpenings;
    private int productId;
    private int productRev;
    /**
     * Printed together with temperatureUnits. equals compares it with Double.compare, and hashCode
     * hashes its bit pattern, so the two methods agree.
     */
    private double lastCoolerTemperature;
    private String marketingMode;
    private String alarmDescription;
    private String temperatureUnits;

    /**
     * Passes Integer.MAX_VALUE as the mask, which sets bits 0 through 30 and so replaces all 31
     * arguments with defaults: empty strings, zeros, alarmCode -1 and protocolVersion 1. The nulls
     * passed here are replaced before the null checks run, so they never reach them.
     */
    public CoolerStatus() {
        this(null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, null, null, null, Integer.MAX_VALUE, null);
    }

    /**
     * Stores each argument as given, with no range checks on the numbers. Each of the eight String
     * parameters must be non-null; Intrinsics.checkParameterIsNotNull throws on the first null,
     * before any field is assigned.
     */
    public CoolerStatus(String address, int averageAmbientTemperature, String name, int rssi, int status, int alarmCode, long lastCoolerEventRawTimestamp, long connectionStartTimestamp, long downloadStartTimestamp, int controllerCodeRevision, int otaCodeRevision, int highSideCodeRevision, int protocolVersion, String oemSerialNumber, String bottlerAssetName, String modelName, int doorSensorPort, int motionSensorPort, long totalOperatingHours, long totalTimeSpentOutsideVoltageRange, int totalVoltageSurgeEvents, long totalCompressorStarts, long totalCompressorRunHours, int averageCompressorOutletTemperature, long totalDoorOpenings, int productId, int productRev, double lastCoolerTemperature, String marketingMode, String alarmDescription, String temperatureUnits) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(oemSerialNumber, "oemSerialNumber");
        Intrinsics.checkParameterIsNotNull(bottlerAssetName, "bottlerAssetName");
        Intrinsics.checkParameterIsNotNull(modelName, "modelName");
        Intrinsics.checkParameterIsNotNull(marketingMode, "marketingMode");
        Intrinsics.checkParameterIsNotNull(alarmDescription, "alarmDescription");
        Intrinsics.checkParameterIsNotNull(temperatureUnits, "temperatureUnits");
        this.address = address;
        this.averageAmbientTemperature = averageAmbientTemperature;
        this.name = name;
        this.rssi = rssi;
        this.status = status;
        this.alarmCode = alarmCode;
        this.lastCoolerEventRawTimestamp = lastCoolerEventRawTimestamp;
        this.connectionStartTimestamp = connectionStartTimestamp;
        this.downloadStartTimestamp = downloadStartTimestamp;
        this.controllerCodeRevision = controllerCodeRevision;
        this.otaCodeRevision = otaCodeRevision;
        this.highSideCodeRevision = highSideCodeRevision;
        this.protocolVersion = protocolVersion;
        this.oemSerialNumber = oemSerialNumber;
        this.bottlerAssetName = bottlerAssetName;
        this.modelName = modelName;
        this.doorSensorPort = doorSensorPort;
        this.motionSensorPort = motionSensorPort;
        this.totalOperatingHours = totalOperatingHours;
        this.totalTimeSpentOutsideVoltageRange = totalTimeSpentOutsideVoltageRange;
        this.totalVoltageSurgeEvents = totalVoltageSurgeEvents;
        this.totalCompressorStarts = totalCompressorStarts;
        this.totalCompressorRunHours = totalCompressorRunHours;
        this.averageCompressorOutletTemperature = averageCompressorOutletTemperature;
        this.totalDoorOpenings = totalDoorOpenings;
        this.productId = productId;
        this.productRev = productRev;
        this.lastCoolerTemperature = lastCoolerTemperature;
        this.marketingMode = marketingMode;
        this.alarmDescription = alarmDescription;
        this.temperatureUnits = temperatureUnits;
    }

    // Default-argument constructor: every bit set in mask replaces the matching argument with its default value.
    public CoolerStatus(String address, int averageAmbientTemperature, String name, int rssi, int status, int alarmCode, long lastCoolerEventRawTimestamp, long connectionStartTimestamp, long downloadStartTimestamp, int controllerCodeRevision, int otaCodeRevision, int highSideCodeRevision, int protocolVersion, String oemSerialNumber, String bottlerAssetName, String modelName, int doorSensorPort, int motionSensorPort, long totalOperatingHours, long totalTimeSpentOutsideVoltageRange, int totalVoltageSurgeEvents, long totalCompressorStarts, long totalCompressorRunHours, int averageCompressorOutletTemperature, long totalDoorOpenings, int productId, int productRev, double lastCoolerTemperature, String marketingMode, String alarmDescription, String temperatureUnits, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask stands for parameter k, counting from zero. For example, mask 4097 sets
        // bits 0 and 12, which gives address "" and protocolVersion 1 while every other argument
        // passes through unchanged. The marker is never read.
        this((mask & 1) != 0 ? "" : address, (mask & 2) != 0 ? 0 : averageAmbientTemperature, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? 0 : rssi, (mask & 16) != 0 ? 0 : status, (mask & 32) != 0 ? -1 : alarmCode, (mask & 64) != 0 ? 0 : lastCoolerEventRawTimestamp, (mask & 128) != 0 ? 0 : connectionStartTimestamp, (mask & 256) != 0 ? 0 : downloadStartTimestamp, (mask & 512) != 0 ? 0 : controllerCodeRevision, (mask & 1024) != 0 ? 0 : otaCodeRevision, (mask & 2048) != 0 ? 0 : highSideCodeRevision, (mask & 4096) != 0 ? 1 : protocolVersion, (mask & 8192) != 0 ? "" : oemSerialNumber, (mask & 16384) != 0 ? "" : bottlerAssetName, (mask & 32768) != 0 ? "" : modelName, (65536 & mask) != 0 ? 0 : doorSensorPort, (131072 & mask) != 0 ? 0 : motionSensorPort, (262144 & mask) != 0 ? 0 : totalOperatingHours, (524288 & mask) != 0 ? 0 : totalTimeSpentOutsideVoltageRange, (1048576 & mask) != 0 ? 0 : totalVoltageSurgeEvents, (2097152 & mask) != 0 ? 0 : totalCompressorStarts, (4194304 & mask) != 0 ? 0 : totalCompressorRunHours, (8388608 & mask) != 0 ? 0 : averageCompressorOutletTemperature, (16777216 & mask) != 0 ? 0 : totalDoorOpenings, (33554432 & mask) != 0 ? 0 : productId, (67108864 & mask) != 0 ? 0 : productRev, (134217728 & mask) != 0 ? 0.0d : lastCoolerTemperature, (268435456 & mask) != 0 ? "" : marketingMode, (536870912 & mask) != 0 ? "" : alarmDescription, (mask & 1073741824) != 0 ? "" : temperatureUnits);
    }

    public long getDownloadStartTimestamp() {
        return this.downloadStartTimestamp;
    }

    public long getLastCoolerEventRawTimestamp() {
        return this.lastCoolerEventRawTimestamp;
    }

    public String getMarketingMode() {
        return this.marketingMode;
    }

    public int getRssi() {
        return this.rssi;
    }

    public String getAddress() {
        return this.address;
    }

    @Override // com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
    public String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    @Override // com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
    public int getStatus() {
        return this.status;
    }

    @Override // com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
    public String getOemSerialNumber() {
        return this.oemSerialNumber;
    }

    @Override // com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
    public double getLastCoolerTemperature() {
        return this.lastCoolerTemperature;
    }

    /**
     * The same reference is equal at once. Otherwise only another CoolerStatus whose 31 getter
     * values all match counts as equal. Strings go through Intrinsics.areEqual, so two nulls
     * match. The temperature goes through Double.compare, so NaN equals NaN while 0.0 and -0.0
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CoolerStatus) {
                CoolerStatus coolerStatus = (CoolerStatus) obj;
                // The || chain short-circuits, so the first mismatching field ends the check. Its
                // field order is the same one hashCode uses.
                if (!Intrinsics.areEqual(getAddress(), coolerStatus.getAddress()) || getAverageAmbientTemperature() != coolerStatus.getAverageAmbientTemperature() || !Intrinsics.areEqual(getName(), coolerStatus.getName()) || getRssi() != coolerStatus.getRssi() || getStatus() != coolerStatus.getStatus() || getAlarmCode() != coolerStatus.getAlarmCode() || getLastCoolerEventRawTimestamp() != coolerStatus.getLastCoolerEventRawTimestamp() || getConnectionStartTimestamp() != coolerStatus.getConnectionStartTimestamp() || getDownloadStartTimestamp() != coolerStatus.getDownloadStartTimestamp() || getControllerCodeRevision() != coolerStatus.getControllerCodeRevision() || getOtaCodeRevision() != coolerStatus.getOtaCodeRevision() || getHighSideCodeRevision() != coolerStatus.getHighSideCodeRevision() || getProtocolVersion() != coolerStatus.getProtocolVersion() || !Intrinsics.areEqual(getOemSerialNumber(), coolerStatus.getOemSerialNumber()) || !Intrinsics.areEqual(getBottlerAssetName(), coolerStatus.getBottlerAssetName()) || !Intrinsics.areEqual(getModelName(), coolerStatus.getModelName()) || getDoorSensorPort() != coolerStatus.getDoorSensorPort() || getMotionSensorPort() != coolerStatus.getMotionSensorPort() || getTotalOperatingHours() != coolerStatus.getTotalOperatingHours() || getTotalTimeSpentOutsideVoltageRange() != coolerStatus.getTotalTimeSpentOutsideVoltageRange() || getTotalVoltageSurgeEvents() != coolerStatus.getTotalVoltageSurgeEvents() || getTotalCompressorStarts() != coolerStatus.getTotalCompressorStarts() || getTotalCompressorRunHours() != coolerStatus.getTotalCompressorRunHours() || getAverageCompressorOutletTemperature() != coolerStatus.getAverageCompressorOutletTemperature() || getTotalDoorOpenings() != coolerStatus.getTotalDoorOpenings() || getProductId() != coolerStatus.getProductId() || getProductRev() != coolerStatus.getProductRev() || Double.compare(getLastCoolerTemperature(), coolerStatus.getLastCoolerTemperature()) != 0 || !Intrinsics.areEqual(getMarketingMode(), coolerStatus.getMarketingMode()) || !Intrinsics.areEqual(getAlarmDescription(), coolerStatus.getAlarmDescription()) || !Intrinsics.areEqual(getTemperatureUnits(), coolerStatus.getTemperatureUnits())) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public String getModelName() {
        return this.modelName;
    }

    @Override
    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getTotalOperatingHours() {
        return this.totalOperatingHours;
    }

    /**
     * Combines the 31 values with the multiply-by-31 scheme, in equals order. Each long becomes an
     * int by XOR of its high and low halves. For example, 0x100000001 folds to (int)(0x100000001 ^
     * 1) = 0.
     */
    @Override
    public int hashCode() {
        String address = getAddress();
        // A null String hashes as 0, in line with equals, where Intrinsics.areEqual treats two
        // nulls as equal.
        int addressHash = address != null ? address.hashCode() : 0;
        int averageAmbientTemperature = getAverageAmbientTemperature();
        String name = getName();
        int nameHash = name != null ? name.hashCode() : 0;
        int rssi = getRssi();
        int status = getStatus();
        int alarmCode = getAlarmCode();
        long lastCoolerEventRawTimestamp = getLastCoolerEventRawTimestamp();
        long connectionStartTimestamp = getConnectionStartTimestamp();
        long downloadStartTimestamp = getDownloadStartTimestamp();
        int controllerCodeRevision = getControllerCodeRevision();
        int otaCodeRevision = getOtaCodeRevision();
        int highSideCodeRevision = getHighSideCodeRevision();
        int protocolVersion = getProtocolVersion();
        String oemSerialNumber = getOemSerialNumber();
        int oemSerialNumberHash = oemSerialNumber != null ? oemSerialNumber.hashCode() : 0;
        String bottlerAssetName = getBottlerAssetName();
        int bottlerAssetNameHash = bottlerAssetName != null ? bottlerAssetName.hashCode() : 0;
        String modelName = getModelName();
        int modelNameHash = modelName != null ? modelName.hashCode() : 0;
        int doorSensorPort = getDoorSensorPort();
        int motionSensorPort = getMotionSensorPort();
        long totalOperatingHours = getTotalOperatingHours();
        long totalTimeSpentOutsideVoltageRange = getTotalTimeSpentOutsideVoltageRange();
        int totalVoltageSurgeEvents = getTotalVoltageSurgeEvents();
        long totalCompressorStarts = getTotalCompressorStarts();
        long totalCompressorRunHours = getTotalCompressorRunHours();
        int averageCompressorOutletTemperature = getAverageCompressorOutletTemperature();
        long totalDoorOpenings = getTotalDoorOpenings();
        int productId = getProductId();
        int productRev = getProductRev();
        // doubleToLongBits maps every NaN to one pattern and keeps 0.0 and -0.0 apart. These are
        // the same distinctions Double.compare makes, so equal objects get equal hashes.
        long temperatureBits = Double.doubleToLongBits(getLastCoolerTemperature());
        String marketingMode = getMarketingMode();
        int marketingModeHash = marketingMode != null ? marketingMode.hashCode() : 0;
        String alarmDescription = getAlarmDescription();
        int alarmDescriptionHash = alarmDescription != null ? alarmDescription.hashCode() : 0;
        String temperatureUnits = getTemperatureUnits();
        // int overflow wraps silently here, so the result can be negative.
        return (((((((((((((((((((((((((((((addressHash * 31 + averageAmbientTemperature) * 31 + nameHash) * 31 + rssi) * 31
                + status) * 31 + alarmCode) * 31
                + (int) (lastCoolerEventRawTimestamp ^ (lastCoolerEventRawTimestamp >>> 32))) * 31
                + (int) (connectionStartTimestamp ^ (connectionStartTimestamp >>> 32))) * 31
                + (int) (downloadStartTimestamp ^ (downloadStartTimestamp >>> 32))) * 31
                + controllerCodeRevision) * 31 + otaCodeRevision) * 31 + highSideCodeRevision) * 31 + protocolVersion) * 31
                + oemSerialNumberHash) * 31 + bottlerAssetNameHash) * 31 + modelNameHash) * 31 + doorSensorPort) * 31
                + motionSensorPort) * 31 + (int) (totalOperatingHours ^ (totalOperatingHours >>> 32))) * 31
                + (int) (totalTimeSpentOutsideVoltageRange ^ (totalTimeSpentOutsideVoltageRange >>> 32))) * 31
                + totalVoltageSurgeEvents) * 31 + (int) (totalCompressorStarts ^ (totalCompressorStarts >>> 32))) * 31
                + (int) (totalCompressorRunHours ^ (totalCompressorRunHours >>> 32))) * 31
                + averageCompressorOutletTemperature) * 31 + (int) (totalDoorOpenings ^ (totalDoorOpenings >>> 32))) * 31
                + productId) * 31 + productRev) * 31 + (int) (temperatureBits ^ (temperatureBits >>> 32))) * 31
                + marketingModeHash) * 31 + alarmDescriptionHash) * 31
                + (temperatureUnits != null ? temperatureUnits.hashCode() : 0);
    }

    @Override
    public int getMotionSensorPort() {
        return this.motionSensorPort;
    }

    @Override
    public long getTotalCompressorStarts() {
        return this.totalCompressorStarts;
    }

    @Override
    public int getAverageCompressorOutletTemperature() {
        return this.averageCompressorOutletTemperature;
    }

    @Override
    public int getTotalVoltageSurgeEvents() {
        return this.totalVoltageSurgeEvents;
    }

    @Override
    public String getTemperatureUnits() {
        return this.temperatureUnits;
    }

    @Override
    public int getProductId() {
        return this.productId;
    }

    @Override
    public int getAverageAmbientTemperature() {
        return this.averageAmbientTemperature;
    }

    @Override
    public int getDoorSensorPort() {
        return this.doorSensorPort;
    }

    @Override
    public int getHighSideCodeRevision() {
        return this.highSideCodeRevision;
    }

    @Override
    public int getOtaCodeRevision() {
        return this.otaCodeRevision;
    }

    @Override
    public int getProductRev() {
        return this.productRev;
    }

    @Override
    public long getTotalDoorOpenings() {
        return this.totalDoorOpenings;
    }

    @Override
    public long getTotalTimeSpentOutsideVoltageRange() {
        return this.totalTimeSpentOutsideVoltageRange;
    }

    @Override
    public int getAlarmCode() {
        return this.alarmCode;
    }

    @Override
    public int getControllerCodeRevision() {
        return this.controllerCodeRevision;
    }

    @Override
    public long getTotalCompressorRunHours() {
        return this.totalCompressorRunHours;
    }

    public String getAlarmDescription() {
        return this.alarmDescription;
    }

    public long getConnectionStartTimestamp() {
        return this.connectionStartTimestamp;
    }

    /**
     * Emits one Label=value line per field, joined by the platform line separator. After Name and
     * the status-or-alarm line, the labels run in alphabetical order.
     */
    @Override
    public String toString() {
        String property = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        // sb, lines and details are one builder, because append returns its receiver. So
        // sb.toString() at the end sees everything appended through any of the three names.
        StringBuilder lines = sb.append("Name=").append(getName()).append(property);
        // From protocol version 13 on, an alarm code is reported instead of a status
        if (getProtocolVersion() >= 13) {
            // Code and description are joined by one space, e.g. code 5 with description "Door"
            // gives "AlarmCode=5 Door".
            lines.append("AlarmCode=").append(getAlarmCode()).append(" ").append(getAlarmDescription());
        } else {
            // Below protocol version 13 only the numeric status is printed, and alarmDescription
            // is left out.
            lines.append("Status=").append(getStatus());
        }
        StringBuilder details = lines.append(property).append("Address=").append(getAddress()).append(property).append("AverageAmbientTemperature=").append(getAverageAmbientTemperature()).append(property).append("AverageCompressorOutletTemperature=").append(getAverageCompressorOutletTemperature()).append(property).append("BottlerAssetName=").append(getBottlerAssetName()).append(property).append("ConnectionStartTimestamp=").append(getConnectionStartTimestamp()).append(property).append("ControllerCodeRevision=").append(getControllerCodeRevision()).append(property).append("DoorSensorPort=").append(getDoorSensorPort()).append(property).append("DownloadStartTimestamp=").append(getDownloadStartTimestamp()).append(property).append("HighSideCodeRevision=").append(getHighSideCodeRevision()).append(property).append("LastCoolerEventRawTimestamp=").append(getLastCoolerEventRawTimestamp()).append(property).append("LastCoolerTemperature=");
        // %s on a Double uses Double.toString, so 4.5 with units "C" gives "4.5 C". Arrays.copyOf
        // only copies the two-element argument array.
        String format = String.format("%s %s", Arrays.copyOf(new Object[]{Double.valueOf(getLastCoolerTemperature()), getTemperatureUnits()}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        // The last line, TotalVoltageSurgeEvents, gets no trailing separator.
        details.append(format).append(property).append("MarketingMode=").append(getMarketingMode()).append(property).append("ModelName=").append(getModelName()).append(property).append("MotionSensorPort=").append(getMotionSensorPort()).append(property).append("OemSerialNumber=").append(getOemSerialNumber()).append(property).append("OtaCodeRevision=").append(getOtaCodeRevision()).append(property).append("ProductId=").append(getProductId()).append(property).append("ProductRev=").append(getProductRev()).append(property).append("ProtocolVersion=").append(getProtocolVersion()).append(property).append("Rssi=").append(getRssi()).append(property).append("TotalCompressorRunHours=").append(getTotalCompressorRunHours()).append(property).append("TotalCompressorStarts=").append(getTotalCompressorStarts()).append(property).append("TotalDoorOpenings=").append(getTotalDoorOpenings()).append(property).append("TotalOperatingHours=").append(getTotalOperatingHours()).append(property).append("TotalTimeSpentOutsideVoltageRange=").append(getTotalTimeSpentOutsideVoltageRange()).append(property).append("TotalVoltageSurgeEvents=").append(getTotalVoltageSurgeEvents());
        String text = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "strBuilder.toString()");
        return text;
    }
}
