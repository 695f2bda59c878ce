/*
 * Returns its text properties argument unchanged, so a null input yields null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.TextStylingProperties

internal object TextPropertiesIdentity : (TextStylingProperties?) -> TextStylingProperties? {
    override fun invoke(properties: TextStylingProperties?): TextStylingProperties? = properties
}
