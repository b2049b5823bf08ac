/*
 * A request that carries a list of data-item names and collects RegisterValue results. It is built
 * either from authorisation, sequence and name or from a DataItemsRequestBuilder. readItems starts
 * empty, while currentItem, itemCount and beaconIndex are plain settable state. Equality and hash
 * combine the superclass values with the data-item list, and the reported timeout is the
 * superclass expiry.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class ReadDataItemRequest extends RequestImpl implements DataItemsRequest, DeviceSettings {
    private RegisterValue currentItem;
    /**
     * Because this field is volatile, a value written through setItemCount on one thread is seen
     * by getItemCount on another; the other fields have no such guarantee.
     */
    private volatile int itemCount;
    private List<String> dataItems;
    /**
     * Created empty in both constructors and never reassigned. getReadItems hands out this same
     * list, so callers can modify it directly.
     */
    private final List<RegisterValue> readItems;
    private int beaconIndex;

    /**
     * Creates a new ReadDataItemRequest with the specified authorization,
     * sequence number, and request name.
     * 
     * @param requestName the request name identifier
     */
    public ReadDataItemRequest(SCSAuthorisation scsAuthorisation, int sequence, String requestName) {
        super(scsAuthorisation, sequence, false, 0L, 0L, requestName);
        Intrinsics.checkParameterIsNotNull(scsAuthorisation, "authorisation");
        Intrinsics.checkParameterIsNotNull(requestName, "requestName");
        this.readItems = new ArrayList<RegisterValue>();
        this.dataItems = new ArrayList<String>();
        this.beaconIndex = 0;
    }

    /**
     * Creates a new ReadDataItemRequest from a DataItemsRequestBuilder.
     * Extracts the authorization, sequence number, and data items from the builder.
     */
    public ReadDataItemRequest(DataItemsRequestBuilder dataItemsRequestBuilder) {
        // The builder is dereferenced in the super call before the check below runs, so a null
        // builder fails with a NullPointerException rather than the named check.
        super(
            dataItemsRequestBuilder.getAuthorisation(),
            dataItemsRequestBuilder.getMode(),
            false,
            0L,
            0L,
            "ReadDataItemRequest"
        );
        Intrinsics.checkParameterIsNotNull(dataItemsRequestBuilder, "builder");
        this.readItems = new ArrayList<RegisterValue>();
        this.beaconIndex = 0;
        // The list the builder returns is stored here without copying.
        this.dataItems = dataItemsRequestBuilder.getDataItems();
        dataItemsRequestBuilder.isStrict();
    }

    public void setDataItems(List<String> dataItems) {
        Intrinsics.checkParameterIsNotNull(dataItems, "dataItems");
        this.dataItems = dataItems;
    }

    public final void setBeaconIndex(int beaconIndex) {
        this.beaconIndex = beaconIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so a subclass instance never equals this one even
        // with identical items. The superclass comparison runs first, then the lists are compared
        // null-safely.
        if (this != obj) {
            if (obj != null && Intrinsics.areEqual(getClass(), obj.getClass())) {
                if (!super.equals(obj)) {
                    return false;
                }
                return Intrinsics.areEqual(this.getDataItems(), ((ReadDataItemRequest) obj).getDataItems());
            }
            return false;
        }
        return true;
    }

    public boolean isStrictMode() {
        return false;
    }

    @Override
    public int hashCode() {
        // The superclass hash times 89, plus the list hash. For example, a superclass hash of 2
        // and a list hash of 5 give 2*89+5 = 183. A null list throws, and setDataItems rejects
        // null, so only a null list from the builder gets here.
        int res = super.hashCode() * 89;
        List<String> list = this.getDataItems();
        if (list != null) {
            return res + list.hashCode();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public long getTimeoutMillis() {
        return super.getExpiryMillis();
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public List<String> getDataItems() {
        return this.dataItems;
    }

    @Override
    public SCSAuthorisation getAuthorisation() {
        return super.getAuthorisation();
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final RegisterValue getCurrentItem() {
        return this.currentItem;
    }

    public final List<RegisterValue> getReadItems() {
        return this.readItems;
    }

    public final int getBeaconIndex() {
        return this.beaconIndex;
    }

    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public final void setCurrentItem(RegisterValue readItemResponse) {
        this.currentItem = readItemResponse;
    }

}
