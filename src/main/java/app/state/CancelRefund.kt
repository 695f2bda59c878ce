/*
 * Carries a cancel eligibility result and its refund price together as one state.
 */
package app.state

import com.ixlelix.model.dto.CancelEligibilityDTO

class CancelRefund(val cancelEligibility: CancelEligibilityDTO, val refundPrice: String) : BaseState()
