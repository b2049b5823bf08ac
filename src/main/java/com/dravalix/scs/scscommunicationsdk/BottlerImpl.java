/*
 * Controller for one bottler, holding its id, name, command ids, peripheral names and metric
 * parameters, plus an enabled flag that starts true. The lists are stored by reference, so changes
 * the caller makes later show through the getters.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public final class BottlerImpl implements Controller {
    private final int id;
    private final String name;
    private final List<String> commands;
    private final List<String> peripherals;
    private final List<ControllerMetric> parameters;
    private boolean enabled;


    public BottlerImpl(int bottlerId, String bottlerName, List<String> peripherals, List<? extends ControllerMetric> parameters, List<String> commands) {
        this.id = bottlerId;
        this.name = bottlerName;
        this.commands = commands;
        this.setEnabled(true);
        this.peripherals = peripherals;
        // The raw cast lets a list of a narrower ControllerMetric subtype be exposed as
        // List<ControllerMetric>. Adding another subtype through getParameters would put it into
        // the caller's narrower list.
        this.parameters = (List)parameters;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public List<ControllerMetric> getParameters() {
        return this.parameters;
    }

    public List<String> getPeripherals() {
        return this.peripherals;
    }

    public String getName() {
        return this.name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public String toString() {
        // Only the id, name and enabled flag are printed; the three lists are left out.
        StringBuilder prefix = (new StringBuilder()).append("SCSBottlerImpl{bottlerId=").append(this.getId()).append(", ");
        StringBuilder builder = prefix.append("bottlerName='").append(this.getName()).append("', ").append("bottlerEnabled=").append(this.isEnabled());
        return builder.append("}").toString();
    }
}
