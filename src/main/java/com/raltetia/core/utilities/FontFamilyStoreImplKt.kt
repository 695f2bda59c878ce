/*
 * Maps style and weight strings to Compose FontStyle and FontWeight, falling back to Normal for
 * anything unrecognised.
 */
@file:JvmName("FontFamilyStoreImplKt")

package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale

internal fun transformFontStyle(fontStyle: String) =
    fontStyle?.lowercase(Locale.ROOT).let {
        // Matching ignores case, so "ITALIC" gives Italic; any other value, such as "oblique",
        // gives Normal.
        when (it) {
            "italic" -> FontStyle.Italic
            else -> FontStyle.Normal
        }
    }

internal fun transformFontWeight(fontWeight: String): FontWeight =
    try {
        // Buckets by hundreds: "650" falls in 600..699 and gives SemiBold. Negative or 1000+
        // values give Normal, and "bold" throws in toInt and also gives Normal.
        fontWeight.toInt().let {
            when {
                it in 0..199 -> FontWeight.Thin
                it in 200..299 -> FontWeight.ExtraLight
                it in 300..399 -> FontWeight.Light
                it in 400..499 -> FontWeight.Normal
                it in 500..599 -> FontWeight.Medium
                it in 600..699 -> FontWeight.SemiBold
                it in 700..799 -> FontWeight.Bold
                it in 800..899 -> FontWeight.ExtraBold
                it in 900..999 -> FontWeight.Black
                else -> FontWeight.Normal
            }
        }
    } catch (exception: Exception) {
        FontWeight.Normal
    }
