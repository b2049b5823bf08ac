/*
 * Plain holder for one related_info row: the seven values are set once in the constructor and only
 * read back through getters, which RelatedInfoDaoImpl uses to bind insert parameters and to
 * assemble query results.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of table related_info. RelatedInfoDaoImpl.findByKey builds it in column order. modelName is
 * the only String not passed to Intrinsics.checkNotNullParameter. No method here reassigns any field.
 */
public final class RelatedInfo {
    private String objectId;
    private String modelName;
    private int productId;
    /**
     * Stored as a long in updated_utc; getLastTimestamp reports its maximum.
     */
    private long updatedUtc;
    private String type;
    private String itemName;
    private String itemValue;

    public final String getItemName() {
        return this.itemName;
    }

    public final String getItemValue() {
        return this.itemValue;
    }

    public final String getModelName() {
        return this.modelName;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final String getType() {
        return this.type;
    }

    public final long getUpdatedUtc() {
        return this.updatedUtc;
    }

    public RelatedInfo(String objectId, String modelName, int productId, long updatedUtc, String type, String itemName, String itemValue) {
        super();
        // Any null among these four throws before a field is assigned, so a related_info row with
        // NULL in object_id, type, item_name or item_value cannot become an instance.
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(itemValue, "itemValue");
        this.objectId = objectId;
        this.modelName = modelName;
        this.productId = productId;
        this.updatedUtc = updatedUtc;
        this.type = type;
        this.itemName = itemName;
        this.itemValue = itemValue;
    }
}
