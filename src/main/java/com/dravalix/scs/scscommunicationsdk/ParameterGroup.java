/*
 * Mutable holder of one parameter's limits: a minimum and a maximum, a secondary pair of each, and
 * a ControllerRegister for each of those four values. Values start at 0 and registers at null
 * until their setters run. Only id is fixed at construction.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterGroup {

    /**
     * Stored as int, so any fraction passed to the setters is lost.
     */
    private int minValue;
    private int maxValue;
    private int secondaryMinValue;
    private int secondaryMaxValue;
    private ControllerRegister minRegister;
    private ControllerRegister maxRegister;
    private ControllerRegister secondaryMinRegister;
    private ControllerRegister secondaryMaxRegister;
    private final int id;

    public ParameterGroup(int id, String parameterId) {
        Intrinsics.checkParameterIsNotNull(parameterId, "parameterId");
        this.id = id;
    }

    public final int getSecondaryMinValue() {
        return secondaryMinValue;
    }

    public final ControllerRegister getSecondaryMinRegister() {
        return secondaryMinRegister;
    }

    public final int getSecondaryMaxValue() {
        return secondaryMaxValue;
    }

    public final ControllerRegister getSecondaryMaxRegister() {
        return secondaryMaxRegister;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final ControllerRegister getMinRegister() {
        return minRegister;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final ControllerRegister getMaxRegister() {
        return maxRegister;
    }

    /**
     * The float is narrowed to int by truncating toward zero: 4.7 gives 4 and -4.7 gives -4.
     * Values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0. The
     * other three value setters behave the same way.
     */
    public final void setSecondaryMinValue(float f) {
        secondaryMinValue = (int) f;
    }

    public final void setSecondaryMinRegister(ControllerRegister controllerRegister) {
        secondaryMinRegister = controllerRegister;
    }

    public final void setSecondaryMaxValue(float f) {
        secondaryMaxValue = (int) f;
    }

    public final void setSecondaryMaxRegister(ControllerRegister controllerRegister) {
        secondaryMaxRegister = controllerRegister;
    }

    public final void setMinValue(float f) {
        minValue = (int) f;
    }

    public final void setMinRegister(ControllerRegister controllerRegister) {
        minRegister = controllerRegister;
    }

    public final void setMaxValue(float f) {
        maxValue = (int) f;
    }

    public final void setMaxRegister(ControllerRegister controllerRegister) {
        maxRegister = controllerRegister;
    }
}
