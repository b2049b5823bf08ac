/*
 * Immutable Command value holding an id, returned by getName, and a separate command name.
 * Equality, hash and text form all use both fields, and either field may be null.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

public final class BottlerCommandImpl implements Command {
    private final String commandId;
    private final String commandName;

    public BottlerCommandImpl(String commandId, String commandName) {
        this.commandId = commandId;
        this.commandName = commandName;
    }

    public String getCommandName() {
        return this.commandName;
    }

    @Override
    public String getName() {
        return this.commandId;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            BottlerCommandImpl other;
            return o instanceof BottlerCommandImpl &&
                    Objects.equals(this.getName(),(other = (BottlerCommandImpl)o).getName()) && Objects.equals(this.getCommandName(), other.getCommandName());
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two fields as idHash*31 + nameHash, with null counting as 0. This matches
        // equals, so equal commands hash alike.
        int idHash = this.getName() != null?this.getName().hashCode():0;
        int nameHash = this.getCommandName() != null?this.getCommandName().hashCode():0;
        return (idHash * 31) + nameHash;
    }

    @Override
    public String toString() {
        return "BottlerCommandImpl(commandId=" + this.getName() + ", commandName=" + this.getCommandName() + ")";
    }
}
