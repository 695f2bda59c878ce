/*
 * Pairs a redemption hint resource id with its RedemptionHintText value.
 */
package app.state

import com.ixlelix.android.model.RedemptionHintText

class RedemptionHintItem(val redemptionHintRes: Int, val hint: RedemptionHintText) : BaseViewState2()
