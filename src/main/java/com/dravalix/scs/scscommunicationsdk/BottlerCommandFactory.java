/*
 * Singleton factory that builds a BottlerCommandImpl from an id and a name and hands it out as a
 * Command.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class BottlerCommandFactory {
    public static final BottlerCommandFactory INSTANCE = new BottlerCommandFactory();

    private BottlerCommandFactory() {}

    public final Command createCommand(String commandId, String commandName) {
        return new BottlerCommandImpl(commandId, commandName);
    }
}
