/*
 * Holds one selectable add-on offer with its price in cents, display text, coverage details, links
 * and an optional recommendation.
 */
package com.ixlelix.android.model

data class PCPAddOnItem(
    override val id: String,
    override val isSelected: Boolean,
    val priceInCents: Int,
    val formattedPrice: String,
    val damageCoverage: String,
    val theftCoverage: String,
    val faqLink: String,
    val termsAndConditionLink: String,
    val claimLink: String,
    val recommendedText: RecommendedText?
) : AddOnItem()
