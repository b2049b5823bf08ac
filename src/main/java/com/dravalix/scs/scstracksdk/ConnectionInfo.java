package com.dravalix.scs.scstracksdk;

/**
 * A cooler model as ScsTrack.getCoolerModels lists it (CoolerModelInfo): the token is the model
 * name, the host the image name, connected the physical-model flag.
 */
public interface ConnectionInfo {
    boolean isConnected();

    String getHost();

    String getToken();
}
