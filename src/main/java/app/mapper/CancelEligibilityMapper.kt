/*
 * Converts cancel-eligibility responses into DTOs holding one eligibility flag per refund kind.
 */
package app.mapper

import com.ixlelix.android.network.responses.CancelEligibilityResponse
import com.ixlelix.android.network.responses.RefundInformationResponse
import com.ixlelix.model.dto.CancelEligibilityDTO
import com.ixlelix.model.dto.RefundInformationDTO

/**
 * Only isEligible is carried over from the response.
 */
fun RefundInformationResponse.toRefundInformationDTO(): RefundInformationDTO = RefundInformationDTO(isEligible)

/** A refund kind the server leaves out stays null. */
fun CancelEligibilityResponse.toCancelEligibilityDTO(): CancelEligibilityDTO =
    CancelEligibilityDTO(originalSourceRefund?.toRefundInformationDTO(), creditOnlyRefund?.toRefundInformationDTO())
