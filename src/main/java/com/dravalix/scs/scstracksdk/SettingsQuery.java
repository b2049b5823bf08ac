/*
 * Extends the callback registry with a readiness check and a lookup of related info by three
 * string keys.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public interface SettingsQuery extends CallbackRegistry {
    boolean isReady();

    List<RelatedInfoEntity> getRelatedInfo(String firstKey, String secondKey, String thirdKey);
}
