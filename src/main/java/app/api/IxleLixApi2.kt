/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation at runtime
 * and resolves each relative path under the base URL's path, since no path starts with a slash.
 * Endpoints come in two styles: suspend functions for coroutine callers and RxJava Single or
 * Observable for reactive callers, and some pairs send the same request in both styles. Methods
 * typed Response<T> hand back every HTTP status for the caller to check, while the others report
 * any non-2xx status as an error. The interface holds no state, and callers pass the Authorization
 * header value on the calls that need it.
 */
package app.api

import com.ixlelix.android.network.requests.EmailUpdateRequest
import com.ixlelix.android.network.requests.FeedbackRequest
import com.ixlelix.android.network.requests.GeofenceEventRequest
import com.ixlelix.android.network.requests.PresignedUrlRequest
import com.ixlelix.android.network.responses.AirportResponse
import com.ixlelix.android.network.responses.CityDestinationResponse
import com.ixlelix.android.network.responses.CityResponse
import com.ixlelix.android.network.responses.CommuterCardAdministratorResponse
import com.ixlelix.android.model.ConfigurationResponse
import com.ixlelix.android.network.responses.DestinationResponse
import com.ixlelix.android.network.responses.EventResponse
import com.ixlelix.android.network.responses.FacilityOperatorInfoResponse
import com.ixlelix.android.network.responses.GooglePlacesDestinationResponse
import com.ixlelix.android.network.responses.LicensePlateStatesResponse
import com.ixlelix.android.network.responses.NearbyEventResponse
import com.ixlelix.android.network.responses.PerformerEventsResponse
import com.ixlelix.android.network.responses.PresignedUrlResponse
import com.ixlelix.android.network.responses.RecommendationResponse
import com.ixlelix.android.network.responses.ReservationResponse
import com.ixlelix.android.network.responses.ResetPasswordResponse
import com.ixlelix.android.network.responses.Scan2PayFacilitySearchResponse
import com.ixlelix.android.network.responses.UserResponse
import com.ixlelix.android.network.responses.VehicleResponse
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Observable
import io.reactivex.Single

interface IxleLixApi2 {
    /**
     * The fixed include list in the URL is sent together with the three flags, which Retrofit
     * appends after it as true or false. getCurrentUserDirect uses the same path and parameters,
     * so a change here must be made there too. The token becomes the whole Authorization header
     * value, with no prefix added.
     */
    @GET("v1/users/me/?include=credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee,profiles,facility_commuter_card_eligible,vehicles,phone_number,saved_places,email_verification_needed_to_see_guest_reservations,operator_loyalty_program")
    suspend fun getCurrentUser(
        @Header("Authorization") token: String,
        @Query("business_account_cards") pullBusinessCards: Boolean,
        @Query("facility_commuter_card_eligible") includeFacilityCommuterEligible: Boolean,
        @Query("commuter_cards") populateCommuterCards: Boolean
    ): UserResponse

    @GET("v1/cities/")
    suspend fun getCities(): List<CityResponse>

    /**
     * Retrofit percent-encodes both values before placing them in the path.
     */
    @GET("v1/cities/{city}/destinations/{destination}")
    fun getCityDestination(
        @Path("city") city: String,
        @Path("destination") destination: String
    ): Single<CityDestinationResponse>

    /**
     * The place IDs travel as one string in a single query parameter, so any joining of several
     * IDs is up to the caller.
     */
    @GET("v1/destinations/google-places/")
    fun getGooglePlacesDestinations(
        @Query("google_places_place_ids") googlePlacesPlaceIds: String
    ): Single<List<GooglePlacesDestinationResponse>>

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filters. An empty map
     * sends the request with no query string.
     */
    @GET("v1/events/nearby/")
    suspend fun getNearbyEvents(
        @QueryMap options: @JvmSuppressWildcards Map<String, String>
    ): NearbyEventResponse

    /**
     * Retrofit leaves out any argument that is null, so the server receives only the coordinates
     * or user ID the caller knows.
     */
    @GET("v1/destination-recommendations/")
    suspend fun getRecommendations(
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("user_id") userId: Long?
    ):RecommendationResponse

