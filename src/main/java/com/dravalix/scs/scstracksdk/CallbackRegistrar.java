/*
 * One-method callback that receives a CoolerStatusInfo value through register.
 */
package com.dravalix.scs.scstracksdk;

public interface CallbackRegistrar {
    void register(CoolerStatusInfo coolerStatusInfo);
}
