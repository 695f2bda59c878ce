/*
 * Ties one creative to a campaign id; equality covers both fields.
 */
package com.raltetia.core.model.placement

public data class Offer(
    public val campaignId: String,
    public val creative: Creative
)
