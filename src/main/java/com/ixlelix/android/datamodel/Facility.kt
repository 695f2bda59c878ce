/*
 * Holds one facility's data as a model whose fields are filled from the JSON keys named in the
 * SerializedName annotations, and derives display and location values from them. Most location
 * getters look up an entry in addresses by a type tag through getAddress. They prefer a
 * vehicle-entrance entry, then the physical entry, then the flat latitude, longitude, address,
 * city and state fields. The title helpers build on the physical getters. Equality and hashing
 * rest on id alone, so two instances with the same id count as equal whatever their other fields
 * hold.
 */
package com.ixlelix.android.datamodel

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import io.realm.b0_2
import io.realm.f0_2
import io.realm.w_2
import java.util.TimeZone

open class Facility : f0_2() {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("airport")
    var airport: AirportDetail? = null

    @SerializedName("amenities_full")
    var amenities: b0_2<RateAmenity> = b0_2()

    @SerializedName("barcode_type")
    var barcodeType: String? = null

    @SerializedName("cancellation_allowed")
    var cancelPolicy: String? = null

    @SerializedName("currency_symbol")
    var currencySymbol: String? = null

    @SerializedName("currency_type")
    var currencyType: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("display_price_on_receipt")
    var displayPriceOnReceipt: Boolean = false

    @SerializedName("reservation_extension_enabled")
    var extensionAllowed: Boolean = true

    @SerializedName("height_restriction")
    var heightRestriction: Int = 0

    @SerializedName("height_restriction_description")
    var heightRestrictionDescription: String? = ""

    @SerializedName("license_plate_required")
    var isLicensePlateRequired: Boolean = false

    @SerializedName("mobile_enabled")
    var isMobilePassEnabled: Boolean = true

    @SerializedName("latitude")
    var latitude: Double = 0.toDouble()

    @SerializedName("longitude")
    var longitude: Double = 0.toDouble()

    @SerializedName("operator_id")
    var operatorId: Int? = null

    @SerializedName("order")
    var order: Int? = null

    @SerializedName("oversize_description")
    var oversizeDescription: String? = null

    @SerializedName("oversize_fee")
    var oversizeFee: Int = 0

    @SerializedName("rating_info")
    var ratingInfo: RatingInfo? = null

    @SerializedName("redemption_instructions")
    var redemptionInstructions: b0_2<RedemptionInstruction>? = null

    @SerializedName("timezone")
    var timeZoneString: String = ""

    @SerializedName("supported_fee_types")
    var supportedFeeTypes: b0_2<RealmString> = b0_2<RealmString>()

    @SerializedName("title")
    var title = ""

    @SerializedName("street_address")
    var address = ""

    @SerializedName("city")
    var city = ""

    @SerializedName("state")
    var state = ""

    @SerializedName("zipcode")
    var zipCode: String? = null

    @SerializedName("addresses")
    var addresses: b0_2<FacilityAddress>? = null

    @SerializedName("getting_here")
    var gettingHere: String? = null

    @SerializedName("hours_of_operation")
    var hoursOfOperation: HoursOfOperation? = null

    @SerializedName("restrictions")
    var restrictions: b0_2<RealmString>? = null

    @SerializedName("images")
    var images: b0_2<FacilityImage>? = null

    /**
     * Has no SerializedName annotation and is set to the current time in milliseconds when the
     * object is constructed.
     */
    var lastUpdated: Long = System.currentTimeMillis()

    /**
     * City and state are always added after the separator, and the first part is title, or the
     * physical street address when title is empty. For example, with multiline false, an empty
     * title, street 1 Main, city X and state Y, the result is 1 Main, X, Y.
     */
    fun getTitleWithCityState(multiline: Boolean): String {
        val separator = if (multiline) "\n" else ", "
        return if (TextUtils.isEmpty(title)) {
            "${physicalStreetAddress}${separator}${physicalCity}, ${physicalState}"
        } else {
            "${title}${separator}${physicalCity}, ${physicalState}"
        }
    }

    /**
     * Unlike getTitleWithCityState, a non-empty title is returned alone, and city and state are
     * added only when falling back to the street address.
     */
    fun getTitle(multiline: Boolean): String {
        return if (TextUtils.isEmpty(title)) {
            val separator = if (multiline) "\n" else ", "
            "${physicalStreetAddress}${separator}${physicalCity}, ${physicalState}"
        } else {
            title
        }
    }

    /**
     * Falls back in order: the vehicle-entrance address, then the physical address, then the
     * facility's own latitude field; vehicleLongitude below follows the same chain.
     */
    val vehicleLatitude: Double
        get() {
            var facilityAddress: FacilityAddress? = vehicleAddress
            if (facilityAddress == null) {
                facilityAddress = physicalAddress
            }
            return if (facilityAddress != null) {
                facilityAddress!!.latitude
            } else {
                latitude
            }
        }

