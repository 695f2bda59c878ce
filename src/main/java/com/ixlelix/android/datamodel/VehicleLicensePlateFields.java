/*
 * Names VehicleLicensePlate's Java fields as strings, not the JSON keys Gson maps them from.
 */
package com.ixlelix.android.datamodel;

public final class VehicleLicensePlateFields {
    public static final String PLATE_NUMBER = "plateNumber";
    public static final String STATE = "state";

}
