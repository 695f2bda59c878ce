/*
 * Copies the four facility operator fields from the network response into the DTO one to one, with
 * no defaulting or conversion.
 */
package app.mapper

import com.ixlelix.android.network.responses.FacilityOperatorInfoResponse
import com.ixlelix.model.dto.FacilityOperatorInfoDTO

fun FacilityOperatorInfoResponse.toFacilityOperatorInfoDto(): FacilityOperatorInfoDTO {
    return FacilityOperatorInfoDTO(
        name = name,
        sendSmsMessage = sendSmsMessage,
        termsConditionsLink = termsConditionsLink,
        privacyPolicyLink = privacyPolicyLink
    )
}
