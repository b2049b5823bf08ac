/*
 * A DataItemsRequest subtype that adds no members of its own.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ExtendedDataItemsRequest extends  DataItemsRequest {
}
