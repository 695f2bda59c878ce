/*
 * Holds the arrival and departure instruction lists for a parking reservation at an airport,
 * filled by Gson from the arrival and departure keys and stored as a Realm object. Typed getters
 * and setters forward to the raw-typed realmGet$ and realmSet$ accessors from r0_2. The element
 * type RedemptionInstruction is therefore enforced only by the public signatures.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r0_2;

/**
 * Arrival and Departure instructions related to a parking reservation at an airport.
 */
@SuppressWarnings("ParameterHidesMemberVariable")
public class AirportRedemptionInstructions extends RealmObject implements r0_2 {
    /**
     * No list is created here, so if the JSON lacks the key, the field and its getter stay null
     * rather than empty.
     */
    @SerializedName("arrival")
    private RealmList<RedemptionInstruction> arrival;
    @SerializedName("departure")
    private RealmList<RedemptionInstruction> departure;

    public AirportRedemptionInstructions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    public final RealmList<RedemptionInstruction> getArrival() {
        return realmGet$arrival();
    }

    public final RealmList<RedemptionInstruction> getDeparture() {
        return realmGet$departure();
    }

    public final void setArrival(RealmList<RedemptionInstruction> realmList) {
        realmSet$arrival(realmList);
    }

    public final void setDeparture(RealmList<RedemptionInstruction> realmList) {
        realmSet$departure(realmList);
    }

    /**
     * Returns the raw RealmList type; getArrival and getDeparture add the element type back
     * through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$arrival() {
        return arrival;
    }

    @Override
    public RealmList realmGet$departure() {
        return departure;
    }

    @Override
    public void realmSet$arrival(RealmList arrival) {
        this.arrival = arrival;
    }

    @Override
    public void realmSet$departure(RealmList departure) {
        this.departure = departure;
    }
}
