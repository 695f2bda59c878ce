/*
 * Persists one facility in ObjectBox: its scalar fields, plus three relations (operating periods,
 * addresses and images) that the other entities fill through their "facility" link. The derived
 * properties pick addresses by their types. The physical address feeds city, state, street and
 * coordinates. The vehicle entrance prefers a default entrance over any other entrance. When an
 * address is missing, these read as empty strings or 0.0, and display names fall back to the first
 * address when name is empty.
 */
package com.ixlelix.android.model

import android.text.TextUtils
import com.ixlelix.android.model.FacilityAddressEntity.FacilityAddressType.DEFAULT_VEHICLE_ENTRANCE
import com.ixlelix.android.model.FacilityAddressEntity.FacilityAddressType.PHYSICAL
import com.ixlelix.android.model.FacilityAddressEntity.FacilityAddressType.VEHICLE_ENTRANCE
import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
@Suppress("LongParameterList")
data class FacilityEntity(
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
    val restrictions: List<String>? = null,
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    @Backlink(to = "facility")
    lateinit var operatingPeriods: ToMany<FacilityOperatingPeriodEntity>

    @Backlink(to = "facility")
    lateinit var addresses: ToMany<FacilityAddressEntity>

    @Backlink(to = "facility")
    lateinit var facilityImages: ToMany<FacilityImageEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        operatingPeriods = ToMany(this, FacilityEntity_.operatingPeriods)
        addresses = ToMany(this, FacilityEntity_.addresses)
        facilityImages = ToMany(this, FacilityEntity_.facilityImages)
    }

    val physicalCity: String get() = physicalAddress?.city.orEmpty()

    val physicalState: String get() = physicalAddress?.state.orEmpty()

    val physicalStreetAddress: String get() = physicalAddress?.streetAddress.orEmpty()

    val physicalLatitude: Double get() = physicalAddress?.location?.latitude ?: 0.0

    val physicalLongitude: Double get() = physicalAddress?.location?.longitude ?: 0.0

    /**
     * With no vehicle entrance these use the physical address, and with neither they give 0.0.
     */
    val vehicleLatitude: Double get() = (vehicleEntranceAddress ?: physicalAddress)?.location?.latitude ?: 0.0

    val vehicleLongitude: Double get() = (vehicleEntranceAddress ?: physicalAddress)?.location?.longitude ?: 0.0

    val vehicleEntranceStreetAddress: String? get() = vehicleEntranceAddress?.streetAddress

    private val physicalAddress: FacilityAddressEntity? get() = getAddressType(PHYSICAL)

    /**
     * A DEFAULT_VEHICLE_ENTRANCE address wins even if a plain VEHICLE_ENTRANCE address comes
     * earlier in addresses.
     */
    private val vehicleEntranceAddress: FacilityAddressEntity?
        get() = getAddressType(DEFAULT_VEHICLE_ENTRANCE)
            ?: getAddressType(VEHICLE_ENTRANCE)

    /**
     * Uses the first address whatever its type; with an empty name and street "A", city "B", state
     * "C" this gives "A\nB, C" or "A, B, C".
     */
    fun getName(withNewLine: Boolean): String {
        val address = addresses.firstOrNull()
        return if (!TextUtils.isEmpty(name) || address == null)
            name
        else
            address.streetAddress + (if (withNewLine) "\n" else COMMA_SEPARATOR) + address.city +
                    COMMA_SEPARATOR + address.state
    }

    fun hasRestrictions(): Boolean = restrictions?.isNotEmpty() == true

    /**
     * The geofence is keyed by the local id rather than facilityId, and with no physical address
     * it is centred at 0.0, 0.0.
     */
    fun getGeofences(): List<Geofence> {
        val radius: Float = DEFAULT_RADIUS_IN_METERS
        val geofence = Geofence(
            id.toString(),
            physicalLatitude,
            physicalLongitude,
            radius
        )
        return listOf(geofence)
    }

    /**
     * listOfNotNull drops missing parts, so name "Lot" with city "X" and a null state gives "Lot,
     * X", and an empty name with no address gives "".
     */
    fun getNameWithCityState(): String {
        val address = addresses.firstOrNull()
        return listOfNotNull(
            name.ifEmpty { null } ?: address?.streetAddress,
            address?.city,
            address?.state
        ).joinToString(COMMA_SEPARATOR)
    }

    /**
     * Addresses can carry several types, so one address may serve as both physical and entrance;
     * the first match in relation order wins.
     */
    private fun getAddressType(type: FacilityAddressEntity.FacilityAddressType): FacilityAddressEntity? {
        return addresses.firstOrNull { it.types.contains(type) }
    }

    companion object {
        private const val COMMA_SEPARATOR = ", "
        private const val DEFAULT_RADIUS_IN_METERS = 50f
    }
}
