package com.ixlelix.model.search.common

/**
 * [RedemptionInstruction]s detail how to redeem the reservation at the facility.
 *
 * @property illustration An image showing how to redeem the reservation.
 * @property text An instruction on how to redeem the reservation
 */
public data class RedemptionInstruction(val illustration: Image, val text: String)
