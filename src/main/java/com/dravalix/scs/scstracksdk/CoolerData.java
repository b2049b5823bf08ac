/*
 * Mutable record of one cooler's identity, last-known readings, progress and timing state, written
 * and read through paired getters and setters. Identity is the name field alone: equals and
 * hashCode compare only that string, so every other field can change without affecting set or map
 * membership. Several getters derive a value rather than return the raw field: the product id
 * defaults to 1, the asset name falls back to the name, and the unit symbol is built from the
 * units text. Setters for the name, serial, friendly name and units reject null, while the other
 * reference setters accept it.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoolerData {

    /**
     * Backs getName and setName and is the only input to equals and hashCode. It starts as an
     * empty string and setName refuses null, so hashCode always has a non-null string to hash.
     */
    private String key = "";
    /**
     * Starts empty rather than null, like the friendly name, and setSerial keeps it non-null.
     */
    private String coolerSerialNumber = "";
    private long coolerId;
    private String localCoolerName = "";
    private int oemId;
    private int bottlerId;
    private int brandId;
    /**
     * Stays null until setBottlerAssetNumber is called. While it is null, getBottlerAssetNameOrKey
     * returns the name instead.
     */
    private String bottlerAssetName;
    private String oemSerialNumber;
    private String modelId;
    private long lastCoolerStatisticRawTimestamp;
    private long lastCoolerEventRawTimestamp;
    private int lastCompletedState;
    private boolean visitStarted;
    private int status;
    private String lastProgressMessage;
    private int lastProgressPercentage;
    private long lastProgressTimeUtc;
    private boolean lastProgressWasError;
    private int rssi;
    /**
     * Each time field ending in Utc pairs with a TzOffset field for the same moment. The two are
     * set independently, so a caller must update both to keep them consistent.
     */
    private long lastLocationUpdateTimeUtc;
    private long lastLocationUpdateTimeTzOffset;
    private long inRangeStartTimeUtc;
    private long inRangeStartTimeTzOffset;
    private long lastConnectionStartTimeUtc;
    private long lastConnectionStartTimeTzOffset;
    private long lastCompletedTimeUtc;
    private long lastCompletedTimeTzOffset;
    private long lastScanTimeUtc;
    private long lastScanTimeTzOffset;
    private long lastStatusUpdateUtc;
    private long lastStatusUpdateTzOffset;
    private double lastTemperature;
    private long lastTemperatureTimeUtc;
    /**
     * Null until setLastTemperatureUnits is called. While null, getTemperatureUnitSymbol returns
     * an empty string.
     */
    private String temperatureUnits;
    /**
     * Zero means unset: getProductId reports 1 in its place, but toString prints the raw field.
     */
    private int productId;
    private int productRev;
    private int protocolVersion;
    private long lastStoreHoursSyncUtc;
    private long lastLocalStoreHoursUpdateUtc;
    private int controllerCodeRevision;
    private String outletId;
    private int lightingPreset;
    private List<? extends CoolerStatusInfo> log;
    private int openServiceRequestCount;
    private int unreadNotificationsCount;
    /**
     * Created once per instance and never reassigned. It appears in toString output.
     */
    private final Map<String, DataItem> coolerDataItemMap = new HashMap<>();
    private String productTypeId;
    private boolean temperatureAlarmSet;
    /**
     * Left out of toString output, like hasBeenTracked and the name.
     */
    private boolean pendingUpload;
    private boolean hasBeenTracked;

    /**
     * Returns the key field, the same string that equals and hashCode use.
     */
    public final String getName() {
        return key;
    }

    /**
     * Renaming changes hashCode, so an instance must not be renamed while it sits in a hash-based
     * set or serves as a map key. A null argument is rejected with an exception before the field
     * changes.
     */
    public final void setName(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getSerial() {
        return coolerSerialNumber;
    }

    /**
     * Rejects null, so the serial always holds a string, at least the initial empty one.
     */
    public final void setSerial(String coolerSerialNumber) {
        Intrinsics.checkNotNullParameter(coolerSerialNumber, "<set-?>");
        this.coolerSerialNumber = coolerSerialNumber;
    }

    public final long getId() {
        return coolerId;
    }

    public final void setId(long coolerId) {
        this.coolerId = coolerId;
    }

    /**
     * Separate from getName: the friendly name plays no part in equality.
     */
    public final String getFriendlyName() {
        return localCoolerName;
    }

    /**
     * Rejects null like setName, but changing this value has no effect on equals or hashCode.
     */
    public final void setFriendlyName(String localCoolerName) {
        Intrinsics.checkNotNullParameter(localCoolerName, "<set-?>");
        this.localCoolerName = localCoolerName;
    }

    public final int getOemId() {
        return oemId;
    }

    public final void setOemId(int oemId) {
        this.oemId = oemId;
    }

    public final int getBottlerId() {
        return bottlerId;
    }

    public final void setBottlerId(int bottlerId) {
        this.bottlerId = bottlerId;
    }

    public final int getBrandId() {
        return brandId;
    }

    public final void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * Accepts null, which makes getBottlerAssetNameOrKey fall back to the name again.
     */
    public final void setBottlerAssetNumber(String bottlerAssetName) {
        this.bottlerAssetName = bottlerAssetName;
    }

    public final String getOemSerialNumber() {
        return oemSerialNumber;
    }

    public final void setOemSerialNumber(String oemSerialNumber) {
        this.oemSerialNumber = oemSerialNumber;
    }

    public final String getCoolerModelId() {
        return modelId;
    }

    public final void setCoolerModelId(String modelId) {
        this.modelId = modelId;
    }

    public final long getLastCoolerStatisticRawTimestamp() {
        return lastCoolerStatisticRawTimestamp;
    }

    public final void setLastCoolerStatisticRawTimestamp(long timestamp) {
        this.lastCoolerStatisticRawTimestamp = timestamp;
    }

    public final long getLastCoolerEventRawTimestamp() {
        return lastCoolerEventRawTimestamp;
    }

    public final void setLastCoolerEventRawTimestamp(long timestamp) {
        this.lastCoolerEventRawTimestamp = timestamp;
    }

    public final int getLastCompletedState() {
        return lastCompletedState;
    }

    public final void setLastCompletedState(int lastCompletedState) {
        this.lastCompletedState = lastCompletedState;
    }

    public final boolean isVisitStarted() {
        return visitStarted;
    }

    public final void setVisitStarted(boolean visitStarted) {
        this.visitStarted = visitStarted;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getLastProgressMessage() {
        return lastProgressMessage;
    }

    public final void setLastProgressMessage(String message) {
        this.lastProgressMessage = message;
    }

    /**
     * Returns lastProgressPercentage. No range is enforced, so values outside 0 to 100 come back
     * exactly as stored.
     */
    public final int getProgressPercentage() {
        return lastProgressPercentage;
    }

    public final void setProgressPercentage(int percentage) {
        this.lastProgressPercentage = percentage;
    }

    public final long getLastProgressTimeUtc() {
        return lastProgressTimeUtc;
    }

    public final void setLastProgressTimeUtc(long time) {
        this.lastProgressTimeUtc = time;
    }

    public final boolean getLastProgressWasError() {
        return lastProgressWasError;
    }

    public final void setLastProgressWasError(boolean wasError) {
        this.lastProgressWasError = wasError;
    }

    /**
     * Returns the rssi field, which is stored unchanged with no range check.
     */
    public final int getLastRssi() {
        return rssi;
    }

    public final void setLastRssi(int rssi) {
        this.rssi = rssi;
    }

    public final long getLastLocationUpdateUtc() {
        return lastLocationUpdateTimeUtc;
    }

    public final void setLastLocationUpdateUtc(long time) {
        this.lastLocationUpdateTimeUtc = time;
    }

    public final long getLastLocationUpdateTzOffset() {
        return lastLocationUpdateTimeTzOffset;
    }

    public final void setLastLocationUpdateTzOffset(long offset) {
        this.lastLocationUpdateTimeTzOffset = offset;
    }

    public final long getInRangeStartTimeUtc() {
        return inRangeStartTimeUtc;
    }

    public final void setInRangeStartTimeUtc(long time) {
        this.inRangeStartTimeUtc = time;
    }

    public final long getInRangeStartTimeTzOffset() {
        return inRangeStartTimeTzOffset;
    }

    public final void setInRangeStartTimeTzOffset(long offset) {
        this.inRangeStartTimeTzOffset = offset;
    }

    public final long getLastConnectionStartTimeUtc() {
        return lastConnectionStartTimeUtc;
    }

    public final void setLastConnectionStartTimeUtc(long time) {
        this.lastConnectionStartTimeUtc = time;
    }

    public final long getLastConnectionStartTimeTzOffset() {
        return lastConnectionStartTimeTzOffset;
    }

    public final void setLastConnectionStartTimeTzOffset(long offset) {
        this.lastConnectionStartTimeTzOffset = offset;
    }

    public final long getLastCompletedTimeUtc() {
        return lastCompletedTimeUtc;
    }

    public final void setLastCompletedTimeUtc(long time) {
        this.lastCompletedTimeUtc = time;
    }

    public final long getLastCompletedTimeTzOffset() {
        return lastCompletedTimeTzOffset;
    }

    public final void setLastCompletedTimeTzOffset(long offset) {
        this.lastCompletedTimeTzOffset = offset;
    }

    public final long getLastScanTimeUtc() {
        return lastScanTimeUtc;
    }

    public final void setLastScanTimeUtc(long time) {
        this.lastScanTimeUtc = time;
    }

    public final long getLastScanTimeTzOffset() {
        return lastScanTimeTzOffset;
    }

    public final void setLastScanTimeTzOffset(long offset) {
        this.lastScanTimeTzOffset = offset;
    }

    public final long getLastStatusUpdateUtc() {
        return lastStatusUpdateUtc;
    }

    public final void setLastStatusUpdateUtc(long time) {
        this.lastStatusUpdateUtc = time;
    }

    public final long getLastStatusUpdateTzOffset() {
        return lastStatusUpdateTzOffset;
    }

    public final void setLastStatusUpdateTzOffset(long offset) {
        this.lastStatusUpdateTzOffset = offset;
    }

    public final double getLastTemperature() {
        return lastTemperature;
    }

    public final void setLastTemperature(double temperature) {
        this.lastTemperature = temperature;
    }

    public final long getLastTemperatureTimeUtc() {
        return lastTemperatureTimeUtc;
    }

    public final void setLastTemperatureTimeUtc(long time) {
        this.lastTemperatureTimeUtc = time;
    }

    /**
     * Rejects null, so once units are set this setter cannot clear them again.
     * getTemperatureUnitSymbol reads this text.
     */
    public final void setLastTemperatureUnits(String temperatureUnits) {
        Intrinsics.checkNotNullParameter(temperatureUnits, "temperatureUnits");
        this.temperatureUnits = temperatureUnits;
    }

    /**
     * Maps an unset (zero) product id to 1. For example, a stored 0 returns 1 and a stored 7
     * returns 7. Negative values pass through unchanged.
     */
    public final int getProductId() {
        int id = productId;
        return id == 0 ? 1 : id;
    }

    /**
     * Storing 0 is allowed and reads back as 1 through getProductId.
     */
    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final int getProductRevision() {
        return productRev;
    }

    public final void setProductRevision(int productRev) {
        this.productRev = productRev;
    }

    public final int getProtocolVersion() {
        return protocolVersion;
    }

    public final void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public final long getLastStoreHoursSyncTimeUtc() {
        return lastStoreHoursSyncUtc;
    }

    public final void setLastStoreHoursSyncTimeUtc(long time) {
        this.lastStoreHoursSyncUtc = time;
    }

    public final long getLastLocalStoreHoursUpdateTimeUtc() {
        return lastLocalStoreHoursUpdateUtc;
    }

    public final void setLastLocalStoreHoursUpdateTimeUtc(long time) {
        this.lastLocalStoreHoursUpdateUtc = time;
    }

    public final int getControllerCodeRevision() {
        return controllerCodeRevision;
    }

    public final void setControllerCodeRevision(int revision) {
        this.controllerCodeRevision = revision;
    }

    public final String getOutletId() {
        return outletId;
    }

    public final void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public final int getLightingPreset() {
        return lightingPreset;
    }

    public final void setLightingPreset(int lightingPreset) {
        this.lightingPreset = lightingPreset;
    }

    public final void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public final boolean getTemperatureAlarmSet() {
        return temperatureAlarmSet;
    }

    public final void setTemperatureAlarmSet(boolean temperatureAlarmSet) {
        this.temperatureAlarmSet = temperatureAlarmSet;
    }

    public final boolean isPendingUpload() {
        return pendingUpload;
    }

    public final void setPendingUpload(boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    /**
     * The bottler's asset number as stored; null when none has been set.
     */
    public final String getBottlerAssetNumber() {
        return bottlerAssetName;
    }

    /**
     * Returns null when setLastTemperatureUnits has never been called.
     */
    public final String getLastTemperatureUnits() {
        return temperatureUnits;
    }

    /**
     * May return null. getProductTypeIdOrEmpty returns an empty string in that case.
     */
    public final String getProductTypeId() {
        return productTypeId;
    }

    /**
     * Whether the cooler has been tracked (read) at least once since it was stored.
     */
    public final boolean getHasBeenTracked() {
        return hasBeenTracked;
    }

    public final void setHasBeenTracked(boolean hasBeenTracked) {
        this.hasBeenTracked = hasBeenTracked;
    }

    /**
     * Returns the asset name when one is set, otherwise the name. Only null triggers the fallback,
     * so an empty asset name is returned as it is.
     */
    public final String getBottlerAssetNameOrKey() {
        String name = bottlerAssetName;
        return name == null ? this.key : name;
    }

    /**
     * Builds a degree sign followed by C or F. The choice comes from a case-sensitive search for
     * an upper-case C anywhere in the units text: "Celsius" gives °C, while "celsius" or "F" give
     * °F.
     */
    public final String getTemperatureUnitSymbol() {
        if (temperatureUnits == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // degree sign
        sb.append((char) 176);
        String units = temperatureUnits;
        if (units == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // With ignoreCase false, any units text without an upper-case C yields F.
        sb.append(StringsKt.contains(units, "C", false) ? "C" : "F");
        return sb.toString();
    }

    /**
     * Turns a null product type id into an empty string, so callers get a non-null value.
     */
    public final String getProductTypeIdOrEmpty() {
        String typeId = productTypeId;
        return typeId == null ? "" : typeId;
    }

    /**
     * Prints nearly every field in declaration order, with most string values in single quotes and
     * null shown as null. The name used by equals is not printed, and productId is printed raw, so
     * a stored 0 shows as 0 even though getProductId returns 1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoolerData{coolerId=");
        sb.append(coolerId);
        sb.append(", coolerSerialNumber='");
        sb.append(coolerSerialNumber);
        sb.append("', oemId=");
        sb.append(oemId);
        sb.append(", bottlerId=");
        sb.append(bottlerId);
        sb.append(", brandId=");
        sb.append(brandId);
        sb.append(", localCoolerName='");
        sb.append(localCoolerName);
        sb.append("', bottlerAssetName='");
        sb.append(bottlerAssetName);
        sb.append("', oemSerialNumber='");
        sb.append(oemSerialNumber);
        sb.append("', modelId='");
        sb.append(modelId);
        sb.append("', lastCoolerStatisticRawTimestamp=");
        sb.append(lastCoolerStatisticRawTimestamp);
        sb.append(", lastCoolerEventRawTimestamp=");
        sb.append(lastCoolerEventRawTimestamp);
        sb.append(", lastCompletedState=");
        sb.append(lastCompletedState);
        sb.append(", visitStarted=");
        sb.append(visitStarted);
        sb.append(", status=");
        sb.append(status);
        sb.append(", lastProgressMessage='");
        sb.append(lastProgressMessage);
        sb.append("', lastProgressPercentage=");
        sb.append(lastProgressPercentage);
        sb.append(", lastProgressTimeUtc=");
        sb.append(lastProgressTimeUtc);
        sb.append(", lastProgressWasError=");
        sb.append(lastProgressWasError);
        sb.append(", rssi=");
        sb.append(rssi);
        sb.append(", lastLocationUpdateTimeUtc=");
        sb.append(lastLocationUpdateTimeUtc);
        sb.append(", lastLocationUpdateTimeTzOffset=");
        sb.append(lastLocationUpdateTimeTzOffset);
        sb.append(", inRangeStartTimeUtc=");
        sb.append(inRangeStartTimeUtc);
        sb.append(", inRangeStartTimeTzOffset=");
        sb.append(inRangeStartTimeTzOffset);
        sb.append(", lastConnectionStartTimeUtc=");
        sb.append(lastConnectionStartTimeUtc);
        sb.append(", lastConnectionStartTimeTzOffset=");
        sb.append(lastConnectionStartTimeTzOffset);
        sb.append(", lastCompletedTimeUtc=");
        sb.append(lastCompletedTimeUtc);
        sb.append(", lastCompletedTimeTzOffset=");
        sb.append(lastCompletedTimeTzOffset);
        sb.append(", lastScanTimeUtc=");
        sb.append(lastScanTimeUtc);
        sb.append(", lastScanTimeTzOffset=");
        sb.append(lastScanTimeTzOffset);
        sb.append(", lastStatusUpdateUtc=");
        sb.append(lastStatusUpdateUtc);
        sb.append(", lastStatusUpdateTzOffset=");
        sb.append(lastStatusUpdateTzOffset);
        sb.append(", lastTemperature=");
        sb.append(lastTemperature);
        sb.append(", lastTemperatureTimeUTC=");
        sb.append(lastTemperatureTimeUtc);
        sb.append(", temperatureUnits='");
        sb.append(temperatureUnits);
        sb.append("', productId=");
        sb.append(productId);
        sb.append(", productRev=");
        sb.append(productRev);
        sb.append(", protocolVersion=");
        sb.append(protocolVersion);
        sb.append(", lastStoreHoursSyncUtc=");
        sb.append(lastStoreHoursSyncUtc);
        sb.append(", lastLocalStoreHoursUpdateUtc=");
        sb.append(lastLocalStoreHoursUpdateUtc);
        sb.append(", controllerCodeRevision=");
        sb.append(controllerCodeRevision);
        sb.append(", outletId='");
        sb.append(outletId);
        sb.append("', lightingPreset=");
        sb.append(lightingPreset);
        sb.append(", log=");
        sb.append(this.log);
        sb.append(", openServiceRequestCount=");
        sb.append(openServiceRequestCount);
        sb.append(", unreadNotificationsCount=");
        sb.append(unreadNotificationsCount);
        sb.append(", coolerDataItemMap=");
        sb.append(coolerDataItemMap);
        sb.append(", productTypeId=");
        sb.append(productTypeId);
        sb.append(", temperatureAlarmSet=");
        sb.append(temperatureAlarmSet);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Equal only to another object of exactly this class, checked with getClass rather than
     * instanceof, that has the same name. All other fields are ignored: two objects named "A" with
     * different serials are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (!Intrinsics.areEqual(CoolerData.class, obj.getClass()))) {
            return false;
        }
        CoolerData coolerData = (CoolerData) obj;
        return Intrinsics.areEqual(this.key, coolerData.key);
    }

    /**
     * Matches equals because both read only the name, which is never null.
     */
    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

}
