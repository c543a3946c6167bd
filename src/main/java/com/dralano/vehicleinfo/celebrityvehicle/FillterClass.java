/*
 * Holds a name and a number for AllCelebsAdapter rows; both start as empty strings.
 */
package com.dralano.vehicleinfo.celebrityvehicle;

public class FillterClass {
    public String name = "";
    public String number = "";
}
