/*
 * Holds one BLE command description that is built in a single constructor call and read back
 * through getters. It carries offset and length ints, the read and write command strings, the
 * interface and group names, and object, model, access and update-time details.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class BleCommandInfo {
  private final String bleInterface;
  private final String groupName;
  private final String readCommand;
  private final String writeCommand;
  private final int offset;
  private final int length;
  private String access;
  private String modelName;
  private String commandValue;
  private String commandName;
  private String objectId;
  private int deviceType;
  private long updatedUtc;

  /**
   * Argument order differs from field order: offset and length come third and fourth, right after
   * deviceType, and updatedUtc comes last, so positional callers must follow this list rather than
   * the field declarations. Each of the nine String arguments goes through
   * checkParameterIsNotNull, which throws before any field is set if one is null. The int and long
   * arguments accept any value, including zero and negatives.
   */
  public BleCommandInfo(String objectId, int deviceType, int offset, int length, String bleInterface,
      String commandName, String groupName, String commandValue, String readCommand,
      String writeCommand, String modelName, String access, long updatedUtc) {
    Intrinsics.checkParameterIsNotNull(objectId, "objectId");
    Intrinsics.checkParameterIsNotNull(bleInterface, "bleInterface");
    Intrinsics.checkParameterIsNotNull(commandName, "commandName");
    Intrinsics.checkParameterIsNotNull(groupName, "groupName");
    Intrinsics.checkParameterIsNotNull(commandValue, "commandValue");
    Intrinsics.checkParameterIsNotNull(readCommand, "readCommand");
    Intrinsics.checkParameterIsNotNull(writeCommand, "writeCommand");
    Intrinsics.checkParameterIsNotNull(modelName, "modelName");
    Intrinsics.checkParameterIsNotNull(access, "access");
    this.objectId = objectId;
    this.deviceType = deviceType;
    this.offset = offset;
    this.length = length;
    this.bleInterface = bleInterface;
    this.commandName = commandName;
    this.groupName = groupName;
    this.commandValue = commandValue;
    this.readCommand = readCommand;
    this.writeCommand = writeCommand;
    this.modelName = modelName;
    this.access = access;
    this.updatedUtc = updatedUtc;
  }

  public final String getAccess() {
    return access;
  }

  public final String getBleInterface() {
    return bleInterface;
  }

  public final String getCommandName() {
    return commandName;
  }

  public final String getCommandValue() {
    return commandValue;
  }

  public final int getOffset() {
    return offset;
  }

  public final int getLength() {
    return length;
  }

  public final String getGroupName() {
    return groupName;
  }

  public final String getModelName() {
    return modelName;
  }

  public final String getObjectId() {
    return objectId;
  }

  public final int getDeviceType() {
    return deviceType;
  }

  public final String getReadCommand() {
    return readCommand;
  }

  public final long getUpdatedUtc() {
    return updatedUtc;
  }

  public final String getWriteCommand() {
    return writeCommand;
  }
}
