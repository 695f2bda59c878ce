/*
 * Reservation purchase that fixes the item type to rental, wraps a ReservationContext and adds
 * optional add-ons under add_ons.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class ReservationProduct(
    reservationContext: ReservationContext,
    price: Int,
    currency: String?,
    @SerializedName("add_ons") val addOns: List<AddOn>? = null
) : Product(type = "rental", context = reservationContext, price = price, currency = currency)
