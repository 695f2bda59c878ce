/*
 * Holds the spots being booked, each with an optional chosen rate and promo code, and computes
 * cart totals. An item's price is its chosen rate, or else the spot's first hourly rate, minus any
 * promo discount and floored at zero. Totals sum these prices, apply credit item by item, or merge
 * fee breakdowns.
 */
package com.ixlelix.android.model

import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.model.dto.CheckDTO

data class SpotCart(var items: List<CartItem>) {

    class CartItem(var promoCode: CheckDTO?,
                   var spot: Spot, var rate: Rate?,
                   var promoCodeApplied: Boolean = false) {

        /**
         * Example: a rate of 1000 with a discount of 300 gives 700, and a discount of 1200 gives
         * 0. Throws when rate is null and the spot has no hourly rates.
         */
        fun priceAfterDiscount(): Int {
            var finalPrice = rate?.price ?: spot.hourlyRates.first().price
            // leverage discount token
            promoCode?.let {
                finalPrice -= it.discount
                if (finalPrice < 0) {
                    return 0
                }
            }
            return finalPrice
        }
    }

    fun addSpot(item: CartItem) {
        items += item
    }

    fun getCurrencyType(): String? {
        // Throws when no item has an hourly rate.
        return items.filter { it.spot.hourlyRates.isNotEmpty() }.map {
            it.spot.hourlyRates.first().currencyType
        }.first()
    }

    fun removeSpot(spot: Spot) {
        // Items are matched by the start of their first hourly rate, so every item with that start
        // is removed.
        items = items.filter { it.spot.hourlyRates[0].starts != spot.hourlyRates[0].starts }
    }

    /**
     * Credit pays items in list order. Example: credit 500 with items of 300 and 400 leaves the
     * first at 0 and 200 credit, so the second costs 200 and the total is 200. reduce throws when
     * no item qualifies.
     */
    fun getPriceAfterCredit(credit: Int): Int {
        // credit left over after paying for the previous items
        var remainingCredit = credit
        val priceSingleItem = items.filter {
            it.spot.hourlyRates != null && it.spot.hourlyRates.isNotEmpty()
        }.map {
            val priceAfterDiscount = it.priceAfterDiscount()
            var priceAfterCredit = 0
            if (priceAfterDiscount <= remainingCredit) {
                remainingCredit -= priceAfterDiscount
            } else {
                priceAfterCredit = priceAfterDiscount - remainingCredit
                remainingCredit = 0
            }
            priceAfterCredit
        }
        return priceSingleItem.reduce { acc, i -> acc + i }
    }

    fun originalPricePennies(): Int {
        return items.filter { it.spot.hourlyRates.isNotEmpty() }.map { it.rate ?: it.spot.hourlyRates.first() }
            .map {
                val priceBreakdown = it.priceBreakdownFee?.items ?: listOf()
                // Uses the rental fee line when the breakdown has several lines, or 0 if there is
                // no rental line; otherwise uses the rate's price.
                if (priceBreakdown.size > 1) {
                    priceBreakdown.firstOrNull { fee ->
                        fee.type == "rental"
                    }?.totalPrice ?: 0
                } else {
                    it.price
                }
            }.reduce { acc, i -> acc + i }
    }

    fun getPriceAfterDiscount(): Int {
        return items.filter { it.spot.hourlyRates.isNotEmpty() }.map {
            it.priceAfterDiscount()
        }.reduce { acc, i ->
            acc + i
        }
    }

    /**
     * Returns null when no item has a breakdown; the breakdowns are combined through
     * PriceBreakdownFee.plus.
     */
    fun getPriceBreakDown(): PriceBreakdownFee? {
        return items
            .mapNotNull { it.rate ?: it.spot.hourlyRates.firstOrNull() }
            .mapNotNull { it.priceBreakdownFee }
            .reduceOrNull { acc, priceBreakdownFee -> acc.plus(priceBreakdownFee) }
    }

    /**
     * Only items flagged promoCodeApplied are counted here, while priceAfterDiscount subtracts any
     * attached code whether or not the flag is set.
     */
    fun getTotalDiscount(): Int {
        return items.filter {
            it.promoCodeApplied && it.promoCode != null
        }.map {
            it.promoCode!!.discount
        }.fold(0) { acc, i ->
            acc + i
        }
    }

    fun getPromoCodeAppliedItems(): List<CartItem> {
        return items.filter { it.promoCodeApplied }
    }
}
