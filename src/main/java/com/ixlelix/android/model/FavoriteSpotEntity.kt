package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * ObjectBox entity; every property has a default so the generated no-arg constructor works. An id
 * of 0 means not yet stored, and put assigns one.
 */
@Entity
data class FavoriteSpotEntity(
    @Id var id: Long = 0,
    val spotId: Long = 0,
    val parkingSpotId: Long = 0,
    val title: String = "",
    val companyId: Long = 0,
    val timezone: String = "",
    val status: String = "",
    val description: String = "",
    val streetAddress: String = "",
    val city: String = "",
    val state: String = "",
    val zipcode: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null
    lateinit var images: ToMany<FavoriteSpotImageEntity>
    /**
     * Holds addresses for this favorite.
     */
    lateinit var addresses: ToMany<FavoriteSpotAddressEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        images = ToMany(this, FavoriteSpotEntity_.images)
        addresses = ToMany(this, FavoriteSpotEntity_.addresses)
    }
}
