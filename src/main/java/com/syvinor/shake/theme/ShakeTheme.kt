/*
 * Holds theme settings in two parallel forms. The first is nullable direct values: font family
 * names as strings, color ints and float dimensions, all set through the primary constructor. The
 * second is resource IDs for fonts, colors and dimensions, which start at the SDK's bundled
 * resources. Nothing here links a direct value to its resource counterpart, such as
 * accentColorValue and accentColor; each is stored and changed on its own.
 */
package com.syvinor.shake.theme

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.FontRes
import androidx.annotation.Keep
import com.syvinor.shake.R

@Keep
class ShakeTheme constructor(

    var fontFamilyMediumValue: String? = null,
    var fontFamilyBoldValue: String? = null,
    @get:ColorInt var backgroundColorValue: Int? = null,
    @get:ColorInt var secondaryBackgroundColorValue: Int? = null,
    @get:ColorInt var textColorValue: Int? = null,
    @get:ColorInt var secondaryTextColorValue: Int? = null,
    @get:ColorInt var accentColorValue: Int? = null,
    @get:ColorInt var accentTextColorValue: Int? = null,
    @get:ColorInt var outlineColorValue: Int? = null,
    @get:Dimension var borderRadiusValue: Float? = null,
    @get:Dimension var elevationValue: Float? = null

) {

    /**
     * Each resource ID below starts at an SDK resource, so a theme built with no arguments still
     * has a resource for every field.
     */
    @FontRes
    var fontFamilyMedium: Int = R.font.shake_sdk_roobert_medium

    @FontRes
    var fontFamilyBold: Int = R.font.shake_sdk_roobert_bold

    @ColorRes
    var backgroundColor: Int = R.color.shake_sdk_primary_color

    @ColorRes
    var secondaryBackgroundColor: Int = R.color.shake_sdk_secondary_color

    @ColorRes
    var textColor: Int = R.color.shake_sdk_primary_text_color

    @ColorRes
    var secondaryTextColor: Int = R.color.shake_sdk_secondary_text_color

    @ColorRes
    var accentColor: Int = R.color.shake_sdk_accent_color

    @ColorRes
    var accentTextColor: Int = R.color.shake_sdk_accent_text_color

    @ColorRes
    var outlineColor: Int = R.color.shake_sdk_outline_color

    @DimenRes
    var borderRadius: Int = R.dimen.shake_sdk_border_radius

    @DimenRes
    var elevation: Int = R.dimen.shake_sdk_card_elevation

    /**
     * Delegates to the primary constructor with every direct value left null, then overwrites all
     * eleven resource IDs. A theme built this way carries only resource-based settings.
     */
    @Keep
    constructor(
        @FontRes fontFamilyMedium: Int,
        @FontRes fontFamilyBold: Int,
        @ColorRes backgroundColor: Int,
        @ColorRes secondaryBackgroundColor: Int,
        @ColorRes textColor: Int,
        @ColorRes secondaryTextColor: Int,
        @ColorRes accentColor: Int,
        @ColorRes accentTextColor: Int,
        @ColorRes outlineColor: Int,
        @DimenRes borderRadius: Int,
        @DimenRes elevation: Int
    ) :
            this() {
        this.fontFamilyMedium = fontFamilyMedium
        this.fontFamilyBold = fontFamilyBold
        this.backgroundColor = backgroundColor
        this.secondaryBackgroundColor = secondaryBackgroundColor
        this.textColor = textColor
        this.secondaryTextColor = secondaryTextColor
        this.accentColor = accentColor
        this.accentTextColor = accentTextColor
        this.outlineColor = outlineColor
        this.borderRadius = borderRadius
        this.elevation = elevation
    }

}
