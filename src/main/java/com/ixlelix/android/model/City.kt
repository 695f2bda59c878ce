/*
 * Stores a city as an ObjectBox entity and keeps its LatLng location in a String column through
 * LocationConverter.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class City(
    @Id var id: Long = 0,
    val cityId: Long = 0,
    val name: String = "",
    val slug: String = "",
    @Convert(converter = LocationConverter::class, dbType = String::class)
    val location: LatLng = LatLng(0.0, 0.0)
)
