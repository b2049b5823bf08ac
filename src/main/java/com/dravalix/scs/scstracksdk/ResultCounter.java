/*
 * Mutable holder for one public int count, which starts at 0 and can be written directly.
 */
package com.dravalix.scs.scstracksdk;

public final class ResultCounter
{
	public int	count;
}
