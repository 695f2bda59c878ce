/*
 * Composition locals that pass a LayoutComponent and FontFamilies down the Compose tree.
 */
package com.raltetia.roktux.di.layout

import androidx.compose.runtime.compositionLocalOf
import fonts.FontFamilies

val LocalLayoutComponent = compositionLocalOf<LayoutComponent> {
    // There is no default value, so reading this without a provider above it throws.
    error("No app provider found!")
}

val LocalFontFamilyProvider = compositionLocalOf<FontFamilies> {
    error("No FontFamily found!")
}
