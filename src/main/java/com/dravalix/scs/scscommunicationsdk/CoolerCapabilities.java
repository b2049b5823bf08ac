/*
 * Immutable description of what a cooler supports: its name, protocol version, product id and
 * revision, peripheral and parameter maps, and list of commands. Only the name and the commands
 * have getters; the other fields take part only in equality, hashing and toString. The maps and
 * list are the objects passed in, so equality follows whatever they contain at the time of
 * comparison.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CoolerCapabilities implements CoolerInfo {

    private final String scsCoolerName;

    private final int protocolVersion;

    private final int productId;

    private final int productRev;

    private final Map<String, Object> peripheralsMap;

    private final Map<String, Object> parameters;

    private final List<Command> commands;

    public List<Command> getCommands() {
        return this.commands;
    }

    public String getScsCoolerName() {
        return this.scsCoolerName;
    }

    public CoolerCapabilities(
            String scsCoolerName,
            int protocolVersion,
            int productId,
            int productRev,
            Map<String, ? extends Object> peripheralsMap,
            Map<String, ? extends Object> parameters,
            List<? extends Command> commands
    ) {
        this.scsCoolerName = scsCoolerName;
        this.protocolVersion = protocolVersion;
        this.productId = productId;
        this.productRev = productRev;
        // The casts widen the wildcard types to Object so each field has one declared type. They
        // neither copy nor check the contents.
        this.peripheralsMap = (Map<String, Object>) peripheralsMap;
        this.parameters = (Map<String, Object>) parameters;
        this.commands = (List<Command>) commands;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Fields are compared in declaration order, and the first mismatch falls through to
            // return false. The maps and the command list use Objects.equals, so two nulls count
            // as equal.
            if (other instanceof CoolerCapabilities) {
                CoolerCapabilities capabilities = (CoolerCapabilities) other;
                if (Objects.equals(this.getScsCoolerName(), capabilities.getScsCoolerName())) {
                    if (this.protocolVersion == capabilities.protocolVersion) {
                        if (this.productId == capabilities.productId) {
                            if (this.productRev == capabilities.productRev) {
                                if (Objects.equals(this.peripheralsMap, capabilities.peripheralsMap)) {
                                    if (Objects.equals(this.parameters, capabilities.parameters)) {
                                        return Objects.equals(this.getCommands(), capabilities.getCommands());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String name = this.getScsCoolerName();
        int result = (name != null ? name.hashCode() : 0) * 31;
        // Continues the 31-multiplier chain over the three ints. With a null name, version 1, id 2
        // and rev 3, the result is 31806 before the peripherals hash is added.
        result = (((result + this.protocolVersion) * 31 + this.productId) * 31 + this.productRev) * 31;
        Map<String, Object> peripherals = this.peripheralsMap;
        result = (result + (peripherals != null ? peripherals.hashCode() : 0)) * 31;
        Map<String, Object> params = this.parameters;
        result = (result + (params != null ? params.hashCode() : 0)) * 31;
        List<Command> commandList = this.getCommands();
        // A null map or list counts as 0, matching equals, which treats two nulls as equal.
        return result + (commandList != null ? commandList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CoolerCapabilitiesImpl(scsCoolerName=" + this.getScsCoolerName() + ", protocolVersion=" + this.protocolVersion + ", productId=" + this.productId + ", productRev=" + this.productRev + ", peripheralsMap=" + this.peripheralsMap + ", parameters=" + this.parameters + ", commands=" + this.getCommands() + ")";
    }
}
