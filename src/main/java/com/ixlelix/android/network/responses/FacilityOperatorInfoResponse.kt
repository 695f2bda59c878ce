/*
 * Gson model of a facility's operator, mapping snake_case JSON keys to its name, SMS flag and
 * optional terms and privacy links.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class FacilityOperatorInfoResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("send_sms_message")
    val sendSmsMessage: Boolean,
    @SerializedName("terms_conditions_link")
    val termsConditionsLink: String?,
    @SerializedName("privacy_policy_link")
    val privacyPolicyLink: String?
)
