/*
 * Wraps a raw LED value and reads its standby flag from a single bit.
 */
package com.dravalix.scs.scstracksdk;

public final class DisplayLed
{
	private final int rawValue;
	
	public DisplayLed(final int pRawValue)
	{
		this.rawValue = pRawValue;
	}
	
	public final boolean isStandBy()
	{
		// Tests bit 8: 0x100 gives true, 0xFF gives false, and 0x300 gives true because (0x300 >>
		// 8) & 1 is 1.
		return (this.rawValue >> 8 & 0x1) == 1;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof DisplayLed))
		{
			return false;
		}
		return this.rawValue == ((DisplayLed) o).rawValue;
	}

	@Override
	public int hashCode()
	{
		return this.rawValue;
	}

	@Override
	public String toString()
	{
		return "DisplayLed(rawValue=" + this.rawValue + ")";
	}
}
