/*
 * Holds separate lists of redemption instructions for arrival and for departure.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.model.search.common.RedemptionInstruction

data class AirportRedemptionInstructions(val arrival: List<RedemptionInstruction>,
                                         val departure: List<RedemptionInstruction>)
