/*
 * Implements TrackState as an immutable triple of a LocationServicesState, a description and an
 * error flag, with value semantics. The constructor rejects a null state or description. equals,
 * hashCode and toString read all three values through the getters.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class LocationServiceStateExtensionImpl implements TrackState
{
	private final LocationServicesState	locationServiceState;
	private final String				description;
	
	private final boolean error;
	
	@Override
	public String getDescription()
	{
		return this.description;
	}
	
	public LocationServicesState getLocationServiceState()
	{
		return this.locationServiceState;
	}
	
	@Override
	public boolean isError()
	{
		return this.error;
	}
	
	public LocationServiceStateExtensionImpl(final LocationServicesState pLocationState, final String pDescription, final boolean pError)
	{
		// State and description must be non-null; the error flag may take either value.
		Intrinsics.checkNotNullParameter((Object)pLocationState, "locationServiceState");
		Intrinsics.checkNotNullParameter((Object)pDescription, "description");
		this.locationServiceState = pLocationState;
		this.description = pDescription;
		this.error = pError;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof LocationServiceStateExtensionImpl))
		{
			return false;
		}
		LocationServiceStateExtensionImpl other = (LocationServiceStateExtensionImpl) o;
		// Equal only when state, description and error flag all match. The state is compared with
		// equals and the flag with ==.
		return (getLocationServiceState() == null ? other.getLocationServiceState() == null
						: getLocationServiceState().equals(other.getLocationServiceState()))
				&& (getDescription() == null ? other.getDescription() == null
						: getDescription().equals(other.getDescription()))
				&& isError() == other.isError();
	}

	@Override
	public int hashCode()
	{
		// Starts from the state's hash, then multiplies by 31 before adding the description's
		// hash, and again before adding 1 or 0 for the error flag. int overflow wraps.
		LocationServicesState state = getLocationServiceState();
		int result = state != null ? state.hashCode() : 0;
		String text = getDescription();
		result = result * 31 + (text != null ? text.hashCode() : 0);
		result = result * 31 + (isError() ? 1 : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "LocationServiceStateExtensionImpl(locationServiceState=" + getLocationServiceState() + ", description="
				+ getDescription() + ", isError=" + isError() + ")";
	}
}
