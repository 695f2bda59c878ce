/*
 * Holds a facility operator's name, SMS setting and two optional links.
 */
package com.ixlelix.model.dto

data class FacilityOperatorInfoDTO (
    val name: String,
    val sendSmsMessage: Boolean,
    val termsConditionsLink: String?,
    val privacyPolicyLink: String?
)
