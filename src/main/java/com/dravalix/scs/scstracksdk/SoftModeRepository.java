/*
 * Synchronous queries over SoftModeEntity records, filtered by product asset name and outlet id
 * and, optionally, by user id or location. It also lists all outlets and reports whether any
 * exist.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public interface SoftModeRepository extends CallbackRegistry
{
	public List<SoftModeEntity> getSoftModes(final String productAssetName, final String outletId, String userId);

	public List<SoftModeEntity> getAllSoftModes(final String productAssetName, final String outletId);

	public SoftModeEntity findSoftMode(final String productAssetName, final String outletId, final String location);

	public List<SoftModeEntity> getAllOutlets();

	public boolean hasOutlets();

}
