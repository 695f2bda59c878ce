/*
 * Copies a stored city entity field for field into a CityModel.
 */
package app.model2

import com.ixlelix.android.model.CityEntity

fun CityEntity.toCityModel(): CityModel {
    return CityModel(
        cityId = this.cityId,
        name = this.name,
        slug = this.slug,
        location = this.location
    )
}
