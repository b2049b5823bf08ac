/*
 * A request that names the data items to read through getDataItems.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface DataItemsRequest extends CommsMarker {
    List<String> getDataItems();
}
