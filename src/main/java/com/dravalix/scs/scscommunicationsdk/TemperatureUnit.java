/*
 * Immutable value pairing a Celsius and a Fahrenheit value with their register. The two numbers
 * are stored as given, and neither is derived from the other.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class for storing a celsius value, the corresponding fahrenheit value
 * and their {@link ControllerRegister}.
 */
public final class TemperatureUnit {

    private final int celsiusValue;
    private final int fahrenheitValue;
    private final ControllerRegister register;

    public TemperatureUnit(int celsiusValue, int fahrenheitValue, ControllerRegister controllerRegister) {
        Intrinsics.checkParameterIsNotNull(controllerRegister, "register");
        this.celsiusValue = celsiusValue;
        this.fahrenheitValue = fahrenheitValue;
        this.register = controllerRegister;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TemperatureUnit) {
                TemperatureUnit temperatureUnit = (TemperatureUnit) obj;
                // Equal only when both numbers match and the registers are equal by their own
                // equals.
                if (celsiusValue == temperatureUnit.celsiusValue && fahrenheitValue == temperatureUnit.fahrenheitValue && Intrinsics.areEqual(register, temperatureUnit.register)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For 4 and 39 this gives (4 × 31 + 39) × 31 = 163 × 31 = 5053, to which the register's
        // hash code is added.
        int i = ((celsiusValue * 31) + fahrenheitValue) * 31;
        ControllerRegister controllerRegister = register;
        return i + (controllerRegister != null ? controllerRegister.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints as TemperatureUnit(celsiusValue=4, fahrenheitValue=39, register=...), with the
        // register shown through its own toString.
        sb.append("TemperatureUnit(celsiusValue=");
        sb.append(celsiusValue);
        sb.append(", fahrenheitValue=");
        sb.append(fahrenheitValue);
        sb.append(", register=");
        sb.append(register);
        sb.append(")");
        return sb.toString();
    }
}
