/*
 * Upper-cases only a lowercase first character, using its title case in the default locale, and
 * keeps the rest unchanged. For example, "hello" becomes "Hello", while empty input is returned as
 * is.
 */
package com.raltetia.roktux.component

import java.util.Locale

/**
 * Capitalizes the first character of the input.
 */
internal object TransformedTextCapitalizer : Function1<String, CharSequence> {
    override fun invoke(value: String): CharSequence {
        return if (value.isNotEmpty()) {
            buildString {
                val firstChar = value[0]
                val capitalized = if (firstChar.isLowerCase()) {
                    // The title case form is a String, which can be longer than one character.
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                }
                append(capitalized)
                append(value.substring(1))
            }
        } else {
            value
        }
    }
}
