/*
 * Request for store-hours data items, built from an AuthorisedOperation's authorisation and mode
 * with the command name "ReadStoreHoursRequest". It always expects a response and keeps the
 * parent's timeout. It adds the data-item list to the parent's equality and hashing.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReadStoreHoursRequest extends ReadDataItemRequest implements ExtendedDataItemsRequest, DeviceSettings {

    public ReadStoreHoursRequest(AuthorisedOperation authorisedOperation) {
        // The super call must come first, so a null argument fails with a NullPointerException in
        // getAuthorisation before the parameter check below is reached.
        super(authorisedOperation.getAuthorisation(), authorisedOperation.getMode(), "ReadStoreHoursRequest");
        Intrinsics.checkParameterIsNotNull(authorisedOperation, "builder");
        new ArrayList();
    }

    @Override
    public long getTimeoutMillis() {
        return super.getTimeoutMillis();
    }

    public boolean expectsResponse() {
        return true;
    }

    /**
     * Equal only to an object of exactly this class that the parent also finds equal and whose
     * data-item list matches. Intrinsics.areEqual lets two null lists match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !Intrinsics.areEqual(ReadStoreHoursRequest.class, obj.getClass()) || !super.equals(obj)) {
            return false;
        }
        ReadStoreHoursRequest readStoreHoursRequest = (ReadStoreHoursRequest) obj;
        return Intrinsics.areEqual(getDataItems(), readStoreHoursRequest.getDataItems());
    }

    @Override
    public int hashCode() {
        // The parent hash times 89, plus the list hash. A null list makes Intrinsics.throwNpe
        // throw a NullPointerException, although equals accepts two null lists.
        int hashCode = super.hashCode() * 89;
        List<String> dataItems = getDataItems();
        if (dataItems != null) {
            return hashCode + dataItems.hashCode();
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
