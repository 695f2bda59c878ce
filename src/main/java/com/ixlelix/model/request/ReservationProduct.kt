/*
 * Wraps a ReservationContext as a Product of type "rental", with a quantity, a name and optional
 * Gson-serialized add-ons.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

class ReservationProduct(
    reservationContext: ReservationContext,
    quantity: Int,
    name: String?,
    @SerializedName("add_ons")
    val addOns: List<AddOn>? = null
) : Product("rental", null, reservationContext, quantity, name)
