/*
 * Builds Compose FontFamily objects from font files in the app-private widget directory. It uses
 * maps that a caller assigns through the FontFamilyStore properties. getAllFontFamilies reads
 * those maps when it is called, so with both maps empty it returns an empty map.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.toFontFamily
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import java.lang.ref.WeakReference

internal class FontFamilyStoreImpl(
    private val fontFilePathMap: Map<String, String>,
) : FontFamilyStore {
    private val fontFamilyMap = mutableMapOf<String, FontFamily>()

    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = emptyMap()

    override var fontNameToFontPostScriptNameMap: Map<String, String> = emptyMap()

    override var fontFamilyToFonts: Map<String, List<FontItem>> = emptyMap()
    override fun getAllFontFamilies(context: Context): Map<String, FontFamily> {
        // Each family's fonts come from private files named by their PostScript names. A font
        // whose construction throws is dropped, and a family whose construction throws becomes
        // FontFamily.Default.
        val fontFamilies = fontFamilyToFonts.mapValues {
            try {
                FontFamily(
                    it.value.mapNotNull { fontItem ->
                        try {
                            Font(
                                file = context.getFilePrivate(fontItem.fontPostscriptName),
                                weight = fontItem.fontWeight,
                                style = fontItem.fontStyle
                            )
                        } catch (exception: Exception) {
                            null
                        }
                    }
                )
            } catch (exception: Exception) {
                FontFamily.Default
            }
        }
        val fontFamiliesDerivedFromFontName =
            fontNameToFontPostScriptNameMap.mapNotNull {
                try {
                    it.value to Font(
                        file = context.getFilePrivate(
                            it.value
                        )
                    ).toFontFamily()
                } catch (exception: Exception) {
                    null
                }
            }
        // In Map plus, later entries win, so a PostScript-name key that equals a family name
        // replaces that family.
        return fontFamilies + fontFamiliesDerivedFromFontName
    }
}
