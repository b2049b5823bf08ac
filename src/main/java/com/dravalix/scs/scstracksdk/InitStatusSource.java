/*
 * Read-only view of one status entry: a key, its InitStatus and an active flag.
 */
package com.dravalix.scs.scstracksdk;

public interface InitStatusSource {
    String getKey();

    InitStatus getStatus();

    boolean isActive();
}
