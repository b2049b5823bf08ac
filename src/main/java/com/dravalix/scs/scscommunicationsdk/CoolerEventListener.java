/*
 * Single-method callback that receives a CoolerConnection when an event is delivered.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface CoolerEventListener {

    void onEvent(CoolerConnection coolerConnection);
}
