/*
 * Holds an optional quality number and an optional list of cancellation reasons, each with
 * nullable display text.
 */
package com.ixlelix.android.model

data class ConfigurationResponse(
    val cloudinary_quality: Int?,
    val cancellation_reasons: List<CancellationReasonResponse>?
){
    data class CancellationReasonResponse(
        val reason_displayed_to_customer: String?
    )
}
