package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

public final class CoolerRepositoryImpl extends BaseSyncRepository<ParseSyncRepository, RequestRepository>
		implements SettingsSource {
	public CoolerRepositoryImpl(ParseSyncRepository cloudStore, RequestRepository cache) {
		// Java requires super first, so the base class receives both arguments before the k_2.e
		// checks run.
		super(cloudStore, cache);
		k_2.e(cloudStore, "cloudStore");
		k_2.e(cache, "cache");
	}
}
