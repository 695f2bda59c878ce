/*
 * Holds the extra airport data that Gson reads from the lowest_daily_rate, details,
 * redemption_instructions and shuttle keys, stored as a Realm object that links to three other
 * Realm objects. Each public getter and setter is final and forwards to the matching realmGet$ or
 * realmSet$ accessor required by p0_2. A subclass that overrides those accessors therefore decides
 * where each value is read and written. Only the accessors touch the fields directly.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.p0_2;

/**
 * Additional information related to an airport.
 */
@SuppressWarnings("ParameterHidesMemberVariable")
public class AirportDetail extends RealmObject implements p0_2 {
    /**
     * Kept as a boxed Integer so that a rate missing from the JSON stays null rather than becoming
     * 0.
     */
    @SerializedName("lowest_daily_rate")
    private Integer lowestDailyRate;
    @SerializedName("details")
    private AirportDetailDescription details;
    @SerializedName("redemption_instructions")
    private AirportRedemptionInstructions redemptionInstruction;
    @SerializedName("shuttle")
    private ShuttleInfo shuttleInfo;

    /**
     * b() is called only when the instance is a RealmObjectProxy; a plain new AirportDetail()
     * skips it and just keeps its fields in memory.
     */
    public AirportDetail() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    public final AirportDetailDescription getDetails() {
        return realmGet$details();
    }

    public final Integer getLowestDailyRate() {
        return realmGet$lowestDailyRate();
    }

    public final AirportRedemptionInstructions getRedemptionInstruction() {
        return realmGet$redemptionInstruction();
    }

    public final ShuttleInfo getShuttleInfo() {
        return realmGet$shuttleInfo();
    }

    public final void setDetails(AirportDetailDescription airportDetailDescription) {
        realmSet$details(airportDetailDescription);
    }

    public final void setLowestDailyRate(Integer lowestDailyRate) {
        realmSet$lowestDailyRate(lowestDailyRate);
    }

    public final void setRedemptionInstruction(AirportRedemptionInstructions airportRedemptionInstruction) {
        realmSet$redemptionInstruction(airportRedemptionInstruction);
    }

    public final void setShuttleInfo(ShuttleInfo shuttleInfo) {
        realmSet$shuttleInfo(shuttleInfo);
    }

    /**
     * The accessors below are the only code that reads or writes the backing fields; the typed
     * getters and setters above always go through them.
     */
    @Override
    public AirportDetailDescription realmGet$details() {
        return details;
    }

    @Override
    public Integer realmGet$lowestDailyRate() {
        return lowestDailyRate;
    }

    @Override
    public AirportRedemptionInstructions realmGet$redemptionInstruction() {
        return redemptionInstruction;
    }

    @Override
    public ShuttleInfo realmGet$shuttleInfo() {
        return shuttleInfo;
    }

    @Override
    public void realmSet$details(AirportDetailDescription details) {
        this.details = details;
    }

    @Override
    public void realmSet$lowestDailyRate(Integer lowestDailyRate) {
        this.lowestDailyRate = lowestDailyRate;
    }

    @Override
    public void realmSet$redemptionInstruction(AirportRedemptionInstructions redemptionInstruction) {
        this.redemptionInstruction = redemptionInstruction;
    }

    @Override
    public void realmSet$shuttleInfo(ShuttleInfo shuttleInfo) {
        this.shuttleInfo = shuttleInfo;
    }
}
