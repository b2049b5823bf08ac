/*
 * Contract for a setting that exposes an EventType and a name.
 */
package com.dravalix.scs.scstracksdk;

public interface NamedSetting {

	public EventType getSetting();

	public String getName();

}
