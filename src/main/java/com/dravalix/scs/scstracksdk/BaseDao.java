/*
 * Empty marker interface that EventDao and LocalCache both extend.
 */
package com.dravalix.scs.scstracksdk;

public interface BaseDao {

}
