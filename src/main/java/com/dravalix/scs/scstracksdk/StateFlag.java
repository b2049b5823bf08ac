/*
 * Extends SettingPermissionSource with a single enabled check.
 */
package com.dravalix.scs.scstracksdk;

public interface StateFlag extends SettingPermissionSource

{
	public boolean isEnabled();
}
