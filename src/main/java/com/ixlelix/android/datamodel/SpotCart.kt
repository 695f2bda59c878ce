/*
 * Models a cart of spot bookings and computes its money totals. Each CartItem prices itself from
 * its chosen rate, or else the spot's first hourly rate, minus any promo discount floored at zero.
 * The cart sums these per-item prices, optionally after spending a credit across items in list
 * order. Adding and removing items replaces the read-only list rather than mutating it.
 */
package com.ixlelix.android.datamodel

// Represents the User's shopping cart
data class SpotCart(
    var items: List<CartItem>
) {
    fun addSpot(item: CartItem) {
        items += item
    }

    class CartItem(
        var promoCode: PromoCode.Check?,
        var spot: Spot,
        var rate: Rate?,
        var promoCodeApplied: Boolean = false
    ) {
        fun priceAfterDiscount(): Int {
            // Without a chosen rate the spot's first hourly rate is used, so hourlyRates must be
            // non-empty; the discount applies whenever promoCode is set, whatever promoCodeApplied
            // says. Example: price 500, discount 700 gives 0.
            var price = rate?.price ?: spot.hourlyRates.first().price
            promoCode?.let {
                price -= it.discount
                if (price < 0) {
                    price = 0
                }
            }
            return price
        }
    }

    // Spends the credit on the items in order and returns the total left to pay
    fun getPriceAfterCredit(credit: Int): Int {
        var totalCredit = credit

        val prices = items.filter { it.spot.hourlyRates.isNotNullOrEmpty() }
            .map {
                val price = it.priceAfterDiscount()
                // Credit covers whole items first: credit 800 on prices 500 and 600 yields 0 then
                // 300, so 300 is returned.
                if (price <= totalCredit) {
                    totalCredit -= price
                    0
                } else {
                    val priceAfterCredit = price - totalCredit
                    totalCredit = 0
                    priceAfterCredit
                }
            }
        // reduce throws when no item has rates.
        return prices.reduce { acc, i -> acc + i }
    }

    val totalDiscount: Int
        get() = items.filter { it.promoCodeApplied && it.promoCode != null }
            .map { it.promoCode!!.discount }
            .fold(0) { acc, i -> acc + i }

    fun originalPricePennies(): Int =
        items.filter { it.spot.hourlyRates.isNotEmpty() }
            .mapNotNull { it.rate ?: it.spot.hourlyRates.firstOrNull() }
            .map {
                // With more than one fee item only the fee typed rental counts, or 0 if there is
                // none; otherwise the rate's own price is used.
                val feeItems = it.priceBreakdownFee?.items ?: emptyList()
                if (feeItems.size > 1) {
                    feeItems.firstOrNull { fee -> fee.type == "rental" }
                        ?.totalPrice ?: 0
                } else {
                    it.price
                }
            }.reduce { acc, price -> acc + price }

    val currencyType: String
        get() = items.filter { it.spot.hourlyRates.isNotEmpty() }
            .map { it.spot.hourlyRates.first().currencyType }
            .first()

    val priceAfterDiscount: Int
        get() {
            return items.filter { it.spot.hourlyRates.isNotEmpty() }
                .map { it.priceAfterDiscount() }
                .reduce { acc, pennies -> acc + pennies }
        }

    fun getPromoCodeAppliedItems(): List<CartItem> = items.filter { it.promoCodeApplied }

    val priceBreakDown: PriceBreakdownFee?
        get() = items.mapNotNull { (it.rate ?: it.spot.hourlyRates.firstOrNull())?.priceBreakdownFee }
            .reduceOrNull { acc, priceBreakdownFee -> acc.plus(priceBreakdownFee)
            }

    fun removeSpot(spot: Spot) {
        // Matches on the start of the first hourly rate, so every item sharing that start is
        // removed; both spots need at least one rate.
        items = items.filter { it.spot.hourlyRates[0].starts != spot.hourlyRates[0].starts }
    }
}
