package app.model2

import android.text.TextUtils

// Shallow underlying properties are private.
//
// operatingInfo, images, amenities, and restrictions are untyped lists (Any).
data class FacilityModel(
    private val id: Long,
    private val facilityId: Long,
    private val name: String,
    private val description: String,
    private val directions: String,
    private val ratings: Int,
    private val averageRating: Double,
    private val hasOversizeFee: Boolean,
    private val isLicensePlateRequired: Boolean,
    private val isExtensionAllowed: Boolean,
    private val isCancellationAllowed: Boolean,
    private val isAlwaysOpen: Boolean,
    private val operatingInfo: List<Any>?,
    private val images: List<Any>?,
    private val amenities: List<Any>?,
    private val restrictions: List<Any>?,
    private val facilityImages: List<FacilityImageModel>,
    private val addresses: List<FacilityAddressModel>,
    private val operatingPeriods: List<Any>,
) {

    companion object

    /**
     * Returns the first address whose types list contains the type, so list order decides between
     * several matches.
     */
    private fun findAddressByType(
        addressType: FacilityAddressModel.AddressType,
    ): FacilityAddressModel? = addresses.firstOrNull { addressType in it.types }

    fun getAddresses(): List<FacilityAddressModel> = addresses

    fun getDescription(): String = description

    fun getDirections(): String = directions

    fun getFacilityId(): Long = facilityId

    fun getFacilityImages(): List<FacilityImageModel> = facilityImages

    fun hasOversizeFee(): Boolean = hasOversizeFee

    fun getId(): Long = id

    @Suppress("unused")
    fun getImages(): List<Any>? = images

    fun getName(): String = name

    /**
     * Uses the first address in list order, not the physical one. Example: blank name, "1 Main
     * St", "Chicago", "IL" gives "1 Main St, Chicago, IL", or a newline after the street when
     * requested.
     */
    fun getFormattedAddress(alwaysUseNewlineSeparator: Boolean): String {
        val addressModel = addresses.firstOrNull()
        // With a name, or with no addresses at all, the name is returned as is, possibly empty.
        if (TextUtils.isEmpty(name) && addressModel != null) {
            val separator = if (alwaysUseNewlineSeparator) "\n" else ", "
            return "${addressModel.streetAddress}$separator${addressModel.city}, ${addressModel.state}"
        }
        return name
    }

    fun getOperatingInfo(): List<Any>? = operatingInfo

    fun getOperatingPeriods(): List<Any> = operatingPeriods

    private fun getPhysicalAddress(): FacilityAddressModel? =
        findAddressByType(FacilityAddressModel.AddressType.PHYSICAL)

    fun getCity(): String = getPhysicalAddress()?.city ?: ""

    /**
     * 0.0 stands in when there is no physical address, so callers cannot tell it from a real
     * coordinate.
     */
    fun getLatitude(): Double = getPhysicalAddress()?.location?.latitude ?: 0.0

    fun getLongitude(): Double = getPhysicalAddress()?.location?.longitude ?: 0.0

    fun getStreetAddress(): String = getPhysicalAddress()?.streetAddress ?: ""

    /**
     * A default vehicle entrance wins over any other vehicle entrance, whatever their list order.
     */
    private fun getVehicleEntranceAddress(): FacilityAddressModel? =
        findAddressByType(FacilityAddressModel.AddressType.DEFAULT_VEHICLE_ENTRANCE)
            ?: findAddressByType(FacilityAddressModel.AddressType.VEHICLE_ENTRANCE)

    fun getVehicleEntranceStreetAddress(): String? = getVehicleEntranceAddress()?.streetAddress

    /**
     * Vehicle entrance first, then physical address, then 0.0; keep in step with
     * getPreferredLongitude so both read the same address.
     */
    fun getPreferredLatitude(): Double =
        (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location?.latitude ?: 0.0

    fun getPreferredLongitude(): Double =
        (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location?.longitude ?: 0.0

    fun isAlwaysOpen(): Boolean = isAlwaysOpen

    fun isLicensePlateRequired(): Boolean = isLicensePlateRequired
}
