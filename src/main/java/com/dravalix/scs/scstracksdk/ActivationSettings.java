/*
 * Holds one immutable set of activation values (an activated flag, bottler name and id, app id,
 * client key, activation code and endpoint) and gives them value semantics. The constructor
 * rejects null for four of the strings but accepts a null bottlerName, so equals, hashCode and
 * toString all tolerate nulls. Two instances are equal exactly when all seven fields match, and
 * hashCode folds the same seven fields, which keeps the two consistent.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationSettings
{
	private final boolean isActivated;
	/**
	 * May be null, because the constructor does not check it.
	 */
	private final String bottlerName;
	private final String appId;
	private final int       bottlerId;
	private final String clientKey;
	private final String activationCode;
	private final String endpoint;

	public ActivationSettings(final boolean isActivated, final String bottlerName,
			final String appId, final int bottlerId, final String clientKey,
			final String activationCode, final String endpoint)
	{
		super();
		// Each check throws if its argument is null, before any field is assigned, so no instance
		// is created with a null in these four fields.
		Intrinsics.checkNotNullParameter((Object) appId, "appId");
		Intrinsics.checkNotNullParameter((Object) clientKey, "clientKey");
		Intrinsics.checkNotNullParameter((Object) activationCode, "activationCode");
		Intrinsics.checkNotNullParameter((Object) endpoint, "endpoint");
		this.isActivated = isActivated;
		this.bottlerName = bottlerName;
		this.appId = appId;
		this.bottlerId = bottlerId;
		this.clientKey = clientKey;
		this.activationCode = activationCode;
		this.endpoint = endpoint;
	}

	public final String getActivationCode()
	{
		return this.activationCode;
	}

	public final String getAppId()
	{
		return this.appId;
	}

	public final int getBottlerId()
	{
		return this.bottlerId;
	}

	public final String getBottlerName()
	{
		return this.bottlerName;
	}

	public final String getClientKey()
	{
		return this.clientKey;
	}

	public final String getEndpoint()
	{
		return this.endpoint;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof ActivationSettings))
		{
			return false;
		}
		ActivationSettings other = (ActivationSettings) o;
		// Compares field by field and stops at the first mismatch; each null-guarded branch treats
		// two nulls as equal.
		return this.isActivated == other.isActivated
				&& (this.bottlerName == null ? other.bottlerName == null : this.bottlerName.equals(other.bottlerName))
				&& (this.appId == null ? other.appId == null : this.appId.equals(other.appId))
				&& this.bottlerId == other.bottlerId
				&& (this.clientKey == null ? other.clientKey == null : this.clientKey.equals(other.clientKey))
				&& (this.activationCode == null ? other.activationCode == null
						: this.activationCode.equals(other.activationCode))
				&& (this.endpoint == null ? other.endpoint == null : this.endpoint.equals(other.endpoint));
	}

	@Override
	public int hashCode()
	{
		// Starts from 1 or 0 for the flag, then multiplies by 31 before adding each next field,
		// with a null counting as 0; int overflow wraps silently. Example: an activated instance
		// with a null bottlerName and appId "a" gives 1, then 1*31+0 = 31, then 31*31+97 = 1058
		// before the remaining fields.
		int result = this.isActivated ? 1 : 0;
		result = result * 31 + (this.bottlerName != null ? this.bottlerName.hashCode() : 0);
		result = result * 31 + (this.appId != null ? this.appId.hashCode() : 0);
		result = result * 31 + this.bottlerId;
		result = result * 31 + (this.clientKey != null ? this.clientKey.hashCode() : 0);
		result = result * 31 + (this.activationCode != null ? this.activationCode.hashCode() : 0);
		result = result * 31 + (this.endpoint != null ? this.endpoint.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "ActivationSettings(isActivated=" + this.isActivated + ", bottlerName=" + this.bottlerName + ", appId="
				+ this.appId + ", bottlerId=" + this.bottlerId + ", clientKey=" + this.clientKey + ", activationCode="
				+ this.activationCode + ", endpoint=" + this.endpoint + ")";
	}
}
