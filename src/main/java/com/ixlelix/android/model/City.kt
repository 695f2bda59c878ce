package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Entity

/**
 * Defaults on every property give ObjectBox a no-arg constructor; id 0 marks a new, unsaved
 * entity.
 */
@Entity
data class City(
    var id: Long = 0,
    val cityId: Long = 0,
    val name: String = "",
    val slug: String = "",
    val location: LatLng = LatLng(0.0, 0.0)
)
