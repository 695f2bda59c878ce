/*
 * Copies a stored color code entity into a ColorCodeModel, keeping both color modes and the text
 * unchanged.
 */
package app.model2

import com.ixlelix.android.model.ColorCodeEntity

fun ColorCodeEntity.toColorCodeModel(): ColorCodeModel {
    return ColorCodeModel(
        darkModePrimaryColor = this.darkModePrimaryColor,
        darkModeSecondaryColor = this.darkModeSecondaryColor,
        lightModePrimaryColor = this.lightModePrimaryColor,
        lightModeSecondaryColor = this.lightModeSecondaryColor,
        text = this.text
    )
}
