/*
 * Abstract base holding a remote store and a local DAO, both fixed at construction. It also holds
 * a batch size fixed at 1000, a timestamp formatter, a device id that must be set before it is
 * read, an optional session, and a list of SyncCallback listeners. Subclasses reach the stores
 * through the final getters and share the helpers for cooler ids and time-zone offsets.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSyncRepository<REMOTE_DATA_STORE extends CoolerMarker, LOCAL_DATA_STORE extends BaseDao> implements CallbackRegistry {
	private final int batchSize;
	private final DateTimeFormatter dateFormatter;
	private final List<SyncCallback> callbacks;

	public final List<SyncCallback> getCallbacks() {
		return this.callbacks;
	}

	/**
	 * Null after construction; getDeviceId2 throws while it is still null, so setDeviceId2 or a
	 * direct assignment must come first.
	 */
	public String deviceId;
	private final LOCAL_DATA_STORE localStore;

	public final LOCAL_DATA_STORE getLocalStore() {
		return this.localStore;
	}

	private final REMOTE_DATA_STORE remoteStore;

	public final REMOTE_DATA_STORE getRemoteStore() {
		return this.remoteStore;
	}

	// The status is only checked for null and is not retained.
	public final void setStatus(ScanController status) {
		Intrinsics.checkNotNullParameter(status, "<set-?>");
	}

	@Override
	public <T extends SyncCallback> void addCallback(T callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		// Duplicates are judged by equals and skipped, so registering a listener twice leaves one
		// entry and one removeCallback clears it.
		if (!this.callbacks.contains(callback)) {
			this.callbacks.add(callback);
		}
	}

	@Override
	public <T extends SyncCallback> void removeCallback(T callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.callbacks.remove(callback);
	}

	@Override
	public void close() {
	}

	private AppType session;

	protected final AppType getSession() {
		return this.session;
	}

	protected final void setSession(AppType session) {
		this.session = session;
	}

	public final String resolveCoolerId(String name, String coolerName) {
		Intrinsics.checkNotNullParameter(coolerName, "coolerName");
		// A null or empty name falls back to coolerName: ("", "C1") gives "C1", while ("A7", "C1")
		// gives "A7".
		return name != null && !Intrinsics.areEqual(name, "") ? name : coolerName;
	}

	/**
	 * The default time zone's offset from UTC at the given instant, daylight saving included.
	 */
	public final long getTimeZoneOffset(long absTime) {
		// TimeZone.getOffset returns milliseconds as an int, widened here to long.
		return (long) java.util.TimeZone.getDefault().getOffset(absTime);
	}

	public final DateTimeFormatter getDateFormatter() {
		return this.dateFormatter;
	}

	public final int getBatchSize2() {
		return this.batchSize;
	}

	public final String getDeviceId2() {
		String value = this.deviceId;
		if (value == null) {
			Intrinsics.throwUninitializedPropertyAccessException("deviceId");
		}

		return value;
	}

	public final void setDeviceId2(String deviceId) {
		Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
		this.deviceId = deviceId;
	}

	public BaseSyncRepository(REMOTE_DATA_STORE remoteStore, LOCAL_DATA_STORE localStore) {

		this.remoteStore = remoteStore;
		this.localStore = localStore;
		this.batchSize = 1000;
		// The Z is a quoted literal, so every formatted string ends in Z whatever zone the value
		// is in; the formatter does not convert zones itself.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		Intrinsics.checkNotNullExpressionValue(formatter, "DateTimeFormatter.ofPatt\u2026MM-dd'T'HH:mm:ss.SSS'Z'\")");
		this.dateFormatter = formatter;
		this.callbacks = new ArrayList<>();
	}
}
