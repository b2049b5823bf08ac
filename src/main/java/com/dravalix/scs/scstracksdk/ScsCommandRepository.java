/*
 * Lookup contract for ScsCommand definitions; the two getCommands overloads differ by one trailing
 * String and return a map of lists or a flat list.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Map;

public interface ScsCommandRepository extends CallbackRegistry {

    Map<String, List<ScsCommand>> getCommands(int productId, int fwVersion,
            String bleInterface, String groupName, String readCommand);

    boolean isOpen();

    List<ScsCommand> getCommands(int productId, int fwVersion, String bleInterface,
            String groupName, String reqRead, String commandValue);

    /**
     * fwVersion is a String here, where the getCommands overloads take an int.
     */
    List<ScsCommand> getCommandsByModel(int productId, String fwVersion, String models);
}
