/*
 * Immutable record of one command definition: object id, product id, fw range, BLE interface,
 * name, group, value, read and write command strings, update time, models and an access string.
 * compareTo orders commands by six keys through the shared selector singletons, while equals and
 * hashCode cover all thirteen fields. getRegister and getValue are alternate names for commandName
 * and commandValue.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public final class ScsCommand implements Comparable<ScsCommand> {

    private final String objectId;
    private final int productId;
    private final int fwFrom;
    private final int fwTo;
    private final String bleInterface;
    private final String commandName;
    private final String groupName;
    private final String commandValue;
    private final String readCommand;
    private final String writeCommand;
    private final LocalDateTime updated;
    private final List<String> models;
    private final String access;

    public ScsCommand(String objectId, int productId, int fwFrom, int fwTo, String bleInterface,
            String commandName, String groupName, String commandValue, String readCommand, String writeCommand,
            LocalDateTime updated, List<String> models, String access) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(bleInterface, "bleInterface");
        Intrinsics.checkNotNullParameter(commandName, "commandName");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(commandValue, "commandValue");
        Intrinsics.checkNotNullParameter(readCommand, "readCommand");
        Intrinsics.checkNotNullParameter(writeCommand, "writeCommand");
        Intrinsics.checkNotNullParameter(updated, "updated");
        Intrinsics.checkNotNullParameter(models, "models");
        // All reference arguments must be non-null; productId, fwFrom and fwTo are ints and are
        // stored as given.
        Intrinsics.checkNotNullParameter(access, "access");
        this.objectId = objectId;
        this.productId = productId;
        this.fwFrom = fwFrom;
        this.fwTo = fwTo;
        this.bleInterface = bleInterface;
        this.commandName = commandName;
        this.groupName = groupName;
        this.commandValue = commandValue;
        this.readCommand = readCommand;
        this.writeCommand = writeCommand;
        this.updated = updated;
        // The list is stored by reference, so a caller that later changes it also changes this
        // command's equals and hashCode results.
        this.models = models;
        this.access = access;
    }

    @Override
    public int compareTo(ScsCommand other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // compareValuesBy applies the selectors in order and returns the first non-zero result:
        // with bleInterface "A" on both and commandName "x" against "y", the result is negative
        // and the later keys are never evaluated. objectId, commandValue, readCommand,
        // writeCommand, updated, models and access are not compared, so two commands can compare
        // as 0 yet be unequal under equals.
        return ComparisonsKt.compareValuesBy(this, other,
                BleInterfaceSelector.INSTANCE,
                CommandNameSelector.INSTANCE,
                FwFromSelector.INSTANCE,
                FwToSelector.INSTANCE,
                GroupNameSelector.INSTANCE,
                ProductIdSelector.INSTANCE);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ScsCommand) {
                ScsCommand other = (ScsCommand) o;
                // Strings, updated and models use null-safe areEqual; models compare as lists,
                // element by element in order, so the same models in a different order make the
                // commands unequal.
                if (Intrinsics.areEqual(this.objectId, other.objectId) && this.productId == other.productId && this.fwFrom == other.fwFrom && this.fwTo == other.fwTo && Intrinsics.areEqual(this.bleInterface, other.bleInterface) && Intrinsics.areEqual(this.commandName, other.commandName) && Intrinsics.areEqual(this.groupName, other.groupName) && Intrinsics.areEqual(this.commandValue, other.commandValue) && Intrinsics.areEqual(this.readCommand, other.readCommand) && Intrinsics.areEqual(this.writeCommand, other.writeCommand) && Intrinsics.areEqual(this.updated, other.updated) && Intrinsics.areEqual(this.models, other.models) && Intrinsics.areEqual(this.access, other.access)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getAccess() {
        return this.access;
    }

    public final String getBleInterface() {
        return this.bleInterface;
    }

    @Override
    public int hashCode() {
        // Covers the same thirteen fields as equals, in declaration order: the three ints are
        // added directly, so for objectId hash h the start is ((h*31 + productId)*31 + fwFrom)*31
        // + fwTo, then times 31 before bleInterface. The null branches give 0, though the
        // constructor keeps every reference field non-null.
        int result = ((((this.objectId != null ? this.objectId.hashCode() : 0) * 31 + this.productId) * 31 + this.fwFrom) * 31 + this.fwTo) * 31;
        result = (result + (this.bleInterface != null ? this.bleInterface.hashCode() : 0)) * 31;
        result = (result + (this.commandName != null ? this.commandName.hashCode() : 0)) * 31;
        result = (result + (this.groupName != null ? this.groupName.hashCode() : 0)) * 31;
        result = (result + (this.commandValue != null ? this.commandValue.hashCode() : 0)) * 31;
        result = (result + (this.readCommand != null ? this.readCommand.hashCode() : 0)) * 31;
        result = (result + (this.writeCommand != null ? this.writeCommand.hashCode() : 0)) * 31;
        result = (result + (this.updated != null ? this.updated.hashCode() : 0)) * 31;
        result = (result + (this.models != null ? this.models.hashCode() : 0)) * 31;
        return result + (this.access != null ? this.access.hashCode() : 0);
    }

    public final String getCommandName() {
        return this.commandName;
    }

    public final String getCommandValue() {
        return this.commandValue;
    }


    public final int getFwFrom() {
        return this.fwFrom;
    }

    public final int getFwTo() {
        return this.fwTo;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final List<String> getModels() {
        return this.models;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final String getReadCommand() {
        return this.readCommand;
    }

    public final LocalDateTime getUpdated() {
        return this.updated;
    }

    public final String getWriteCommand() {
        return this.writeCommand;
    }

    @Override
    public String toString() {
        // The printed prefix is ScsCommandEntity, not the class name, which matters when searching
        // logs.
        return "ScsCommandEntity(objectId=" + this.objectId + ", productId=" + this.productId + ", fwFrom=" + this.fwFrom + ", fwTo=" + this.fwTo + ", bleInterface=" + this.bleInterface + ", commandName=" + this.commandName + ", groupName=" + this.groupName + ", commandValue=" + this.commandValue + ", readCommand=" + this.readCommand + ", writeCommand=" + this.writeCommand + ", updated=" + this.updated + ", models=" + this.models + ", access=" + this.access + ")";
    }

    // The facade's names: the register a command writes and the value it writes there.
    public final String getRegister() {
        return this.commandName;
    }

    /**
     * Same reference as getCommandValue; the two getters can be used interchangeably.
     */
    public final String getValue() {
        return this.commandValue;
    }
}
