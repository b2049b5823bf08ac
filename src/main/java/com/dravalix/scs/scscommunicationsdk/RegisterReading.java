package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * A reading of a {@link ControllerRegister}.
 */
public final class RegisterReading extends AbstractRegisterValue {

    /**
     * @return The minimum value of the register's first map, or 0.0 if it has no maps.
     */
    public final float getMinValue() {
        if (getRegister().getMaps().isEmpty()) {
            return 0.0f;
        }
        return getRegister().getMaps().get(0).getMinValue();
    }

    /**
     * @return The maximum value of the register's first map, or 0.0 if it has no maps.
     */
    public final float getMaxValue() {
        if (getRegister().getMaps().isEmpty()) {
            return 0.0f;
        }
        return getRegister().getMaps().get(0).getMaxValue();
    }

    /**
     * The register must be non-null, but the superclass receives it before this check runs.
     */
    public RegisterReading(ControllerRegister controllerRegister) {
        super(controllerRegister);
        Intrinsics.checkParameterIsNotNull(controllerRegister, "register");
    }
}
