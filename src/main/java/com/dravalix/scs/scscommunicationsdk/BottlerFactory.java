/*
 * Singleton factory that builds a BottlerImpl from the given id, name and lists, passing the list
 * references straight to the constructor.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public final class BottlerFactory {
    public static final BottlerFactory INSTANCE = new BottlerFactory();

    private BottlerFactory() {
    }

    public final BottlerImpl createBottler(int bottlerId, String bottlerName, List<String> peripherals, List<? extends ControllerMetric> parameters, List<String> commands) {
        return new BottlerImpl(bottlerId, bottlerName, peripherals, parameters, commands);
    }
}
