/*
 * Plain holder of one reading's values: an optional boxed integer, a count, a label, a level and a
 * timestamp, exposed only through package-private getters.
 */
package com.dravalix.scs.scstracksdk;

final class ReadingHolder {

    private Integer optionalValue;
    private int count;
    private String label;
    private int level;
    private long timestamp;

    ReadingHolder() {
    }

    int getCount() {
        return count;
    }

    Integer getOptionalValue() {
        return optionalValue;
    }

    int getLevel() {
        return level;
    }

    String getLabel() {
        return label;
    }

    long getTimestamp() {
        return timestamp;
    }


}