    /**
     * Uses the same URL and include list as getDestination. This one suspends and returns the body
     * directly, while that one emits it through a Single.
     */
    @GET("v1/destinations/{id}/?include=airport,hide_event_modal,places_place_ids")
    suspend fun getDestinationDetails(
        @Path("id") destinationId: Long
    ): DestinationResponse

    @GET("v1/destinations/{id}/?include=airport,hide_event_modal,places_place_ids")
    fun getDestination(
        @Path("id") destinationId: Long
    ): Single<DestinationResponse>

    /**
     * Single counterpart of getCurrentUser. Nothing is sent until the Single is subscribed, and
     * each subscription sends a new request.
     */
    @GET("v1/users/me/?include=credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee,profiles,facility_commuter_card_eligible,vehicles,phone_number,saved_places,email_verification_needed_to_see_guest_reservations,operator_loyalty_program")
    fun getCurrentUserDirect(
        @Header("Authorization") token: String,
        @Query("business_account_cards") pullBusinessCards: Boolean,
        @Query("facility_commuter_card_eligible") includeFacilityCommuterEligible: Boolean,
        @Query("commuter_cards") populateCommuterCards: Boolean
    ): Single<UserResponse>

    /**
     * The address goes in a form-encoded body rather than in the query string.
     */
    @POST("v1/users/password-reset/")
    @FormUrlEncoded
    fun requestPasswordReset(@Field("email") email: String): Single<ResetPasswordResponse>

