/*
 * Implements MarkerInterface as an immutable record of a LocationFixState, a description and an
 * error flag, with value semantics built from those same three values.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class LocationStateExtensionImpl implements MarkerInterface
{
	private final LocationFixState	locationState;
	private final String				description;

	private final boolean error;
	
	public String getDescription()
	{
		return this.description;
	}
	
	public LocationFixState getLocationState()
	{
		return this.locationState;
	}
	
	public boolean isError()
	{
		return this.error;
	}
	
	/**
	 * The parameters named getDescription and isError carry the description and the error flag.
	 * Location state and description must be non-null.
	 */
	public LocationStateExtensionImpl(final LocationFixState locationState, final String getDescription, final boolean isError)
	{
		Intrinsics.checkNotNullParameter((Object)locationState, "locationState");
		Intrinsics.checkNotNullParameter((Object)getDescription, "description");
		this.locationState = locationState;
		this.description = getDescription;
		this.error = isError;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof LocationStateExtensionImpl))
		{
			return false;
		}
		LocationStateExtensionImpl other = (LocationStateExtensionImpl) o;
		// Compares the three values through the getters. Two nulls count as equal, and the flag is
		// compared with ==.
		return (getLocationState() == null ? other.getLocationState() == null
						: getLocationState().equals(other.getLocationState()))
				&& (getDescription() == null ? other.getDescription() == null
						: getDescription().equals(other.getDescription()))
				&& isError() == other.isError();
	}

	@Override
	public int hashCode()
	{
		// Chains the state hash, the description hash, and 1 for an error or 0 otherwise,
		// multiplying by 31 between each. With a null state, a null description and an error, this
		// gives 0, then 0, then 1.
		LocationFixState state = getLocationState();
		int result = state != null ? state.hashCode() : 0;
		String text = getDescription();
		result = result * 31 + (text != null ? text.hashCode() : 0);
		result = result * 31 + (isError() ? 1 : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "LocationStateExtensionImpl(locationState=" + getLocationState() + ", description=" + getDescription()
				+ ", isError=" + isError() + ")";
	}
}
