package com.dravalix.scs.scstracksdk

/**
 * The repositories' base class under the name they extend it by.
 */
typealias CachedRepository<REMOTE_DATA_STORE, LOCAL_DATA_STORE> = BaseSyncRepository<REMOTE_DATA_STORE, LOCAL_DATA_STORE>
