/*
 * Persists a favorite spot's address in ObjectBox. A default on every property allows construction
 * with no arguments, and an id of 0 marks a new object that gets its id on insert.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class FavoriteSpotAddressEntity(
    @Id var id: Long = 0,
    val addressId: Long = 0,
    val city: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val state: String = "",
    val streetAddress: String = "",
    val types: List<String> = listOf<String>(),
    val zipcode: String = ""
)
