/*
 * Carries four independent flags, one per consequence tied to redemption.
 */
package app.model2

data class RedemptionConsequencesModel(
    val ticket: Boolean,
    val tow: Boolean,
    val boot: Boolean,
    val chargedAtExit: Boolean
)
