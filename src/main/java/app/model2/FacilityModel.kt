/*
 * Holds a facility's data and derives display text and coordinates from its address list. Every
 * address lookup scans the addresses in order and takes the first one whose types contain the
 * requested type. City, street and coordinates come from the physical address and fall back to an
 * empty string or 0.0 when none matches. Preferred coordinates try the default vehicle entrance
 * first, then any vehicle entrance, then the physical address. The getters recompute on each
 * access, so nothing is cached.
 */
package app.model2

import android.text.TextUtils

// operatingInfo, images, amenities, and restrictions are untyped lists (Any).
data class FacilityModel(
    val id: Long,
    val facilityId: Long,
    val name: String,
    val description: String,
    val directions: String,
    private val ratings: Int,
    private val averageRating: Double,
    private val hasOversizeFee: Boolean,
    private val isLicensePlateRequired: Boolean,
    private val isExtensionAllowed: Boolean,
    private val isCancellationAllowed: Boolean,
    private val isAlwaysOpen: Boolean,
    val operatingInfo: List<Any>?,
    val images: List<Any>?,
    private val amenities: List<Any>?,
    private val restrictions: List<Any>?,
    val facilityImages: List<FacilityImageModel>,
    val addresses: List<FacilityAddressModel>,
    val operatingPeriods: List<Any>,
) {

    companion object

    /**
     * Returns the first address in list order that has the type, so when several addresses share a
     * type the earlier one wins.
     */
    private fun findAddressByType(
        addressType: FacilityAddressModel.AddressType,
    ): FacilityAddressModel? = addresses.firstOrNull { addressType in it.types }

    fun hasOversizeFee(): Boolean = hasOversizeFee

    fun getFormattedAddress(alwaysUseNewlineSeparator: Boolean): String {
        val addressModel = addresses.firstOrNull()
        // A non-empty name is always returned as is. Only an empty name with at least one address
        // builds text such as "1 Main St, Springfield, IL". The separator option changes only the
        // first break, and city and state stay joined by ", ".
        if (TextUtils.isEmpty(name) && addressModel != null) {
            val separator = if (alwaysUseNewlineSeparator) "\n" else ", "
            return "${addressModel.streetAddress}$separator${addressModel.city}, ${addressModel.state}"
        }
        return name
    }

    private fun getPhysicalAddress(): FacilityAddressModel? =
        findAddressByType(FacilityAddressModel.AddressType.PHYSICAL)

    val city: String get() = getPhysicalAddress()?.city ?: ""

    val latitude: Double get() = getPhysicalAddress()?.location?.latitude ?: 0.0

    val longitude: Double get() = getPhysicalAddress()?.location?.longitude ?: 0.0

    val streetAddress: String get() = getPhysicalAddress()?.streetAddress ?: ""

    private fun getVehicleEntranceAddress(): FacilityAddressModel? =
        findAddressByType(FacilityAddressModel.AddressType.DEFAULT_VEHICLE_ENTRANCE)
            ?: findAddressByType(FacilityAddressModel.AddressType.VEHICLE_ENTRANCE)

    val vehicleEntranceStreetAddress: String? get() = getVehicleEntranceAddress()?.streetAddress

    /**
     * For example, with no entrance address and a physical address at (41.9, -87.6), 41.9 is used.
     * With no matching address at all, the result is 0.0.
     */
    val preferredLatitude: Double get() =
        (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location?.latitude ?: 0.0

    val preferredLongitude: Double get() =
        (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location?.longitude ?: 0.0

    fun isAlwaysOpen(): Boolean = isAlwaysOpen

    fun isLicensePlateRequired(): Boolean = isLicensePlateRequired
}
