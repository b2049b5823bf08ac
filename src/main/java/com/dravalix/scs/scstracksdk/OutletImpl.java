/*
 * Implements ServerInfo over two required strings. getUrl returns the value passed as outletName,
 * and getToken returns the value passed as outletType. equals and hashCode compare and hash those
 * two values through the getters.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class OutletImpl implements ServerInfo
{
	private final String outletName;

	private final String outletType;
	
	@Override
	public String getToken()
	{
		return this.outletType;
	}
	
	@Override
	public String getUrl()
	{
		return this.outletName;
	}
	
	public OutletImpl(final String outletName, final String outletType)
	{
		// Both values must be non-null; the checks throw before either field is set.
		Intrinsics.checkNotNullParameter((Object)outletName, "outletName");
		Intrinsics.checkNotNullParameter((Object)outletType, "outletType");
		this.outletName = outletName;
		this.outletType = outletType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof OutletImpl))
		{
			return false;
		}
		OutletImpl other = (OutletImpl) o;
		return (getUrl() == null ? other.getUrl() == null : getUrl().equals(other.getUrl()))
				&& (getToken() == null ? other.getToken() == null : getToken().equals(other.getToken()));
	}

	@Override
	public int hashCode()
	{
		// Hashes the name, multiplies by 31, then adds the type's hash.
		String name = getUrl();
		int result = name != null ? name.hashCode() : 0;
		String type = getToken();
		return result * 31 + (type != null ? type.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return "OutletImpl(outletName=" + getUrl() + ", outletType=" + getToken() + ")";
	}
}
