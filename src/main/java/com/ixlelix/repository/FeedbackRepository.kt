/*
 * Turns a feedback DTO into one API request that combines the user's fields with device details
 * read from the running Android build and app information. The call suspends until the service
 * returns.
 */
package com.ixlelix.repository

import android.os.Build
import app.api.IxleLixApi2
import app.mapper.toUploadResultRequest
import com.ixlelix.android.network.requests.AppInfoRequest
import com.ixlelix.android.network.requests.DeviceInfoRequest
import com.ixlelix.android.network.requests.FeedbackRequest
import com.ixlelix.android.network.requests.FeedbackUserRequest
import com.ixlelix.model.dto.FeedbackDTO

class FeedbackRepository(
    private val service: IxleLixApi2,
) {
    suspend fun submitFeedback(dto: FeedbackDTO) {
        // The platform is always "android" and the SDK level comes from the device. A null
        // uploadResults list is sent as null, not as an empty list.
        service.sendFeedback(
            FeedbackRequest(
                feedbackUser = FeedbackUserRequest(dto.email, dto.userId, dto.phoneNumber),
                deviceInfo = DeviceInfoRequest(model = Build.MODEL, platform = "android", platformVersion = Build.VERSION.SDK_INT),
                appInfo = AppInfoRequest(version = "8.3.2", identifier = dto.applicationId),
                comment = dto.comment,
                tag = dto.tag,
                rentalId = dto.rentalId,
                uploadResults = dto.uploadResults?.map { it.toUploadResultRequest() },
            ),
        )
    }
}
