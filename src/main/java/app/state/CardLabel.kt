/*
 * Models how a payment card is named on screen: each variant turns itself into a string through
 * resolveLabel, given a Context for resource lookup.
 */
package app.state

import android.content.Context
import app.res2.ResourceIds2

/**
 * Callers hold a variant and resolve it only once a Context is available; some variants ignore the
 * Context and return their stored text.
 */
sealed class CardLabel {
    abstract fun resolveLabel(context: Context): String

    /**
     * Fills the shared cardLabelFormat resource with the fsaAbbreviation resource and the last
     * four digits, the same format that Other fills with its own abbreviation.
     */
    data class FsaCard(private val lastFourDigits: String) : CardLabel() {
        override fun resolveLabel(context: Context): String =
            context.getString(ResourceIds2.cardLabelFormat, context.getString(ResourceIds2.fsaAbbreviation), lastFourDigits)
    }
    data class GooglePayCard(private val label: String) : CardLabel() {
        override fun resolveLabel(context: Context): String = label
    }
    data class CompanyCard(private val label: String) : CardLabel() {
        override fun resolveLabel(context: Context): String = label
    }
    object GenericCardLabel : CardLabel() {
        override fun resolveLabel(context: Context): String =
            context.getString(ResourceIds2.fsaAbbreviation)
    }
    object DefaultCardLabel : CardLabel() {
        override fun resolveLabel(context: Context): String =
            context.getString(ResourceIds2.defaultCardLabel)
    }
    data class Other(private val abbreviation: String, private val lastFourDigits: String) : CardLabel() {
        override fun resolveLabel(context: Context): String =
            context.getString(ResourceIds2.cardLabelFormat, abbreviation, lastFourDigits)
    }
    data class OtherObscured(private val abbreviation: String) : CardLabel() {
        override fun resolveLabel(context: Context): String =
            abbreviation
    }
}
