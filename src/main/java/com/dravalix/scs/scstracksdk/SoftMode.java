/*
 * Holds one soft mode record: ids, name and title, description, type, version, a timestamp, and
 * the models and related soft modes stored as plain strings. Every field is set once in the
 * constructor and then only read through getters; the class has no setters.
 */
package com.dravalix.scs.scstracksdk;

public final class SoftMode {

    private String objectId;
    private String softModeId;
    private String title;
    private String name;
    private int version;
    private String description;
    private String softModeType;
    private String models;
    private String relatedSoftModes;
    private long timestamp;

    public final String getRelatedSoftModes() {
        return this.relatedSoftModes;
    }

    public final String getModels() {
        return this.models;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final String getSoftModeId() {
        return this.softModeId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getName() {
        return this.name;
    }

    public final int getVersion() {
        return this.version;
    }


    public final String getDescription() {
        return this.description;
    }

    public final String getSoftModeType() {
        return this.softModeType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The argument order differs from the field order: name comes before title, and version and
     * timestamp come before models and relatedSoftModes. Positional callers must follow this
     * signature, not the field list.
     */
    public SoftMode(String objectId, String softModeId, String name, String title, String description, String softModeType, int version, long timestamp, String models, String relatedSoftModes) {
        this.objectId = objectId;
        this.softModeId = softModeId;
        this.name = name;
        this.title = title;
        this.description = description;
        this.softModeType = softModeType;
        this.version = version;
        this.timestamp = timestamp;
        this.models = models;
        this.relatedSoftModes = relatedSoftModes;
    }


}
