/*
 * Holds the text appended to a vehicle name to form a service notice title.
 */
package com.dralano.vehicleinfo.milagecalculator;

public class MilageHelper {
    /**
     * Follows the vehicle's name in a notice's title.
     */
    public static final String serviceAlert = " - Service Alert";
}
