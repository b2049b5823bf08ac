/*
 * Callback contract through which an implementer applies queued register items and saves, sets or
 * removes keyed settings. The settings come as flags, numbers and text. It also lets the
 * implementer react to cooler results, state changes and disconnection. Every method returns void,
 * so any outcome shows only through the implementer's own side effects.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.ScsException;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;

public interface CoolerProtocol {
    void applyRegister(CoolerProcessingQueueItem item, boolean flag);

    void clearSettings();

    void onDisconnected();

    void onResult(CoolerEvent coolerEvent, ScsException scsException);

    void onStateChanged(CoolerEntity coolerEntity);

    void removeSetting(String key);

    void saveFlag(String key, boolean value);

    void saveNumber(String key, int value);

    void saveSetting(String key, String value);

    void saveSettingWithFlag(String key, String value, boolean flag);

    void saveText(String key, String value);

    void setFlag(String key, boolean value);

    void setFlagOverride(String key, boolean value);
}
