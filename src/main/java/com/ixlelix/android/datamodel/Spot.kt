/*
 * Holds one parking spot as read from JSON through Gson's field names, and serves as a map cluster
 * item placed at its latitude and longitude. writeToParcel writes a fixed subset of fields in a
 * set order, and the private Parcel constructor reads them back in that same order. Any field
 * outside that subset comes back at its default after a parcel round trip. Reading hourlyRates
 * copies the spot's timeZone onto each Rate the first time, so timeZone should be set before then.
 * Two spots are equal when their ids match.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import app.res2.BuildChecks
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.model.FacilityEntity
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import java.util.TimeZone

open class Spot : Parcelable, ClusterItem {

    @SerializedName("facility")
    open var facility: FacilityEntity? = null
    /**
     * -1 is the value until JSON or a parcel supplies one, since the constructors leave it alone.
     */
    @SerializedName("distance")
    var distance: Int = -1
    @SerializedName("title")
    var spotTitle: String = ""
    @SerializedName("lowest_price")
    var lowestPrice: Int = -1
    @SerializedName("monthly_rates")
    open var monthlyRates: List<MonthlyRate> = emptyList()
    var unavailableReason: String = ""
    var extensionUpsells: List<ExtensionItem> = emptyList()

    @SerializedName("parking_spot_id")
    var id: Long = 0
    @SerializedName("timezone")
    var timeZone: TimeZone? = null
    @SerializedName("license_plate_required")
    var isLicensePlateRequired = false
    @SerializedName("phone_number_required")
    var isPhoneNumberRequired = false
    var available = false
    var visualFlag: VisualFlag? = null
    var oversizeInfo: VehicleOversizeInfo? = null
    var isTotalPriceVisible = false
    var isPowerBookingSpot = false
    @SerializedName("commuter_card_eligible")
    open var isCommuterCardEligible = false
    var isCancellableByUser = false
    var cancellationMinutes = 0
    var companyId: Long = 0
    var isPartOfLoyaltyProgram = false
    var hasVehicleMax = false
    var hasOversizeFee = false

    var numberOfSpotsLeft: Int? = null
    var vehicleTypeNotAllowed = false
    var selectedExtensionItem: ExtensionItem? = null

    var isReservationUpdatableAfterEntry = true
    /**
     * Records whether hourlyRates has already copied timeZone onto the current rates.
     */
    private var hourlyRatesTimeZonesUpdated = false
    @SerializedName("hourly_rates")
    var _hourlyRates: List<Rate> = emptyList()

    /**
     * On first read this calls setTimeZone(timeZone!!) on every rate, so a null timeZone throws
     * here when the list is non-empty; an empty list never touches timeZone.
     */
    val hourlyRates: List<Rate>
        get() {
            if (_hourlyRates != null && !hourlyRatesTimeZonesUpdated) {
                // set the spot's time zone on each rate once
                _hourlyRates!!.forEach { rate -> rate.setTimeZone(timeZone!!) }
                // Once this is set, rates later assigned to _hourlyRates are not stamped with the
                // time zone.
                hourlyRatesTimeZonesUpdated = true
            }
            return _hourlyRates ?: emptyList()
        }

    /**
     * Java callers see this setter as setZIndex; getZIndex below still returns null for the
     * cluster item.
     */
    @set:JvmName("setZIndex")
    var markerZIndex: Float = 1.0f

    var airportTransportationInfo: AirportTransportationInfo = AirportTransportationInfo()

    @SerializedName("default_image_url")
    open var defaultImageUrl: String? = null

    @SerializedName("latitude")
    var latitude: Double = 0.0
    @SerializedName("longitude")
    var longitude: Double = 0.0
    private var _location: LatLng? = null
    /**
     * Built from latitude and longitude on first read and then cached, so later changes to either
     * coordinate do not reach location, while getPosition builds a fresh LatLng each call.
     */
    val location: LatLng
        get() {
            if (_location == null) {
                _location = LatLng(latitude, longitude)
            }
            return _location as LatLng
        }


    // ClusterItem methods
    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    override fun getTitle(): String {
        return spotTitle
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getZIndex(): Float? {
        return null
    }

    constructor(id: Long) {
        this.id = id
    }

    /**
     * Reads must follow the exact order and types written in writeToParcel; any mismatch shifts
     * every later field.
     */
    private constructor(parcel: Parcel) {
        id = parcel.readLong()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        distance = parcel.readInt()
        spotTitle = parcel.readString()!!
        lowestPrice = parcel.readInt()
        // A null id gives a null timeZone; TimeZone.getTimeZone falls back to GMT for an id it
        // does not recognise.
        timeZone = parcel.readString()?.let { TimeZone.getTimeZone(it) }
        isLicensePlateRequired = parcel.readInt() == 1
        isPhoneNumberRequired = parcel.readInt() == 1
        isCommuterCardEligible = parcel.readInt() == 1
        val rates = mutableListOf<Rate>()
        // The list is assigned first and filled in place; the stamp flag stays false, so the first
        // hourlyRates read still applies timeZone.
        _hourlyRates = rates
        parcel.readTypedList(rates, Rate.CREATOR)
        available = parcel.readInt() == 1
        // The class-typed readParcelable overload is used only when this check passes; otherwise
        // the deprecated one is used.
        if (BuildChecks.isTiramisuOrLater()) {
            visualFlag = parcel.readParcelable(VisualFlag::class.java.classLoader, VisualFlag::class.java  )
        } else {
            @Suppress("DEPRECATION")
            visualFlag = parcel.readParcelable(VisualFlag::class.java.classLoader)
        }
        if (BuildChecks.isTiramisuOrLater()) {
            oversizeInfo = parcel.readParcelable(VehicleOversizeInfo::class.java.classLoader, VehicleOversizeInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            oversizeInfo = parcel.readParcelable(VehicleOversizeInfo::class.java.classLoader)
        }
        isReservationUpdatableAfterEntry = parcel.readInt() == 1
        isTotalPriceVisible = parcel.readInt() == 1
        isPowerBookingSpot = parcel.readInt() == 1
        isCancellableByUser = parcel.readInt() == 1
        cancellationMinutes = parcel.readInt()
        companyId = parcel.readLong()
        isPartOfLoyaltyProgram = parcel.readInt() == 1
        hasVehicleMax = parcel.readInt() == 1
        hasOversizeFee = parcel.readInt() == 1

    }

    fun isInstantAccessAllowed(): Boolean {
        // False when there are no monthly rates, and true as soon as one rate allows instant
        // access.
        return !monthlyRates.isNullOrEmpty() && monthlyRates.any { it.isInstantAccessAllowed() }
    }

    override fun toString(): String {
        return "spot{id: $id title: $title}"
    }

    override fun equals(other: Any?): Boolean {
        // Identity or a matching id: two spots with id 42 and different titles are equal, which
        // matches hashCode using id alone.
        return super.equals(other) || (other is Spot && this.id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(distance)
        out.writeString(title)
        out.writeInt(lowestPrice)
        out.writeString(timeZone?.id)
        out.writeInt(if (isLicensePlateRequired) 1 else 0)
        out.writeInt(if (isPhoneNumberRequired) 1 else 0)
        out.writeInt(if (isCommuterCardEligible) 1 else 0)
        // Goes through the hourlyRates getter, so writing can trigger the one-time time zone
        // stamping.
        out.writeTypedList(hourlyRates)
        out.writeInt(if (available) 1 else 0)
        out.writeParcelable(visualFlag, 1)
        out.writeParcelable(oversizeInfo, 1)
        out.writeInt(if (isReservationUpdatableAfterEntry) 1 else 0)
        out.writeInt(if (isTotalPriceVisible) 1 else 0)
        out.writeInt(if (isPowerBookingSpot) 1 else 0)
        out.writeInt(if (isCancellableByUser) 1 else 0)
        out.writeInt(cancellationMinutes)
        out.writeLong(companyId)
        out.writeInt(if (isPartOfLoyaltyProgram) 1 else 0)
        out.writeInt(if (hasVehicleMax) 1 else 0)
        out.writeInt(if (hasOversizeFee) 1 else 0)
    }

    /**
     * The companion named CREATOR is what Android's Parcelable lookup expects; newArray returns an
     * array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<Spot> {
        override fun createFromParcel(parcel: Parcel) = Spot(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Spot>(size)
    }
}
