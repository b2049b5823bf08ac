/*
 * Checked exception carrying an integer code beside its message; a null message throws right after
 * the superclass constructor runs.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerException extends Exception {
	public final int getCode() {
		return this.code;
	}

	public CoolerException(int code, String theMessage) {
		super(theMessage);
		Intrinsics.checkNotNullParameter(theMessage, "theMessage");
		this.code = code;
	}

	private final int code;
}
