package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * Representation of Airport Shuttle information
 *
 * @property type String [scheduled | on-demand | rideshare | taxi]
 * @property duration Int travel duration
 * @property fastFrequency Int fast end frequency
 * @property slowFrequency Int slow end frequency
 * @property operatingPeriods ToMany<FacilityOperatingPeriodEntity> set of operating periods
 * @property hoursOfOperationText List<String> operation text
 * @property contactPhoneNumber String phone number if applicable
 */
@Entity
data class ShuttleInfoEntity(
    @Id
    var id: Long = 0,
    val contactPhoneNumber: String?,
    val duration: Int?,
    val fastFrequency: Int?,
    val slowFrequency: Int?,
    val type: String?,
    val hoursOfOperationText: List<String>,
    val airportCode: String
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null
    lateinit var operatingPeriods: ToMany<FacilityOperatingPeriodEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        operatingPeriods = ToMany(this, ShuttleInfoEntity_.operatingPeriods)
    }

    /**
     * Each constant holds the raw type string stored in the entity, for example "on-demand" for
     * ON_DEMAND.
     */
    enum class ShuttleType(val type: String) {
        SCHEDULED("scheduled"),
        ON_DEMAND("on-demand"),
        RIDE_SHARE("rideshare"),
        TAXI("taxi")
    }

    /**
     * Matching is exact and case sensitive; a null or unknown type returns null rather than a
     * default.
     */
    fun resolveShuttleType(): ShuttleType? = ShuttleType.entries.firstOrNull { it.type == type }
}
