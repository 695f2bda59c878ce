/*
 * Carries one feedback submission that Gson serializes under the named keys; tag and rental_id may
 * be null.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("user") val feedbackUser: FeedbackUser,
    @SerializedName("device") val deviceInfo: DeviceInfo,
    @SerializedName("app") val appInfo: AppInfo,
    @SerializedName("comment") val comment: String,
    @SerializedName("tag") val tag: String?,
    @SerializedName("rental_id") val rentalId: Long?
)
