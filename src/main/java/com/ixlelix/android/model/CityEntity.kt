/*
 * Stores a city's identifier, name, slug and map position as an ObjectBox entity.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CityEntity(
    @Id var id: Long = 0,
    val cityId: Long = 0,
    val name: String = "",
    val slug: String = "",
    val location: LatLng = LatLng(0.0, 0.0),
)
