package com.dravalix.scs.scstracksdk

/**
 * The cloud store under the name the coolers repository uses for it.
 */
typealias ParseSyncRepository = CloudStore
