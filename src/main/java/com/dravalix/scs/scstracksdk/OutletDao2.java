package com.dravalix.scs.scstracksdk;

import java.util.List;

public interface OutletDao2 extends CallbackRegistry
{
	public List<SoftModeEntity> findOutletsByIds(final String productAssetName, final String outletId, String userId);

	public List<SoftModeEntity> findOutlets(final String productAssetName, final String outletId);

	/**
	 * Returns one entity rather than a list, and unlike the list queries it also takes a location.
	 */
	public SoftModeEntity findOutlet(final String productAssetName, final String outletId, final String location);

	public List<SoftModeEntity> getAllOutlets();

	public boolean hasOutlets();

}
