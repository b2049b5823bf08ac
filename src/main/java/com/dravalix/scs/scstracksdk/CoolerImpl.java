/*
 * Holds one cooler's state as a value object behind CoolerView: the constructor checks and stores
 * each argument, and the interface getters read those fields back under names that often differ
 * from the field names. Derived values are computed at call time: getRaState and getCount both
 * depend on hasFlag(30), which checks whether the last scan lies within the past 30 seconds of
 * Calendar time, and getOptionalTemperature adds the set point and its offset. equals, hashCode
 * and toString each cover every field, so a new field has to be added to all three. Apart from
 * localCoolerName, every field is final and no method here changes state.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class CoolerImpl implements CoolerView {
    /**
     * Compared in equals and hashCode and printed by toString; hasFlag only checks it for null and
     * reads the current time from Calendar instead.
     */
    private final ContextHolder clock;
    private final String coolerName;
    /**
     * The only non-final field and the only reference the constructor lets be null; nothing in
     * this class assigns it after construction.
     */
    private String localCoolerName;
    private final String bottlerAssetName;
    private final String coolerModel;
    private final String oemSerialNumber;
    private final int serviceRequestCount;
    private final boolean contentsPerishable;
    private final boolean contentsPerishableUpdatePending;
    private final int coolerStatusValue;
    private final long lastCoolerStatusUpdateUtc;
    /**
     * Filled from the constructor arguments named latitude and longitude, and read back by
     * getLatitude and getLongitude respectively.
     */
    private final double lastCoolerTemperature;
    private final double lastCoolerTemperatureAdjusted;
    /**
     * Filled from the userCommit argument; getUpdatedAt returns it.
     */
    private final long lastCoolerTemperatureTimeUtc;
    private final String coolerTemperatureUnit;
    private final int unreadNotificationsCount;
    /**
     * Filled from the active argument; isActive returns it and getRaState uses it to choose BUSY
     * over CONNECTED.
     */
    private final boolean coolerProcessing;
    private final long lastStoreHoursSyncTimeUtc;
    /**
     * hasFlag treats this as epoch milliseconds by subtracting it from
     * Calendar.getInstance().getTimeInMillis().
     */
    private final long lastCoolerScannedTimeUtc;
    /**
     * Filled from createdAt and expiresAt, and returned by getCreatedAt and getExpiresAt.
     */
    private final long lastCoolerStatusSyncTimeUtc;
    private final long lastCoolerCompletedTimeUtc;
    private final String imageName;
    private final OperationOrigin productId;
    private final int productRevision;
    private final int protocolVersion;
    private final int controllerCodeRevision;
    private final int blocksToDownload;
    /**
     * Filled from the enabled argument; isEnabled returns it, and getRaState tests it before
     * anything else.
     */
    private final boolean connected;
    /**
     * Exposed only through getCount, which reports 0 instead once the last scan is more than 30
     * seconds old.
     */
    private final int lastRssi;
    private final String outletName;
    /**
     * Filled from the dirty argument; isDirty returns it.
     */
    private final boolean hushModeUpdatePending;
    /**
     * getOptionalTemperature returns operationalSetPoint plus setPointOffset rather than either
     * value alone.
     */
    private final double operationalSetPoint;
    private final double setPointOffset;
    /**
     * Filled from the limit argument; getOptionalLimit returns it boxed as a Double.
     */
    private final double operationalDifferential;
    /**
     * Filled from the locked argument; isLocked returns it.
     */
    private final boolean coolerHasBeenTracked;
    private final String lightingModeId;
    private final String lightingStyleId;
    private final boolean lightingUpdatePending;
    /**
     * softModes and parameterValues keep the references passed in; getLogEntries and getAttributes
     * hand back those same instances.
     */
    private final List<? extends SoftMode2> softModes;
    private final Map<String, ? extends Object> parameterValues;
    private final InstallType installType;
    private final boolean registerSyncRequired;

    /**
     * Arguments are matched by position only, and several parameter names differ from the fields
     * they fill, so swapping two arguments of the same type, such as any of the six long times,
     * still compiles.
     */
    public CoolerImpl(ContextHolder syncedTimeClock, String coolerName, String localName, String _bottlerAssetName,
                      String coolerModel, String oemSerialNumber, int serviceRequestCount, boolean contentsPerishable, boolean contentsPerishableUpdatePending,
                      int coolerStatusValue, long lastCoolerStatusUpdateUtc, double latitude, double longitude,
                      long userCommit, String coolerTemperatureUnit, int notificationCount, boolean active, long storeHoursSyncTime,
                      long lastCoolerScan, long createdAt, long expiresAt, String imageName, OperationOrigin productId,
                      int productRevision, int protocolVersion, int controllerRevision, int blocksToDownload,
                      boolean enabled, int rssi, String outletName, boolean dirty, double setPoint, double setPointOffset,
                      double limit, boolean locked, String lightingModeId, String lightingStyleId, boolean lightingUpdatePending,
                      List<? extends SoftMode2> softModes, Map<String, ? extends Object> parameterValues, InstallType installType,
                      boolean registerSyncRequired) {
        // Every reference argument except localName is passed to Intrinsics.checkNotNullParameter with its parameter name.
        // localName may be null; getTag, equals and hashCode all allow for that.
        Intrinsics.checkNotNullParameter(syncedTimeClock, "syncedTimeClock");
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(_bottlerAssetName, "_bottlerAssetName");
        Intrinsics.checkNotNullParameter(coolerModel, "coolerModel");
        Intrinsics.checkNotNullParameter(oemSerialNumber, "oemSerialNumber");
        Intrinsics.checkNotNullParameter(coolerTemperatureUnit, "coolerTemperatureUnit");
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(outletName, "outletName");
        Intrinsics.checkNotNullParameter(lightingModeId, "lightingModeId");
        Intrinsics.checkNotNullParameter(lightingStyleId, "lightingStyleId");
        Intrinsics.checkNotNullParameter(softModes, "softModes");
        Intrinsics.checkNotNullParameter(parameterValues, "parameterValues");
        Intrinsics.checkNotNullParameter(installType, "installType");
        this.clock = syncedTimeClock;
        this.coolerName = coolerName;
        this.localCoolerName = localName;
        this.bottlerAssetName = _bottlerAssetName;
        this.coolerModel = coolerModel;
        this.oemSerialNumber = oemSerialNumber;
        this.serviceRequestCount = serviceRequestCount;
        this.contentsPerishable = contentsPerishable;
        this.contentsPerishableUpdatePending = contentsPerishableUpdatePending;
        this.coolerStatusValue = coolerStatusValue;
        this.lastCoolerStatusUpdateUtc = lastCoolerStatusUpdateUtc;
        this.lastCoolerTemperature = latitude;
        this.lastCoolerTemperatureAdjusted = longitude;
        this.lastCoolerTemperatureTimeUtc = userCommit;
        this.coolerTemperatureUnit = coolerTemperatureUnit;
        this.unreadNotificationsCount = notificationCount;
        this.coolerProcessing = active;
        this.lastStoreHoursSyncTimeUtc = storeHoursSyncTime;
        this.lastCoolerScannedTimeUtc = lastCoolerScan;
        this.lastCoolerStatusSyncTimeUtc = createdAt;
        this.lastCoolerCompletedTimeUtc = expiresAt;
        this.imageName = imageName;
        this.productId = productId;
        this.productRevision = productRevision;
        this.protocolVersion = protocolVersion;
        this.controllerCodeRevision = controllerRevision;
        this.blocksToDownload = blocksToDownload;
        this.connected = enabled;
        this.lastRssi = rssi;
        this.outletName = outletName;
        this.hushModeUpdatePending = dirty;
        this.operationalSetPoint = setPoint;
        this.setPointOffset = setPointOffset;
        this.operationalDifferential = limit;
        this.coolerHasBeenTracked = locked;
        this.lightingModeId = lightingModeId;
        this.lightingStyleId = lightingStyleId;
        this.lightingUpdatePending = lightingUpdatePending;
        this.softModes = softModes;
        this.parameterValues = parameterValues;
        this.installType = installType;
        this.registerSyncRequired = registerSyncRequired;
    }

    public boolean isContentsPerishable() { return contentsPerishable; }

    public int getControllerCodeRevision() { return controllerCodeRevision; }

    public InstallType getInstallType() { return installType; }

    public long getLastCoolerScannedTimeUtc() { return lastCoolerScannedTimeUtc; }

    public long getLastStoreHoursSyncTimeUtc() { return lastStoreHoursSyncTimeUtc; }

    public OperationOrigin getProductId() { return productId; }

    public int getProductRevision() { return productRevision; }

    public int getProtocolVersion() { return protocolVersion; }

    public int getServiceRequestCount() { return serviceRequestCount; }

    public int getUnreadNotificationsCount() { return unreadNotificationsCount; }

    public boolean isContentsPerishableUpdatePending() { return contentsPerishableUpdatePending; }

    public boolean isRegisterSyncRequired() { return registerSyncRequired; }

    /**
     * getId returns coolerName, and getSerialNumber returns the same value in its fallback branch.
     */
    @Override
    public String getId() {
        return this.coolerName;
    }

    @Override
    public String getSerialNumber() {
        // Picks getId() or bottlerAssetName by the Intrinsics.areEqual comparison of bottlerAssetName against
        // "".
        return Intrinsics.areEqual(this.bottlerAssetName, "") ? getId() : this.bottlerAssetName;
    }

    /**
     * Returns outletName, not the coolerName field, which is reached through getId.
     */
    @Override
    public String getCoolerName() {
        return outletName;
    }

    /**
     * Returns oemSerialNumber; bottlerAssetName is exposed only through getSerialNumber.
     */
    @Override
    public String getBottlerName() {
        return oemSerialNumber;
    }

    @Override
    public double getLatitude() {
        return lastCoolerTemperature;
    }

    /**
     * Compares every field, mostly through the getters that return them; doubles go through
     * Double.compare, so two NaN values count as equal while 0.0 and -0.0 do not. Must stay in
     * step with hashCode, since a field used by one but not the other breaks hash-based
     * collections.
     */
    @Override
    public boolean equals(Object obj) {
        // The same instance ends at return true below; any other object that is not a CoolerImpl,
        // including null, falls through to false.
        if (this != obj) {
            if (obj instanceof CoolerImpl) {
                CoolerImpl coolerObj = (CoolerImpl) obj;
                // Intrinsics.areEqual accepts null on either side, which matters only for
                // localCoolerName because the constructor rejects the other null references.
                if (Intrinsics.areEqual(this.clock, coolerObj.clock)
                        && Intrinsics.areEqual(getId(), coolerObj.getId())
                        && Intrinsics.areEqual(this.localCoolerName, coolerObj.localCoolerName)
                        && Intrinsics.areEqual(this.bottlerAssetName, coolerObj.bottlerAssetName)
                        && Intrinsics.areEqual(getModelCode(), coolerObj.getModelCode())
                        && Intrinsics.areEqual(getBottlerName(), coolerObj.getBottlerName())
                        && getServiceRequestCount() == coolerObj.getServiceRequestCount()
                        && isContentsPerishable() == coolerObj.isContentsPerishable()
                        && isContentsPerishableUpdatePending() == coolerObj.isContentsPerishableUpdatePending()
                        && this.coolerStatusValue == coolerObj.coolerStatusValue
                        && this.lastCoolerStatusUpdateUtc == coolerObj.lastCoolerStatusUpdateUtc
                        && Double.compare(getLatitude(), coolerObj.getLatitude()) == 0
                        && Double.compare(getLongitude(), coolerObj.getLongitude()) == 0
                        && getUpdatedAt() == coolerObj.getUpdatedAt()
                        && Intrinsics.areEqual(getNote(), coolerObj.getNote())
                        && getUnreadNotificationsCount() == coolerObj.getUnreadNotificationsCount()
                        && isActive() == coolerObj.isActive()
                        && getLastStoreHoursSyncTimeUtc() == coolerObj.getLastStoreHoursSyncTimeUtc()
                        && getLastCoolerScannedTimeUtc() == coolerObj.getLastCoolerScannedTimeUtc()
                        && getCreatedAt() == coolerObj.getCreatedAt()
                        && getExpiresAt() == coolerObj.getExpiresAt()
                        && Intrinsics.areEqual(getModelName(), coolerObj.getModelName())
                        && Intrinsics.areEqual(getProductId(), coolerObj.getProductId())
                        && getProductRevision() == coolerObj.getProductRevision()
                        && getProtocolVersion() == coolerObj.getProtocolVersion()
                        && getControllerCodeRevision() == coolerObj.getControllerCodeRevision()
                        && getBlocksToDownload() == coolerObj.getBlocksToDownload()
                        && isEnabled() == coolerObj.isEnabled()
                        && this.lastRssi == coolerObj.lastRssi
                        && Intrinsics.areEqual(getCoolerName(), coolerObj.getCoolerName())
                        && isDirty() == coolerObj.isDirty()
                        && Double.compare(this.operationalSetPoint, coolerObj.operationalSetPoint) == 0
                        && Double.compare(this.setPointOffset, coolerObj.setPointOffset) == 0
                        && Double.compare(getOptionalLimit().doubleValue(), coolerObj.getOptionalLimit().doubleValue()) == 0
                        && isLocked() == coolerObj.isLocked()
                        && Intrinsics.areEqual(this.lightingModeId, coolerObj.lightingModeId)
                        && Intrinsics.areEqual(this.lightingStyleId, coolerObj.lightingStyleId)
                        && this.lightingUpdatePending == coolerObj.lightingUpdatePending
                        && Intrinsics.areEqual(getLogEntries(), coolerObj.getLogEntries())
                        && Intrinsics.areEqual(getAttributes(), coolerObj.getAttributes())
                        && Intrinsics.areEqual(getInstallType(), coolerObj.getInstallType())
                        && isRegisterSyncRequired() == coolerObj.isRegisterSyncRequired()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * getModelName returns imageName, while getModelCode returns coolerModel.
     */
    @Override
    public String getModelName() {
        return this.imageName;
    }

    @Override
    public String getModelCode() {
        return this.coolerModel;
    }

    @Override
    public boolean isActive() {
        return this.coolerProcessing;
    }

    /**
     * Folds the fields in the same order as equals with the usual multiplier 31, letting int
     * overflow wrap. Booleans add 1 or 0, longs add (int)(v ^ (v >>> 32)), and doubles do the same
     * on Double.doubleToLongBits; for example the long 4294967298 (high word 1, low word 2) adds 1
     * ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        ContextHolder clock = this.clock;
        int installTypeHash = 0;
        int result = clock != null ? clock.hashCode() : 0;
        int result2 = result * 31;
        String id = getId();
        int hashCode = (result2 + (id != null ? id.hashCode() : 0)) * 31;
        // These null tests mirror equals; after the constructor's checks only localCoolerName can
        // actually be null here.
        String localCoolerName = this.localCoolerName;
        int result3 = (hashCode + (localCoolerName != null ? localCoolerName.hashCode() : 0)) * 31;
        String bottlerAssetName = this.bottlerAssetName;
        int result4 = (result3 + (bottlerAssetName != null ? bottlerAssetName.hashCode() : 0)) * 31;
        String modelCode = getModelCode();
        int result5 = (result4 + (modelCode != null ? modelCode.hashCode() : 0)) * 31;
        String bottlerName = getBottlerName();
        int hashCode2 = ((result5 + (bottlerName != null ? bottlerName.hashCode() : 0)) * 31 + getServiceRequestCount()) * 31;
        boolean contentsPerishable2 = isContentsPerishable();
        // registerSync starts true and is cleared only when isRegisterSyncRequired() is false, so
        // the last term is 1 when sync is required and 0 otherwise, like every other boolean in
        // this hash.
        boolean registerSync = true;
        int perishableBit = contentsPerishable2 ? 1 : 0;
        int afterPerishable = (hashCode2 + perishableBit) * 31;
        boolean contentsPerishableUpdatePending2 = isContentsPerishableUpdatePending();
        int afterStatusValue = ((afterPerishable + (contentsPerishableUpdatePending2 ? 1 : 0)) * 31 + this.coolerStatusValue) * 31;
        long statusUpdateUtc = this.lastCoolerStatusUpdateUtc;
        // Folds lastCoolerStatusUpdateUtc, the two doubles behind getLatitude and getLongitude,
        // and getUpdatedAt, in the same order as equals compares them.
        int latitude = ((((afterStatusValue + (int) (statusUpdateUtc ^ (statusUpdateUtc >>> 32))) * 31 + (int) (Double.doubleToLongBits(getLatitude()) ^ (Double.doubleToLongBits(getLatitude()) >>> 32))) * 31 + (int) (Double.doubleToLongBits(getLongitude()) ^ (Double.doubleToLongBits(getLongitude()) >>> 32))) * 31 + (int) (getUpdatedAt() ^ (getUpdatedAt() >>> 32))) * 31;
        String note = getNote();
        int result6 = ((latitude + (note != null ? note.hashCode() : 0)) * 31 + getUnreadNotificationsCount()) * 31;
        boolean isActive = isActive();
        int activeBit = isActive ? 1 : 0;
        int result7 = (((((result6 + activeBit) * 31 + (int) (getLastStoreHoursSyncTimeUtc() ^ (getLastStoreHoursSyncTimeUtc() >>> 32))) * 31 + (int) (getLastCoolerScannedTimeUtc() ^ (getLastCoolerScannedTimeUtc() >>> 32))) * 31 + (int) (getCreatedAt() ^ (getCreatedAt() >>> 32))) * 31 + (int) (getExpiresAt() ^ (getExpiresAt() >>> 32))) * 31;
        String modelName = getModelName();
        int result8 = ((result7 + (modelName != null ? modelName.hashCode() : 0)) * 31 + (getProductId() != null ? getProductId().hashCode() : 0)) * 31 + getProductRevision();
        int protocolVersion2 = ((((((result8 * 31 + getProtocolVersion()) * 31 + getControllerCodeRevision()) * 31 + getBlocksToDownload()) * 31 + (isEnabled() ? 1 : 0)) * 31 + this.lastRssi) * 31 + (getCoolerName() != null ? getCoolerName().hashCode() : 0)) * 31;
        boolean isDirty = isDirty();
        int dirtyBit = isDirty ? 1 : 0;
        // The limit is unboxed from getOptionalLimit before taking its bits, matching the
        // Double.compare on the unboxed value in equals.
        int limit = ((((protocolVersion2 + dirtyBit) * 31 + (int) (Double.doubleToLongBits(this.operationalSetPoint) ^ (Double.doubleToLongBits(this.operationalSetPoint) >>> 32))) * 31 + (int) (Double.doubleToLongBits(this.setPointOffset) ^ (Double.doubleToLongBits(this.setPointOffset) >>> 32))) * 31 + (int) (Double.doubleToLongBits(getOptionalLimit().doubleValue()) ^ (Double.doubleToLongBits(getOptionalLimit().doubleValue()) >>> 32))) * 31;
        boolean locked = isLocked();
        int hashCode3 = ((((((limit + (locked ? 1 : 0)) * 31 + (this.lightingModeId != null ? this.lightingModeId.hashCode() : 0)) * 31 + (this.lightingStyleId != null ? this.lightingStyleId.hashCode() : 0)) * 31 + (this.lightingUpdatePending ? 1 : 0)) * 31 + (getLogEntries() != null ? getLogEntries().hashCode() : 0)) * 31 + (getAttributes() != null ? getAttributes().hashCode() : 0)) * 31;
        if (getInstallType() != null) {
            installTypeHash = getInstallType().hashCode();
        }
        int afterInstallType = (hashCode3 + installTypeHash) * 31;
        boolean isRegisterSyncRequired = isRegisterSyncRequired();
        if (!isRegisterSyncRequired) {
            registerSync = isRegisterSyncRequired;
        }
        return afterInstallType + (registerSync ? 1 : 0);
    }

    /**
     * Adds operationalSetPoint and setPointOffset and boxes the sum; for example 4.0 and -0.5 give
     * 3.5. The result is never null.
     */
    @Override
    public Double getOptionalTemperature() {
        return this.operationalSetPoint + this.setPointOffset;
    }

    @Override
    public long getUpdatedAt() {
        return this.lastCoolerTemperatureTimeUtc;
    }

    /**
     * Starts from UNAVAILABLE. A connected cooler is BUSY while coolerProcessing is true and
     * CONNECTED otherwise; one not connected becomes AVAILABLE only if hasFlag(30) holds. For
     * example, not connected with a scan 12 seconds ago gives AVAILABLE, and 45 seconds ago gives
     * UNAVAILABLE.
     */
    @Override
    public ConnectionState getRaState() {
        ConnectionState state = ConnectionState.UNAVAILABLE;

        if (isEnabled()) {
            state = isActive() ? ConnectionState.BUSY : ConnectionState.CONNECTED;
        }
        else if (hasFlag(30)) {
            state = ConnectionState.AVAILABLE;
        }

        return state;
    }

    /**
     * Builds a new ScsStatus from the status value and its update time on every call.
     */
    @Override
    public DeviceInfo getQaState() {
        return new ScsStatus(this.coolerStatusValue, this.lastCoolerStatusUpdateUtc);
    }

    /**
     * Returns whether Calendar's current time minus lastCoolerScannedTimeUtc is at most seconds *
     * 1000 milliseconds. With seconds 30, a scan 25000 ms ago passes (25000 <= 30000) and one
     * 31000 ms ago does not; a scan time later than now gives a negative gap and passes.
     */
    @Override
    public boolean hasFlag(int seconds) {
        // throw null raises a NullPointerException; the constructor's check on syncedTimeClock
        // means a built instance does not reach it.
        if (this.clock == null) {
            throw null;
        }
        return Calendar.getInstance().getTimeInMillis() - getLastCoolerScannedTimeUtc() <= seconds * 1000;
    }

    /**
     * Returns lastRssi while hasFlag(30) holds and 0 otherwise, so callers cannot tell a stale
     * reading from a real reading of 0.
     */
    @Override
    public int getCount() {
        int count = 0;

        if (hasFlag(30)) {
            count = lastRssi;
        }

        return count;
    }

    /**
     * Returns coolerTemperatureUnit.
     */
    @Override
    public String getNote() {
        return this.coolerTemperatureUnit;
    }

    @Override
    public double getLongitude() {
        return this.lastCoolerTemperatureAdjusted;
    }

    @Override
    public Map<String, ? extends Object> getAttributes() {
        return this.parameterValues;
    }

    @Override
    public Double getOptionalLimit() {
        return this.operationalDifferential;
    }

    @Override
    public List<? extends SoftMode2> getLogEntries() {
        return this.softModes;
    }

    @Override
    public long getCreatedAt() {
        return this.lastCoolerStatusSyncTimeUtc;
    }

    /**
     * Labels use the field and constructor-side names, for example outletName= for the value
     * getCoolerName returns, so they do not match the getter names.
     */
    @Override
    public String toString() {
        return "CoolerImpl(syncedTimeClock=" + this.clock + ", coolerName=" + getId() + ", _localCoolerName=" + this.localCoolerName + ", _bottlerAssetName=" + this.bottlerAssetName + ", coolerModel=" + getModelCode() + ", oemSerialNumber=" + getBottlerName() + ", serviceRequestCount=" + getServiceRequestCount() + ", contentsPerishable=" + isContentsPerishable() + ", isContentsPerishableUpdatePending=" + isContentsPerishableUpdatePending() + ", coolerStatusValue=" + this.coolerStatusValue + ", lastCoolerStatusUpdateUtc=" + this.lastCoolerStatusUpdateUtc + ", lastCoolerTemperature=" + getLatitude() + ", lastCoolerTemperatureAdjustedForUnits=" + getLongitude() + ", lastCoolerTemperatureTimeUtc=" + getUpdatedAt() + ", coolerTemperatureUnit=" + getNote() + ", unreadNotificationsCount=" + getUnreadNotificationsCount() + ", coolerProcessing=" + isActive() + ", lastStoreHoursSyncTimeUtc=" + getLastStoreHoursSyncTimeUtc() + ", lastCoolerScannedTimeUtc=" + getLastCoolerScannedTimeUtc() + ", lastCoolerStatusSyncTimeUtc=" + getCreatedAt() + ", lastCoolerCompletedTimeUtc=" + getExpiresAt() + ", imageName=" + getModelName() + ", productId=" + getProductId() + ", productRevision=" + getProductRevision() + ", protocolVersion=" + getProtocolVersion() + ", controllerCodeRevision=" + getControllerCodeRevision() + ", blocksToDownload=" + getBlocksToDownload() + ", connected=" + isEnabled() + ", _lastRssi=" + this.lastRssi + ", outletName=" + getCoolerName() + ", hushModeUpdatePending=" + isDirty() + ", operationalSetPoint=" + this.operationalSetPoint + ", setPointOffset=" + this.setPointOffset + ", operationalDifferential=" + getOptionalLimit() + ", coolerHasBeenTracked=" + isLocked() + ", lightingModeId=" + this.lightingModeId + ", lightingStyleId=" + this.lightingStyleId + ", isLightingUpdatePending=" + this.lightingUpdatePending + ", softModes=" + getLogEntries() + ", parameterValues=" + getAttributes() + ", installType=" + getInstallType() + ", isRegisterSyncRequired=" + isRegisterSyncRequired() + ")";
    }

    @Override
    public boolean isEnabled() {
        return this.connected;
    }

    @Override
    public boolean isDirty() {
        return this.hushModeUpdatePending;
    }

    @Override
    public boolean isLocked() {
        return this.coolerHasBeenTracked;
    }

    @Override
    public long getExpiresAt() {
        return this.lastCoolerCompletedTimeUtc;
    }

    /**
     * Substitutes an empty string for a null localCoolerName, so getTag itself never returns null.
     */
    @Override
    public String getTag() {
        return this.localCoolerName != null ? this.localCoolerName : "";
    }

    public int getBlocksToDownload() {
        return this.blocksToDownload;
    }
}
