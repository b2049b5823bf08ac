/*
 * Contract for anything that reports its SettingPermission.
 */
package com.dravalix.scs.scstracksdk;

public interface SettingPermissionSource {

	public SettingPermission getPermission();

}
