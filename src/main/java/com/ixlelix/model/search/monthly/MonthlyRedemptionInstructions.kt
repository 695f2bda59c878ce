/*
 * Groups monthly redemption instructions into separate short-term and long-term lists.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.common.RedemptionInstruction

data class MonthlyRedemptionInstructions(
    val shortTerm: List<RedemptionInstruction>,
    val longTerm: List<RedemptionInstruction>
)
