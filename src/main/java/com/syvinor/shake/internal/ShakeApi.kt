/*
 * Declares the Retrofit HTTP endpoints the SDK calls: file and crash-file uploads, app-user
 * registration, update and deletion, ticket sync, reply and read marking, and issue and crash
 * report submission. Methods returning Call are not suspend and must be executed or enqueued by
 * the caller, while suspend methods run inside coroutines. Suspend methods returning Response
 * expose the HTTP status without throwing on error codes, whereas those returning a body type
 * throw HttpException on non-2xx responses.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ShakeApi {
    /**
     * Each upload sends a single multipart part; this one parses a RemoteUrl from the response
     * body.
     */
    @Multipart
    @POST("/api/2.0/files")
    fun uploadFile(@Part file: MultipartBody.Part) : Call<RemoteUrl>

    @Multipart
    @POST("/api/2.0/files/crash_report")
    fun uploadCrashReportFile(@Part file: MultipartBody.Part) : Call<ResponseBody>

    // User

    @POST("/api/2.0/user_model/app_user")
    suspend fun registerUser(@Body registerUserRequest: RegisterUserRequest) : RegisterUserResponse

    @POST("/api/2.0/user_model/app_user/{id}")
    suspend fun updateUser(@Path("id") userId: String, @Body updateUserRequest: UpdateUserRequest) : Response<UpdateUserResponse>

    /**
     * The user is identified by the device_token query value, not by a path id.
     */
    @DELETE("/api/2.0/user_model/app_user")
    suspend fun deleteUser(@Query("device_token") token: String) : Response<ResponseBody>

    /**
     * Retrofit omits a null query parameter, so passing null for lastSync sends no last_sync at
     * all.
     */
    @GET("/api/2.0/user_model/app_user/{userId}/tickets_sync")
    suspend fun fetchTicketsSync(
        @Path("userId") userId: String,
        @Query("last_sync") lastSync: Long?
    ) : FetchTicketsResponse

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/reply")
    suspend fun replyToTicket(
        @Path("userId") userId: String,
        @Body body: ReplyTicketRequest
    ) : ApiChatMessage

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/read")
    suspend fun readTicket(
        @Path("userId") userId: String,
        @Body body: ReadTicketRequest
    ) : ReadTicketResponse

    // Tickets

    @POST("/api/2.0/issue_tracking/apps")
    fun reportIssue(@Body shakeReport: ShakeReport): Call<ResponseBody>

    // Crashes

    @POST("/api/2.0/crash_reporting/apps")
    fun sendCrashReport(@Body shakeReport: ShakeReport): Call<ResponseBody>

    /**
     * Shares its path with reportIssue but uses GET, returning the raw body wrapped in a Response.
     */
    @GET("/api/2.0/issue_tracking/apps")
    suspend fun fetchApps() : Response<ResponseBody>
}
