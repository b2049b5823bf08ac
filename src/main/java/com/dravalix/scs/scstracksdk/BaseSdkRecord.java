/*
 * Abstract class that takes on the BaseDao interface and declares no members of its own.
 */
package com.dravalix.scs.scstracksdk;

public abstract class BaseSdkRecord implements BaseDao {
}
