/*
 * Declares no members of its own, so it only adds a name for SettingPermissionSource.
 */
package com.dravalix.scs.scstracksdk;

public interface CoolerCommand extends SettingPermissionSource{
}
