/*
 * Holds a label and its value for one owner details row; both are set once in the constructor.
 */
package com.dralano.vehicleinfo.model;

/**
 * One key and its value, shown as a row of owner details.
 */
public class DisplayData {

    String key;
    String value;

    public DisplayData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
