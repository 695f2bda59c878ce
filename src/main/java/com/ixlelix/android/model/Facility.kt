/*
 * Stores a facility record as an ObjectBox entity, with to-many relations to addresses, operating
 * periods and images. Helper methods build display names and coordinates from the addresses
 * relation, falling back to an empty string, null or 0.0 when no suitable address exists. The
 * addresses relation must be initialised before any helper is called.
 */
package com.ixlelix.android.model

import android.text.TextUtils
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class Facility(

        @Id var id: Long = 0,

        val facilityId: Long = 0,
        val name: String = "",
        val description: String = "",
        val directions: String = "",
        val ratings: Int = 0,
        val averageRating: Double = 0.0,
        val hasOversizeFee: Boolean = false,
        val isLicensePlateRequired: Boolean = false,
        val isExtensionAllowed: Boolean = false,
        val isCancellationAllowed: Boolean = false,
        val isAlwaysOpen: Boolean = false,
        val operatingInfo: List<String>? = null,
        val images: List<String>? = null,
        val amenities: List<String>? = null,
        val restrictions: List<String>? = null

) {

    companion object {
        private const val COMMA_SEPARATOR = ", "
    }

    /**
     * A non-empty name wins. Otherwise the first address gives "street, city, state", or a newline
     * after the street; e.g. "1 Main St", "Springfield", "IL" gives "1 Main St, Springfield, IL".
     * An empty name with no address returns the empty name.
     */
    fun getName(useNewline: Boolean): String {
        val firstAddress = addresses.firstOrNull()
        return if(TextUtils.isEmpty(name) && firstAddress != null) {
            "${firstAddress.streetAddress}${if (useNewline) "\n" else COMMA_SEPARATOR}${firstAddress.city}, ${firstAddress.state}"
        } else {
            name
        }
    }

    /**
     * listOfNotNull drops missing parts. An empty name with no address yields "", and a name with
     * no address yields just the name.
     */
    fun getNameWithCityState(): String {
        val firstAddress = addresses.firstOrNull()
        return listOfNotNull(
            if (TextUtils.isEmpty(name)) firstAddress?.streetAddress else name,
            firstAddress?.city,
            firstAddress?.state
        ).joinToString(COMMA_SEPARATOR)
    }

    /**
     * Returns the first address, in relation order, whose types contain the given type.
     */
    private fun getAddressType(type: FacilityAddress.FacilityAddressType): FacilityAddress? {
        addresses.forEach { facilityAddress ->
            if (facilityAddress.types.contains(type)) {
                return facilityAddress
            }
        }
        return null
    }

    private fun getPhysicalAddress(): FacilityAddress? {
        return getAddressType(FacilityAddress.FacilityAddressType.PHYSICAL)
    }

    /**
     * Yields 0.0 when there is no physical address or it has no location.
     */
    fun getPhysicalLatitude(): Double = getPhysicalAddress()?.location?.latitude ?: 0.0

    fun getPhysicalLongitude(): Double = getPhysicalAddress()?.location?.longitude ?: 0.0

    fun getPhysicalState(): String = getPhysicalAddress()?.state ?: ""

    fun getPhysicalCity(): String = getPhysicalAddress()?.city ?: ""

    fun getPhysicalStreetAddress(): String = getPhysicalAddress()?.streetAddress ?: ""

    /**
     * A default vehicle entrance is preferred over any other vehicle entrance.
     */
    private fun getVehicleEntranceAddress(): FacilityAddress? {
        return getAddressType(FacilityAddress.FacilityAddressType.DEFAULT_VEHICLE_ENTRANCE)
            ?: getAddressType(FacilityAddress.FacilityAddressType.VEHICLE_ENTRANCE)
    }

    fun getVehicleEntranceStreetAddress(): String? = getVehicleEntranceAddress()?.streetAddress

    /**
     * Falls back to the physical address, then to 0.0.
     */
    fun getVehicleLatitude(): Double {
        val location = (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location
        return location?.latitude ?: 0.0
    }

    fun getVehicleLongitude(): Double {
        val location = (getVehicleEntranceAddress() ?: getPhysicalAddress())?.location
        return location?.longitude ?: 0.0
    }

    lateinit var operatingPeriods: ToMany<FacilityOperatingPeriod>

    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null
    lateinit var addresses: ToMany<FacilityAddress>
    lateinit var facilityImages: ToMany<FacilityImage>

    /**
     * Null and empty lists both count as no restrictions.
     */
    fun hasRestrictions(): Boolean = restrictions.orEmpty().isNotEmpty()
}
