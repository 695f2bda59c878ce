/*
 * Realm model for a facility, mapped from JSON by Gson using the SerializedName keys. It covers
 * location, hours, fees, currency, barcode and reservation flags, plus lists of amenities,
 * addresses, images, instructions and restrictions. The init block gives each non-null field that
 * lacks an initializer a starting value, so a new instance holds no unset references before JSON
 * or Realm fills it. Identity rests on id alone, since equals and hashCode ignore every other
 * field.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Facility : RealmObject() {

    @SerializedName("id") var id: Long = 0
    /**
     * Has no initializer here; the init block below supplies its starting value, as it does for
     * the other non-null fields declared without one.
     */
    @SerializedName("title") var title: String
    @SerializedName("latitude") var latitude: Double = 0.0
    @SerializedName("longitude") var longitude: Double = 0.0
    @SerializedName("street_address") var address: String
    /**
     * Has no SerializedName annotation; the init block sets it to the construction time in
     * milliseconds.
     */
    var lastUpdated: Long
    @SerializedName("city") var city: String
    @SerializedName("state") var state: String
    @SerializedName("zipcode") var zipCode: String? = null
    @SerializedName("supported_fee_types") var supportedFeeTypes: RealmList<RealmString>
    @SerializedName("description") var description: String? = null
    @SerializedName("timezone") var timeZoneString: String
    @SerializedName("hours_of_operation") var hoursOfOperation: HoursOfOperation? = null
    @SerializedName("airport") var airport: AirportDetail? = null
    @SerializedName("order") var order: Int? = null
    @SerializedName("getting_here") var gettingHere: String? = null
    @SerializedName("oversize_description") var oversizeDescription: String? = null
    @SerializedName("oversize_fee") var oversizeFee: Int = 0
    @SerializedName("cancellation_allowed") var cancelPolicy: String? = null
    @SerializedName("barcode_type") var barcodeType: String? = null
    @SerializedName("currency_symbol") var currencySymbol: String? = null
    @SerializedName("currency_type") var currencyType: String? = null
    @SerializedName("height_restriction") var heightRestriction: Int = 0
    @SerializedName("height_restriction_description") var heightRestrictionDescription: String?
    @SerializedName("mobile_enabled") var isMobilePassEnabled: Boolean
    @SerializedName("license_plate_required") var isLicensePlateRequired: Boolean = false
    @SerializedName("display_price_on_receipt") var displayPriceOnReceipt: Boolean = false
    @SerializedName("reservation_extension_enabled") var extensionAllowed: Boolean
    @SerializedName("amenities_full") var amenities: RealmList<RateAmenity>
    @SerializedName("addresses") var addresses: RealmList<FacilityAddress>? = null
    @SerializedName("images") var images: RealmList<FacilityImage>? = null
    @SerializedName("rating_info") var ratingInfo: RatingInfo? = null
    @SerializedName("redemption_instructions") var redemptionInstructions: RealmList<RedemptionInstruction>? = null
    @SerializedName("restrictions") var restrictions: RealmList<RealmString>? = null
    @SerializedName("operator_id") var operatorId: Int? = null

    /**
     * Runs on every construction. Gson calls a no-argument constructor when one exists, so any key
     * missing from the JSON keeps these values; for example, mobile pass and extension stay
     * enabled.
     */
    init {
        address = ""
        city = ""
        state = ""
        title = ""
        heightRestrictionDescription = ""
        isMobilePassEnabled = true
        timeZoneString = ""
        supportedFeeTypes = RealmList()
        amenities = RealmList()
        extensionAllowed = true
        lastUpdated = System.currentTimeMillis()
    }

    /**
     * Two facilities are equal when their ids match, even if their titles or fees differ.
     */
    override fun equals(other: Any?): Boolean =
            (other != null &&
                    other is Facility &&
                    id == other.id)

    /**
     * Folds the 64-bit id into 32 bits. For id 4294967297 (2^32+1), the shift gives 1, the xor
     * gives 2^32, and toInt truncates that to 0.
     */
    override fun hashCode(): Int = (id xor (id ushr 32)).toInt()
}
