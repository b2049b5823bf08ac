/*
 * Abstract base whose constructor takes a cooler id, a timeout in milliseconds and a session
 * timeout.
 */
package com.dravalix.scs.scscommunicationsdk;

public abstract class CoolerEntity {

    public CoolerEntity(String coolerId, long timeoutMillis, long sessionTimeout ) {
    }

}
