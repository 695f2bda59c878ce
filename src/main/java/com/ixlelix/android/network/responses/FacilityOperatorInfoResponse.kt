package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Only name and sendSmsMessage are non-null; both policy links may be absent.
 */
data class FacilityOperatorInfoResponse(
    @c_2("name")
    val name: String,
    @c_2("send_sms_message")
    val sendSmsMessage: Boolean,
    @c_2("terms_conditions_link")
    val termsConditionsLink: String?,
    @c_2("privacy_policy_link")
    val privacyPolicyLink: String?
)
