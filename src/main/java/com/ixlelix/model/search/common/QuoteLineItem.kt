package com.ixlelix.model.search.common

/**
 * Individual line in a quote
 *
 * @property price The price of this line item
 * @property type The type of this line item
 * @property shortDescription The short description of this line item
 * @property fullDescription The full description of this line item
 * @property priceBreakdown Optional breakdown of this line item's price into further line items
 */
public data class QuoteLineItem(
    val price: Currency,
    val type: String,
    val shortDescription: String,
    val fullDescription: String,
    val priceBreakdown: PriceBreakdown?,
) {
  /**
   * Nested breakdown items are QuoteLineItems themselves, so a breakdown can hold further
   * breakdowns; a null priceBreakdown on the outer item means no breakdown is given.
   */
  public data class PriceBreakdown(val items: List<QuoteLineItem>)
}
