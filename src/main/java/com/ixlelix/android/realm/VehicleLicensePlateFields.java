/*
 * Names VehicleLicensePlate's two stored fields, state and plateNumber.
 */
package com.ixlelix.android.realm;

public final class VehicleLicensePlateFields {
    public static final String STATE = "state";
    public static final String PLATE_NUMBER = "plateNumber";
}
