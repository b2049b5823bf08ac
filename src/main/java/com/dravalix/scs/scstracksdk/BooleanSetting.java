package com.dravalix.scs.scstracksdk;

/**
 * The permission is held by the superclass, and the boolean is the only state here.
 */
public final class BooleanSetting extends PermissionedSetting implements StateFlag {
    public BooleanSetting(SettingId settingId, boolean value, SettingPermission settingPermission) {
        super(settingId, settingPermission);
        this.value = value;
    }

    @Override public boolean isEnabled() {
        return value;
    }

    /**
     * This writes unconditionally and ignores the permission; use setIfWritable to respect
     * NO_ACCESS and READ.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * If the {@link SettingPermission} is READ_WRITE and the intended value
     * is a change (from enabled to disabled or from disabled to enabled), update
     * the value.  Otherwise, do nothing and return {@code false} to indicate that
     * nothing was changed.
     * <p/>
     * Either locked out ({@link SettingPermission#NO_ACCESS}), read only issue
     * ({@link SettingPermission#READ}), or not making a change means that
     * calling this has no effect - it is as if it was never called.
     */
    public final boolean setIfWritable(final boolean value) {
        boolean changed = false;
        if (getPermission() == SettingPermission.READ_WRITE && isEnabled() != value) {
            setValue(value);
            //changed value:
            changed = true;
        }
        return changed;
    }

    private boolean value;
}
