package com.ixlelix.android.model

import J6.c_2

/**
 * Only tag and rentalId may be null; user, device, app and comment are required.
 */
data class FeedbackRequest(
    @c_2("user") val feedbackUser: FeedbackUser,
    @c_2("device") val deviceInfo: DeviceInfo,
    @c_2("app") val appInfo: AppInfo,
    @c_2("comment") val comment: String,
    @c_2("tag") val tag: String?,
    @c_2("rental_id") val rentalId: Long?
)
