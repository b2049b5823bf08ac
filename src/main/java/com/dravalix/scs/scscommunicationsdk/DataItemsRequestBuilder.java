/*
 * Collects a list of data item names and a strict flag on top of the AuthorisedSession settings,
 * then build passes the builder itself to a new ReadDataItemRequest. setDataItems must be called
 * with at least one non-empty name before build.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builder implementation for data items requests.
 */
public final class DataItemsRequestBuilder extends AuthorisedSession {

    private List<String> dataItems;
    private boolean strict;

    public DataItemsRequestBuilder(
            SCSAuthorisation authorisation,
            long connectionTimeoutInMillis,
            boolean isSandbox,
            int defaultCommandRepeatCnt
    ){
        super(authorisation, connectionTimeoutInMillis, isSandbox, defaultCommandRepeatCnt);
    }

    public final DataItemsRequest build() {
        Collection<String> items = dataItems;
        // Throws IllegalStateException when no list was set or it is empty. This includes a list
        // whose entries were all empty strings removed by setDataItems.
        if (!(items == null || items.isEmpty())) {
            return new ReadDataItemRequest( this);
        }
        throw new IllegalStateException();
    }

    public final List<String> getDataItems() {
        return dataItems;
    }

    public final boolean isStrict() {
        return strict;
    }

    public final DataItemsRequestBuilder setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public final DataItemsRequestBuilder setDataItems(List<String> dataItems) {
        // Removes empty strings from the caller's own list in place, so the list must support
        // removal. Null entries are kept.
        for (Iterator<String> iterator = dataItems.iterator(); iterator.hasNext(); ) {
            if ("".equals(iterator.next())){
                iterator.remove();
            }
        }
        this.dataItems = dataItems;
        return this;
    }
}
