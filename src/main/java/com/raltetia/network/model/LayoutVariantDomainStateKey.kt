/*
 * Serializes by its SerialName, which equals the entry's string value, so both forms of the key
 * stay identical.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LayoutVariantDomainStateKey(
    public val string: String
) {
    @SerialName("offerComplete")
    OfferComplete("offerComplete"),
}
