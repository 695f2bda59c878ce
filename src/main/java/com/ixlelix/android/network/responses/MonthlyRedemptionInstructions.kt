/*
 * Groups a monthly rate's redemption instructions into short-term and long-term lists.
 */
package com.ixlelix.android.network.responses

data class MonthlyRedemptionInstructions(
    val shortTerm: List<RedemptionInstructionResponse>,
    val longTerm: List<RedemptionInstructionResponse>
)