    /**
     * Password grant on the token endpoint it shares with refreshAccessToken; the two differ in
     * the grant_type value the caller passes and in the credential fields sent. Because of the
     * Response wrapper, a rejected login still emits a value whose status the caller must check,
     * and only transport failures reach onError.
     */
    @POST("oauth2/access_token")
    @FormUrlEncoded
    fun getAccessTokenByPassword(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<Response<IxleLixOAuthResponse>>

    @GET("v1/states/")
    suspend fun getLicensePlateStates(): LicensePlateStatesResponse

    /**
     * Exchanges a refresh token at the same endpoint. As with the password grant, a failed refresh
     * arrives as a Response with a non-2xx code, not as a Single error.
     */
    @POST("oauth2/access_token")
    @FormUrlEncoded
    fun refreshAccessToken(
        @Field("client_id")
        clientId: String,
        @Field("client_secret")
        clientSecret: String,
        @Field("grant_type")
        grantType: String,
        @Field("refresh_token")
        refreshToken: String
    ): Single<Response<IxleLixOAuthResponse>>

    /**
     * The include list in the path asks the server to embed facility and reservation details. The
     * entries of params are appended after it, and the token is the full Authorization header
     * value. The Response wrapper lets the caller read the status code without catching an
     * exception.
     */
    @GET("v1/users/{userId}/reservations/?include=facility,partner,facility.amenities_full,facility.images,facility.license_plate_required,facility.redemption_instructions,facility.addresses,facility.restrictions,facility.supported_fee_types,facility.oversize_fee,facility.oversize_description,facility.operator_id,rating_info,redemption_instructions,restrictions,vehicle,price_breakdown,access_hours,promo_code,review,next_steps,after_first_month,subscription,facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print,monthly_driver_has_access,is_test_reservation")
    suspend fun getUserReservations(
        @Header("Authorization") token: String,
        @Path("userId") userId: Long,
        @QueryMap params: @JvmSuppressWildcards Map<String, String>
    ): Response<List<ReservationResponse>>

    /**
     * Get a list of vehicles types
     * @param searchQuery
     * @return A Vehicle type list
     */
    @GET("v1/vehicle-types/")
    suspend fun getVehicleTypes(@Query("search") searchQuery: String): List<VehicleResponse.VehicleInfoResponse>

    /**
     * Get the Android mobile configuration.
     *
     * @return The configuration
     */
    @GET("v1/mobile-config/android/")
    suspend fun getMobileConfig(@Query("last_build_number") version: Int): ConfigurationResponse

    /**
     * Get events.
     *
     * @param options These will result in GET params
     * @return A Response containing the events.
     */
    @GET("v1/events/")
    fun getEvents(
        @QueryMap options: @JvmSuppressWildcards Map<String, String>
    ): Single<List<EventResponse>>

    /**
     * Get a single event with the provided [eventId]
     *
     * @param eventId the ID of the event to retrieve.
     * @return A Response containing the event.
     */
    @GET("v1/events/{id}/")
    suspend fun getEvent(@Path("id") eventId: String): EventResponse

    /**
     * Get a single event with the provided [eventId]
     *
     * @param eventId the ID of the event to retrieve.
     * @return A Response containing the event.
     */
    @GET("v1/events/{id}/")
    fun getEventObservable(@Path("id") eventId: String): Observable<EventResponse>

    /**
     * Get a list of commuter card administrators.
     *
     * @return list of administrators.
     */
    @GET("v1/commuter-card-administrators/")
    fun getCommuterCardAdministrators(): Single<Response<List<CommuterCardAdministratorResponse>>>

    /**
     * Get a Scan to Pay facility object.
     *
     * @return The facility with matching sign code.
     */
    @GET("v1/scan_to_pay/{sign_code}/")
    suspend fun getScanToPayFacility(@Path("sign_code") signCode: String): Scan2PayFacilitySearchResponse

    /**
     * With no return type the response body is discarded, and a non-2xx reply is thrown as an
     * exception, which is the caller's only sign of failure.
     */
    @POST("v1/user-feedback/")
    suspend fun sendFeedback(@Body feedback: FeedbackRequest)

    /**
     * Returns the parsed body; a non-2xx reply is thrown as an exception instead.
     */
    @POST("v1/user-feedback/attachments/presigned-url/")
    suspend fun getPresignedUrl(@Body file: PresignedUrlRequest): PresignedUrlResponse

    @GET("v1/airports/")
    fun getAirports(): Single<List<AirportResponse>>

    /**
     * Submit geofence event to the server
     * @param reservationID
     * @param eventRequest Guest geofence event
     */
    @POST("v1/reservations/{reservationId}/geofence-events/")
    suspend fun postGeofenceEvent(
        @Path("reservationId") reservationID: Long,
        @Body eventRequest: GeofenceEventRequest.Guest
    ): Response<Unit>

    /**
     * Get operator information for a facility.
     * @param facilityId
     */
    @GET("v1/facilities/{facilityId}/operator-info/")
    suspend fun getFacilityOperatorInfo(
        @Path("facilityId") facilityId: Long
    ): FacilityOperatorInfoResponse

    /**
     * Confirm the pending email update.
     * @param token
     */
    @POST("v1/users/confirm-email-update/")
    @FormUrlEncoded
    suspend fun confirmEmailUpdate(
        @Field("token") token: String
    ): Response<Unit>

    /**
     * The request object is serialized as the body. Response<Unit> exposes the status code without
     * parsing a body, so the caller must check success through it.
     */
    @POST("v1/users/{userId}/update-email/")
    suspend fun updateEmail(
        @Path("userId") userId: Long,
        @Body email: EmailUpdateRequest
    ): Response<Unit>

    /**
     * Get information about a performer.
     * @param performerId
     * @return PerformerEventsResponse containing performer and their events.
     */
    @GET("v1/performers/{performerId}/?include=events,destination")
    suspend fun getPerformerEvents(
        @Path("performerId") performerId: Long
    ): PerformerEventsResponse

    // h2 (sign-in, user): endpoint UserRepository calls that no interface declared.

    @GET("v1/users/check-email/")
    suspend fun checkEmail(@Query("email") email: String?): Response<Unit>

    // account: the e-mail sign-up's new account (BaseLoginActivity.createAccountWithEmail).

    @POST("v1/users/")
    @FormUrlEncoded
    fun createUser(@Field("email") email: String, @Field("password") password: String): Single<UserResponse>
}
