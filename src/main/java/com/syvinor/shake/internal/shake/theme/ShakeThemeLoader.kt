/*
 * Resolves the SDK's colors, dimensions and fonts from the theme held by SdkSettings, and falls
 * back to bundled resources. Each public getter reads the current theme on every call. It passes
 * the theme's explicit value and resource id to a private helper that prefers the value. When no
 * theme is set, or anything throws, it uses a fixed default resource instead. Fonts given as asset
 * file names are built once and kept in fontCache for later calls.
 */
package com.syvinor.shake.internal.shake.theme

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.Keep
import com.syvinor.shake.R
import com.syvinor.shake.internal.SdkSettings
import color.ColorResolver
import font.FontResolver

@Keep
class ShakeThemeLoader(
    private val context: Context
) {
    /**
     * Maps an asset file name to its Typeface. An entry is added only after a successful load, is
     * never cleared, and belongs to this instance alone.
     */
    private val fontCache = hashMapOf<String, Typeface>()

    /**
     * Every getter below follows the same pattern. With no theme, it returns the default resource.
     * If the theme's value is null, it uses the theme's own resource id. Any exception, including
     * one from resolving that id, returns the default.
     */
    fun getTextColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            // getColor never returns null, so the elvis branch is reached only when theme itself
            // is null.
            theme?.let { getColor(theme.textColorValue, theme.textColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_primary_text_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_primary_text_color)
        }
    }

    fun getSecondaryTextColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getColor(theme.secondaryTextColorValue, theme.secondaryTextColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_secondary_text_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_secondary_text_color)
        }
    }

    fun getAccentTextColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getColor(theme.accentTextColorValue, theme.accentTextColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_accent_text_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_accent_text_color)
        }
    }

    fun getAccentColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getColor(theme.accentColorValue, theme.accentColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_accent_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_accent_color)
        }
    }

    fun getOutlineColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getColor(theme.outlineColorValue, theme.outlineColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_outline_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_outline_color)
        }
    }

    fun getBackgroundColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getColor(theme.backgroundColorValue, theme.backgroundColor) }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_primary_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_primary_color)
        }
    }

    fun getSecondaryBackgroundColor(): Int {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let {
                getColor(
                    theme.secondaryBackgroundColorValue,
                    theme.secondaryBackgroundColor
                )
            }
                ?: return ColorResolver.getColor(
                    context,
                    R.color.shake_sdk_secondary_color
                )
        } catch (e: Exception) {
            ColorResolver.getColor(context, R.color.shake_sdk_secondary_color)
        }
    }

    /**
     * Read from a resource, the result is in pixels; a theme value is returned unchanged, with no
     * unit conversion.
     */
    fun getBorderRadius(): Float {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let {
                getDimension(
                    theme.borderRadiusValue,
                    theme.borderRadius
                )
            }
                ?: return context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        }
    }

    /**
     * Returns the card elevation resource in pixels unless the theme supplies a value.
     */
    fun getElevation(): Float {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getDimension(theme.elevationValue, theme.elevation) }
                ?: return context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        }
    }

    /**
     * For example, if fontFamilyMediumValue names an asset file, that asset is loaded. If the
     * asset is missing, the exception is caught here, the bundled medium font is returned, and
     * nothing is cached.
     */
    fun getFontFamilyMedium(): Typeface {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let {
                getFont(
                    theme.fontFamilyMediumValue,
                    theme.fontFamilyMedium
                )
            }
                ?: return FontResolver.getFont(
                    context,
                    R.font.shake_sdk_roobert_medium
                )
        } catch (e: Exception) {
            FontResolver.getFont(context, R.font.shake_sdk_roobert_medium)
        }
    }

    fun getFontFamilyBold(): Typeface {
        return try {
            val theme = SdkSettings.getInstance().theme
            theme?.let { getFont(theme.fontFamilyBoldValue, theme.fontFamilyBold) }
                ?: return FontResolver.getFont(
                    context,
                    R.font.shake_sdk_roobert_bold
                )
        } catch (e: Exception) {
            FontResolver.getFont(context, R.font.shake_sdk_roobert_bold)
        }
    }

    /**
     * An explicit color int wins over the resource id; a value of 0 is still non-null and is
     * returned as is.
     */
    private fun getColor(value: Int?, @ColorRes resId: Int): Int {
        if (value != null) {
            return value
        }
        return ColorResolver.getColor(context, resId)
    }

    private fun getDimension(value: Float?, @DimenRes resId: Int): Float {
        if (value != null) {
            return value
        }
        return context.resources.getDimension(resId)
    }

    /**
     * A non-null value is an asset file name, not a resource, and is loaded through the cache.
     */
    private fun getFont(value: String?, @FontRes resId: Int): Typeface {
        if (value != null) {
            return getFontFromAssets(value)
        }
        return FontResolver.getFont(context, resId)
    }

    private fun getFontFromAssets(fileName: String): Typeface {
        // On a cache hit, returns the Typeface built earlier for the same file name.
        fontCache[fileName]?.let { return it }

        // createFromAsset throws when the file cannot be read, so a failed name is never stored
        // and is retried on the next call.
        val typeface = Typeface.createFromAsset(context.assets, fileName)
        fontCache[fileName] = typeface

        return typeface
    }
}
