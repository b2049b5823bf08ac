/*
 * Contract for one register reading: raw and display text, units, scale, precision, address, data
 * type, list index and raw bytes.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface RegisterValue {
    String getLabel();
    String getValue();
    void setDisplayValue(String value);
    void setValue(String value);
    String getUnits();
    void setIndex(int index);
    int getIndex();
    int getAddress();
    void setData(byte[]data);
    int getDataType();
    double getScale();
    double getPrecision();
}
