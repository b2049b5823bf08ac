/*
 * Immutable outlet record with value semantics over all five fields: id, name, numeric type id,
 * type name and a synced flag. A second set of accessors, getCode, getName and getAddress, reports
 * the id, name and type name under other names. The numeric type id is read only by equals,
 * hashCode and toString.
 */
package com.dravalix.scs.scstracksdk;

public final class OutletEntity
{
	private final String	outletId;
	private final String	outletName;
	private final int		outletTypeId;
	private final String	outletTypeName;
	
	private final boolean synced;

	/**
	 * There are no null checks, so any string field may be null. equals treats two nulls as equal,
	 * and hashCode counts a null as 0.
	 */
	public OutletEntity(String outletID, String outletName, int typeID, String typeName, boolean synced)
	{
		this.outletId = outletID;
		this.outletName = outletName;
		this.outletTypeId = typeID;
		this.outletTypeName = typeName;
		this.synced = synced;
	}
	
	public final String getOutletId()
	{
		return this.outletId;
	}
	
	public final String getOutletName()
	{
		return this.outletName;
	}
	
	public final String getOutletTypeName()
	{
		return this.outletTypeName;
	}

	public final boolean isSynced()
	{
		return this.synced;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof OutletEntity))
		{
			return false;
		}
		OutletEntity other = (OutletEntity) o;
		// The type id is compared numerically and the strings with equals.
		return (this.outletId == null ? other.outletId == null : this.outletId.equals(other.outletId))
				&& (this.outletName == null ? other.outletName == null : this.outletName.equals(other.outletName))
				&& this.outletTypeId == other.outletTypeId
				&& (this.outletTypeName == null ? other.outletTypeName == null
						: this.outletTypeName.equals(other.outletTypeName))
				&& this.synced == other.synced;
	}

	@Override
	public int hashCode()
	{
		// Chains id, name, type id, type name and synced flag, multiplying by 31 before adding
		// each one; nulls and false contribute 0.
		int result = this.outletId != null ? this.outletId.hashCode() : 0;
		result = result * 31 + (this.outletName != null ? this.outletName.hashCode() : 0);
		result = result * 31 + this.outletTypeId;
		result = result * 31 + (this.outletTypeName != null ? this.outletTypeName.hashCode() : 0);
		result = result * 31 + (this.synced ? 1 : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "OutletEntity(outletId=" + this.outletId + ", outletName=" + this.outletName + ", outletTypeId="
				+ this.outletTypeId + ", outletTypeName=" + this.outletTypeName + ", isSynced=" + this.synced + ")";
	}

    // The facade's names: the outlet's id, its name and its type's name.
    public final String getCode() {
        return getOutletId();
    }

    public final String getName() {
        return getOutletName();
    }

    public final String getAddress() {
        return getOutletTypeName();
    }
}