    val vehicleLongitude: Double
        get() {
            var facilityAddress: FacilityAddress? = vehicleAddress
            if (facilityAddress == null) {
                facilityAddress = physicalAddress
            }
            return if (facilityAddress != null) {
                facilityAddress!!.longitude
            } else {
                longitude
            }
        }

    /**
     * Has no fallback, so it is null when no vehicle-entrance address exists; the city and state
     * getters below behave the same way.
     */
    val vehicleEntranceStreetAddress: String?
        get() {
            val facilityAddress = vehicleAddress
            return facilityAddress?.streetAddress
        }

    val vehicleEntranceCity: String?
        get() {
            val facilityAddress = vehicleAddress
            return facilityAddress?.city
        }

    val vehicleEntranceState: String?
        get() {
            val facilityAddress = vehicleAddress
            return facilityAddress?.state
        }

    /**
     * Prefers an address tagged default-vehicle-entrance over one tagged vehicle-entrance.
     */
    private val vehicleAddress: FacilityAddress?
        get() {
            var address = getAddress("default-vehicle-entrance")
            if (address == null) {
                address = getAddress("vehicle-entrance")
            }
            return address
        }

    /**
     * Uses the physical-tagged address when present and otherwise the flat latitude field; the
     * other physical getters follow the same pattern with their own flat fields.
     */
    val physicalLatitude: Double
        get() {
            val address = physicalAddress
            return if (address != null) {
                address!!.latitude
            } else {
                latitude
            }
        }

    val physicalLongitude: Double
        get() {
            val address = physicalAddress
            return if (address != null) {
                address!!.longitude
            } else {
                longitude
            }
        }

    val physicalStreetAddress: String?
        get() {
            val address = physicalAddress
            return if (address != null) {
                address!!.streetAddress
            } else {
                this.address
            }
        }

    val physicalCity: String?
        get() {
            val address = physicalAddress
            return if (address != null) {
                address!!.city
            } else {
                city
            }
        }

    val physicalState: String?
        get() {
            val address = physicalAddress
            return if (address != null) {
                address!!.state
            } else {
                state
            }
        }

    private val physicalAddress: FacilityAddress?
        get() = getAddress("physical")

    /**
     * An empty string gives the device default zone, while a non-empty ID that Java does not
     * recognise makes getTimeZone return GMT.
     */
    val timeZone: TimeZone
        get() = if (timeZoneString.isEmpty()) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(timeZoneString)
        }

    // First address tagged with the given type, if any
    private fun getAddress(type: String): FacilityAddress? {
        val realmAddresses = addresses
        if (realmAddresses != null) {
            // Scans in list order and returns on the first match, so if several addresses share a
            // type the earliest one wins; entries with null types are skipped, and a null list
            // yields null.
            for (facilityAddress in realmAddresses) {
                val addressTypes = facilityAddress.types
                if (addressTypes != null) {
                    for (addressType in addressTypes) {
                        if (addressType.value == type) {
                            return facilityAddress
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns false both when restrictions is null and when it is an empty list.
     */
    fun hasRestrictions(): Boolean {
        return if (restrictions != null) {
            !restrictions!!.isEmpty()
        } else {
            false
        }
    }

    /**
     * Null hours count as having no content; otherwise the answer comes from hasContent.
     */
    fun hasHoursOfOperations(): Boolean {
        return if (hoursOfOperation != null) {
            hoursOfOperation!!.hasContent()
        } else {
            false
        }
    }

    fun shouldDisplayPriceOnReceipt(): Boolean {
        return displayPriceOnReceipt
    }

    /**
     * Decided only by whether the oversize fee type appears among the supportedFeeTypes values;
     * the oversizeFee amount is not consulted.
     */
    fun hasOversizeFee(): Boolean {
        val supportedFees = supportedFeeTypes.map { it.value }
        return supportedFees.contains(Fees.OVERSIZE.feeType)
    }

    /**
     * True only for the hero or customer values; no, null or any other string gives false.
     */
    fun canCancel(): Boolean {
        val cancelPolicy = cancelPolicy
        return cancelPolicy == CancellationTypes.HERO.userType || cancelPolicy == CancellationTypes.CUSTOMER.userType
    }

    /**
     * Compares id only, so a copy with changed fields but the same id is equal, which keeps it
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is Facility && id == other.id
    }

    /**
     * Folds the high 32 bits into the low ones before truncating. For id = 4294967301 (2^32 + 5),
     * id ushr 32 is 1, the xor gives 4294967300, and toInt keeps 4.
     */
    override fun hashCode(): Int {
        return (id xor id.ushr(32)).toInt()
    }

    /**
     * userType holds the string that canCancel compares against cancelPolicy.
     */
    enum class CancellationTypes private constructor(var userType: String) {
        HERO("hero"), CUSTOMER("customer"), NONE("no")
    }

    companion object {
        /**
         * Called as Facility[realm, id]; it passes the field name id and facilityId to the chained
         * calls on realm and returns their nullable result.
         */
        operator fun get(realm: w_2, facilityId: Long): Facility? {
            return realm.g1(Facility::class.java).m("id", facilityId).w()
        }
    }
}
