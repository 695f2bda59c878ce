/*
 * Holds four boolean flags: ticket, tow, boot and charged at exit.
 */
package com.ixlelix.model.dto

data class RedemptionConsequencesDTO(
    val ticket: Boolean,
    val tow: Boolean,
    val boot: Boolean,
    val chargedAtExit: Boolean
)
