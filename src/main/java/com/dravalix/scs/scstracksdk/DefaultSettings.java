/*
 * A settings holder with no members, typed only as a LocalCache.
 */
package com.dravalix.scs.scstracksdk;

public final class DefaultSettings implements LocalCache {
}
