/*
 * A base setting that keeps the SettingPermission given at construction and returns it from
 * getPermission. Both constructor arguments must be non-null, though only the permission is
 * stored.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionedSetting implements SettingPermissionSource {
  private final SettingPermission settingPermission;

  public PermissionedSetting(SettingId settingId, SettingPermission settingPermission) {
    Intrinsics.checkParameterIsNotNull(settingId, "settingId");
    Intrinsics.checkParameterIsNotNull(settingPermission, "settingPermission");
    this.settingPermission = settingPermission;
  }

  @Override
  public SettingPermission getPermission() {
    return settingPermission;
  }
}
