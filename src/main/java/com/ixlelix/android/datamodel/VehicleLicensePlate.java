/*
 * Stores a license plate as a Realm object whose two strings Gson reads from the JSON keys "value"
 * and "state".
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VehicleLicensePlate extends RealmObject {
    /**
     * The JSON key differs from the field name, and VehicleLicensePlateFields names this field
     * "plateNumber".
     */
    @SerializedName("value")
    private String plateNumber;
    @SerializedName("state")
    private String state;

    public final String getPlateNumber() {
        return plateNumber;
    }

    public final String getState() {
        return state;
    }

    public final void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public final void setState(String state) {
        this.state = state;
    }

}
