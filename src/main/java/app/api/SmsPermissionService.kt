/*
 * Declares suspend calls that create, fetch by phone number and update an SMS permission record,
 * each returning the parsed record and throwing on an error status.
 */
package app.api

import com.ixlelix.android.network.requests.SMSPermissionRequest
import com.ixlelix.android.network.requests.SMSPermissionUpdateRequest
import com.ixlelix.android.network.responses.SMSPermissionResponse
import retrofit2.http.*

interface SmsPermissionService {
    // The leading slash makes Retrofit resolve these paths from the host root, dropping any path
    // part of the base URL.
    @POST("/v1/sms-permissions/")
    suspend fun createSmsPermission(@Body request: SMSPermissionRequest): SMSPermissionResponse

    @GET("/v1/sms-permissions/")
    suspend fun getSmsPermission(@Query(value = "phone_number") phoneNumberE164: String): SMSPermissionResponse

    @PUT("/v1/sms-permissions/{id}/")
    suspend fun updateSmsPermission(
        @Path(value = "id") id: String,
        @Body request: SMSPermissionUpdateRequest
    ): SMSPermissionResponse
}
