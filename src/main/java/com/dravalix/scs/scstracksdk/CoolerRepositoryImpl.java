package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerRepositoryImpl extends BaseSyncRepository<CloudStore, RequestRepository>
		implements SettingsSource {
	public CoolerRepositoryImpl(CloudStore cloudStore, RequestRepository cache) {
		// Java requires super first, so the base class receives both arguments before the Intrinsics.checkNotNullParameter
		// checks run.
		super(cloudStore, cache);
		Intrinsics.checkNotNullParameter(cloudStore, "cloudStore");
		Intrinsics.checkNotNullParameter(cache, "cache");
	}
}
