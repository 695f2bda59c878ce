package com.ixlelix.repository

import android.os.Build
import app.api.IxleLixApi2
import app.mapper.UploadResultMapper
import com.ixlelix.android.network.requests.AppInfoRequest
import com.ixlelix.android.network.requests.DeviceInfoRequest
import com.ixlelix.android.network.requests.FeedbackRequest
import com.ixlelix.android.network.requests.FeedbackUserRequest
import com.ixlelix.model.dto.FeedbackDTO

class FeedbackRepository(
    private val service: IxleLixApi2,
) {
    suspend fun submitFeedback(dto: FeedbackDTO) {
        // Device fields come from the running device's Build values. The app version string is
        // fixed, while the version code comes from the DTO's applicationId.
        service.sendFeedback(
            FeedbackRequest(
                user = FeedbackUserRequest(dto.email, dto.userId, dto.phoneNumber),
                device = DeviceInfoRequest(deviceModel = Build.MODEL, deviceType = "android", osVersion = Build.VERSION.SDK_INT),
                app = AppInfoRequest(versionNumber = "8.3.2", versionCode = dto.applicationId),
                feedbackComment = dto.comment,
                feedbackTag = dto.tag,
                reservationId = dto.rentalId,
                uploadResults = dto.uploadResults?.map(UploadResultMapper::toUploadResultRequest),
            ),
        )
    }
}
