/*
 * Stores a vehicle's plate number and state as a Realm object that Gson can also fill from JSON.
 * The public getters and setters go through the realmGet$/realmSet$ accessors rather than the
 * fields, so Realm can send reads and writes to the database when an instance is managed.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.n3_2;

public class VehicleLicensePlate extends RealmObject implements n3_2 {

    /**
     * Gson reads the plate number from the JSON key "value", but the stored field name stays
     * plateNumber, as VehicleLicensePlateFields lists.
     */
    @SerializedName("value")
    private String plateNumber;

    @SerializedName("state")
    private String state;

    public VehicleLicensePlate() {
    }

    public final String getPlateNumber() {
        return realmGet$plateNumber();
    }

    public final String getState() {
        return realmGet$state();
    }

    public final void setPlateNumber(String plateNumber) {
        realmSet$plateNumber(plateNumber);
    }

    public final void setState(String state) {
        realmSet$state(state);
    }

    @Override
    public String realmGet$plateNumber() {
        return plateNumber;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$plateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

}
