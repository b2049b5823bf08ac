/*
 * Adds no members to SettingPermissionSource and serves only as a distinct type.
 */
package com.dravalix.scs.scstracksdk;

public interface StatusMarker extends SettingPermissionSource
{
}
