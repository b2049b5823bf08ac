/*
 * Marker interface with no members, layered on BaseDao; DefaultSettings implements it.
 */
package com.dravalix.scs.scstracksdk;

public
interface LocalCache extends BaseDao {
}
