/*
 * Declares the app's backend HTTP calls as a Retrofit interface, each method mapping one verb and
 * relative v1 path to a request. Inputs reach the server in three ways: path and query values,
 * form fields under @FormUrlEncoded, or a serialized @Body object. Return types decide error
 * handling: calls returning Response<T> hand back any HTTP status for the caller to inspect, while
 * those returning the body directly, from a suspend function or inside a Single or Completable,
 * fail with an HTTP exception on a non-2xx status. RxJava and coroutine calls are mixed, and the
 * interface keeps no state of its own.
 */
package app.api

import com.ixlelix.android.network.requests.AutoRefillUpdateRequest
import com.ixlelix.android.network.requests.CheckoutRequest
import com.ixlelix.android.network.requests.CreateProfileRequest
import com.ixlelix.android.network.requests.CreditPurchaseRequest
import com.ixlelix.android.network.requests.EmailUpdateRequest
import com.ixlelix.android.network.requests.FsaAddCardRequest
import com.ixlelix.android.network.requests.GeofenceEventRequest.SignedInUser
import com.ixlelix.android.network.requests.ParkedCarProtectRequest
import com.ixlelix.android.network.requests.ProfileVerificationRequest
import com.ixlelix.android.network.requests.ReservationUpdateRequest
import com.ixlelix.android.network.requests.TokenVerificationRequest
import com.ixlelix.android.network.responses.AvailableInsuranceResponse
import com.ixlelix.android.network.responses.CampaignResponse
import com.ixlelix.android.network.responses.CancelEligibilityResponse
import com.ixlelix.android.network.responses.CheckoutResponse
import com.ixlelix.android.network.responses.CommuterFavoriteFacilityResponse
import com.ixlelix.android.model.CreditCardResponse
import com.ixlelix.android.network.responses.CreditHistoryResponse
import com.ixlelix.android.network.responses.CreditOfferSubscriptionResponse
import com.ixlelix.android.network.responses.CreditPurchaseResponse
import com.ixlelix.android.network.responses.ExpenseManagerResponse
import com.ixlelix.android.network.responses.ExpenseSummaryFrequencyResponse
import com.ixlelix.android.network.responses.FavoriteSpotResponse
import com.ixlelix.android.network.responses.IntegrationResponse
import com.ixlelix.android.network.responses.ProductRecommendationResponse
import com.ixlelix.android.network.responses.ProductsOfferResponse
import com.ixlelix.android.network.responses.PromoCode
import com.ixlelix.android.network.responses.ReservationAvailabilityResponse
import com.ixlelix.android.network.responses.ReservationHistoryStatisticsResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse
import com.ixlelix.android.network.responses.ReservationResponse
import com.ixlelix.android.network.responses.ReservationUpdateResponse
import com.ixlelix.android.network.responses.ReviewPromptsResponse
import com.ixlelix.android.network.responses.ReviewResponse
import com.ixlelix.android.network.responses.SaveFavoriteSpotResponse
import com.ixlelix.android.network.responses.SavedPlaceResponse
import com.ixlelix.android.network.responses.TokenVerificationResponse
import com.ixlelix.android.network.responses.UserProfileResponse
import com.ixlelix.android.network.responses.UserResponse
import com.ixlelix.android.network.responses.VehicleResponse
import retrofit2.Response
import retrofit2.http.*
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Defines the API endpoints used by the app
 */
interface IxleLixApi {

    /**
     * The campaign id fills the skuID path segment; wrapping the result in Response makes the
     * Single emit error statuses as values, so only transport failures reach onError.
     */
    @GET("v1/products/{skuID}/")
    fun getCampaign(
        @Path("skuID") campaignID: String
    ): Single<Response<CampaignResponse>>

    /**
     * Posts a serialized body to the same v1/checkout/ path that checkout uses, but through RxJava
     * and with credit-specific request and response types.
     */
    @POST("v1/checkout/")
    fun purchaseCredits(
        @Body creditPurchaseRequest: CreditPurchaseRequest
    ): Single<Response<CreditPurchaseResponse>>

    /**
     * Completable carries no body: it completes on a 2xx status and signals an error otherwise, so
     * callers learn only success or failure.
     */
    @POST("v1/push_notifications/fcm/")
    @FormUrlEncoded
    fun registerFcmToken(
        @Field("registration_id") token: String
    ): Completable

    /**
     * Redeeming and checking below send the same promo_code form field, but only the check call
     * can add more fields.
     */
    @POST("v1/promocodes/redeem/")
    @FormUrlEncoded
    fun redeemPromoCode(
        @Field("promo_code") promoCode: String
    ): Single<Response<PromoCode.RedeemResponse>>

    /**
     * Each params entry becomes an extra form field beside promo_code; an empty map sends the code
     * alone.
     */
    @POST("v1/promocodes/check/")
    @FormUrlEncoded
    fun checkPromoCode(
        @Field("promo_code") promoCode: String,
        @FieldMap params: Map<String, String>
    ): Single<Response<PromoCode.CheckResponse>>

    /**
     * The include list is baked into the path string, and Retrofit appends the three boolean
     * queries after it as text, e.g.
     * ...&business_account_cards=true&facility_commuter_card_eligible=false&commuter_cards=true;
     * the body is returned directly, so an error status throws.
     */
    @GET("v1/users/me/?include=" +
            "credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee," +
            "profiles,facility_commuter_card_eligible,vehicles,phone_number,saved_places," +
            "email_verification_needed_to_see_guest_reservations,operator_loyalty_program")
    suspend fun getCurrentUser(
        @Query("business_account_cards") showBusinessCards: Boolean,
        @Query("facility_commuter_card_eligible") commuterFacilityEligible: Boolean,
        @Query("commuter_cards") showCommuterCards: Boolean
    ): UserResponse

    /**
     * addCreditCard, addPaymentMethod and addFsaCard post to the same path and differ only in
     * payload: here a single stripe_token form field.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/credit-cards/")
    suspend fun addCreditCard(
        @Path("userId") userId: Long,
        @Field("stripe_token") stripeToken: String
    ): Response<CreditCardResponse>

    /**
     * Unlike addCreditCard this returns the body, so an error status throws instead of being
     * returned; a null userId makes Retrofit throw before any request is sent.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/credit-cards/")
    suspend fun addPaymentMethod(
        @Path("userId") userId: Long?,
        @Field("braintree_payment_method_nonce") nonce: String,
        @Field("payment_processor") paymentProcessor: String,
        @Field("paypal_email") paypalEmail: String
    ): CreditCardResponse

    @POST("v1/users/{userId}/credit-cards/")
    suspend fun addFsaCard(
        @Path("userId") userId: Long,
        @Body fsaCard: FsaAddCardRequest
    ): Response<CreditCardResponse>

    /**
     * The card's external id string, not a numeric id, fills the second segment; Response<Void>
     * carries no body, so only the status can be read.
     */
    @DELETE("v1/users/{userId}/credit-cards/{card_external_id}/")
    fun deleteCreditCard(
        @Path("userId") userId: Long,
        @Path("card_external_id") cardId: String
    ): Single<Response<Void>>

    @GET("v1/users/{userId}/saved-places/")
    suspend fun getSavedPlaces(
        @Path("userId") userId: Long
    ): List<SavedPlaceResponse>

    /**
     * The four required fields are always sent, while a null googlePlaceId or displayName is
     * dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/saved-places/")
    suspend fun addSavedPlace(
        @Path("userId") userId: Long,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
        @Field("display_address") displayAddress: String,
        @Field("type") savedPlaceType: String,
        @Field("google_place_id") googlePlaceId: String?,
        @Field("display_name") displayName: String?
    ): Response<SavedPlaceResponse>

    /**
     * Every field is nullable, so a caller can send only the values that changed; the two path ids
     * must still be non-null or Retrofit throws when the call is built.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/saved-places/{savedPlaceId}/")
    suspend fun updateSavedPlace(
        @Path("userId") userId: Long?,
        @Path("savedPlaceId") savedPlaceId: Long?,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        @Field("display_address") displayAddress: String?,
        @Field("type") savedPlaceType: String?,
        @Field("google_place_id") googlePlaceId: String?,
        @Field("display_name") displayName: String?
    ): Response<SavedPlaceResponse>

    @DELETE("v1/users/{userId}/saved-places/{savedPlaceId}/")
    suspend fun deleteSavedPlace(
        @Path("userId") userId: Long,
        @Path("savedPlaceId") savedPlaceId: Long
    ): Response<Void>

    /**
     * Response<Unit> exposes only the status; an error status does not throw here, so the caller
     * must check isSuccessful itself.
     */
    @POST("v1/users/{userId}/action-tokens/")
    suspend fun createActionToken(
        @Path("userId") userId: Long,
        @Body request: ProfileVerificationRequest,
    ): Response<Unit>

    /**
     * Unlike createActionToken this yields a parsed body on success; on an error status body() is
     * null and errorBody() holds the server's reply.
     */
    @POST("v1/users/{userId}/verify-action-token/")
    suspend fun verifyActionToken(
        @Path("userId") userId: Long,
        @Body request: TokenVerificationRequest,
    ): Response<TokenVerificationResponse>

    @POST("v1/users/{userId}/profiles/")
    suspend fun createProfile(
        @Path("userId") userId: Long?,
        @Body request: CreateProfileRequest,
    ): Response<Void>

    /**
     * The include query sits in the path string, so reseller_agreement is requested on every call.
     */
    @GET("v1/users/{userId}/profiles/?include=reseller_agreement")
    suspend fun getProfiles(
        @Path("userId") userId: Long?
    ): List<UserProfileResponse>

    @DELETE("v1/users/{userId}/profiles/{profileId}/")
    suspend fun deleteProfile(
        @Path("userId") userId: Long?,
        @Path("profileId") profileId: Long?
    ): Response<Unit>

    /**
     * Email and default card are always sent; actionToken defaults to null and is then left out of
     * the form, so callers without a token can omit it.
     */
    @FormUrlEncoded
    @PATCH("v1/users/{userId}/profiles/{profileId}/")
    suspend fun newUpdateUserProfile(
        @Path("userId") userId: Long?,
        @Path("profileId") profileId: Long?,
        @Field("email") email: String,
        @Field("default_payment_card_id") defaultPaymentCardId: String,
        @Field("action_token") actionToken: String? = null
    ): UserProfileResponse


    /**
     * The long include list is part of the path string and is repeated word for word on
     * getReservations and reserve; keeping the three lists equal keeps the returned reservation
     * objects alike, and access_key is appended after it as a second query.
     */
    @GET("v1/reservations/{id}/" +
            "?include=facility,partner,facility.amenities_full,facility.images," +
            "facility.license_plate_required,facility.redemption_instructions," +
            "facility.addresses,facility.restrictions,facility.supported_fee_types," +
            "facility.oversize_fee,facility.oversize_description,facility.operator_id," +
            "rating_info,redemption_instructions,restrictions,vehicle,price_breakdown," +
            "access_hours,promo_code,review,next_steps,after_first_month,subscription," +
            "facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print," +
            "monthly_driver_has_access,is_test_reservation")
    suspend fun getReservation(
        @Path("id") reservationId: Long,
        @Query("access_key") accessKey: String
    ): ReservationResponse

    /**
     * Each params entry is appended as another query after include, e.g. a map of "a" to "1" adds
     * &a=1; a key named include would send a second include parameter.
     */
    @GET("v1/users/{userId}/reservations/" +
            "?include=facility,partner,facility.amenities_full,facility.images," +
            "facility.license_plate_required,facility.redemption_instructions," +
            "facility.addresses,facility.restrictions,facility.supported_fee_types," +
            "facility.oversize_fee,facility.oversize_description,facility.operator_id," +
            "rating_info,redemption_instructions,restrictions,vehicle,price_breakdown," +
            "access_hours,promo_code,review,next_steps,after_first_month,subscription," +
            "facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print," +
            "monthly_driver_has_access,is_test_reservation")
    suspend fun getReservations(
        @Path("userId") userId: Long,
        @QueryMap params: Map<String, String>
    ): Response<List<ReservationResponse>>

    /**
     * Subscription ids are Int here and in cancelSubscription and refundSubscription, while
     * reservation ids elsewhere are Long.
     */
    @PATCH("v1/subscriptions/{id}/")
    @FormUrlEncoded
    suspend fun updateSubscriptionCard(
        @Path("id") subscriptionId: Int,
        @Field("card_external_id") cardExternalId: String
    ): Response<Unit>

    /**
     * The nullable body type lets a success reply that carries no content, such as 204, arrive as
     * null instead of failing.
     */
    @GET("v1/users/{userId}/credit-offer-subscription/")
    suspend fun getCreditOfferSubscription(
        @Path("userId") userId: Long
    ): Response<CreditOfferSubscriptionResponse?>

    /**
     * Declared to return Any, so callers get no typed result; an error status throws because the
     * body is returned without a Response wrapper.
     */
    @PATCH("v1/users/{userId}/credit-offer-subscription/")
    suspend fun updateCreditOfferSubscription(
        @Path("userId") userId: Long,
        @Body autoRefillUpdateRequest: AutoRefillUpdateRequest
    ): Any

    /**
     * The reason text goes in a reason field here, whereas refundSubscription sends the same kind
     * of text as other_reason.
     */
    @POST("v1/subscriptions/{Id}/cancel/")
    @FormUrlEncoded
    fun cancelSubscription(
        @Path("Id") Id: Int,
        @Field("reason") cancellationReason: String
    ): Single<Response<Void>>

    @POST("v1/subscriptions/{Id}/refund/")
    @FormUrlEncoded
    fun refundSubscription(
        @Path("Id") Id: Int,
        @Field("other_reason") cancellationReason: String
    ): Single<Response<Void>>

    /**
     * access_key and every queryParamMap entry become queries; a map key of access_key would send
     * that parameter twice.
     */
    @GET("v1/reservations/{reservationId}/rate-diff/")
    suspend fun getRateDiff(
        @Path("reservationId") reservationId: Long,
        @Query("access_key") accessKey: String,
        @QueryMap queryParamMap: Map<String, String>
    ): Response<ReservationAvailabilityResponse>

    @GET("v1/users/{userId}/credit-activity/")
    suspend fun getCreditHistory(
        @Path("userId") userId: Long
    ): Response<List<CreditHistoryResponse>>

    /**
     * Uses POST with a ParkedCarProtectRequest body rather than query parameters to fetch
     * available add-ons.
     */
    @POST("v1/oip/item-add-ons/available/")
    suspend fun getAvailableInsurance(
        @Body request: ParkedCarProtectRequest
    ): Response<AvailableInsuranceResponse>

    /**
     * Deletes the user resource by id; success is judged from the status alone, since Void has no
     * body.
     */
    @DELETE("v1/users/{userId}/")
    suspend fun deleteUser(
        @Path("userId") userId: Long
    ): Response<Void>

    /**
     * access_key travels as a form field here, not as a query as in getRefundEligibility, and
     * params add further fields to the same form.
     */
    @FormUrlEncoded
    @POST("v1/reservations/{reservationId}/extend/")
    suspend fun extendReservation(
        @Path("reservationId") reservationId: Long,
        @Field("access_key") accessKey: String,
        @FieldMap params: Map<String, String>
    ): Response<ReservationPurchaseResponse>

    @GET("v1/reservations/{reservationId}/refund-eligibility/")
    suspend fun getRefundEligibility(
        @Path("reservationId") reservationId: Long,
        @Query("access_key") accessKey: String
    ): Response<CancelEligibilityResponse>

    /**
     * refundAsCredit is nullable: null drops refund_as_credit from the form, while true or false
     * is sent as that literal text.
     */
    @FormUrlEncoded
    @POST("v1/reservations/{reservationId}/refund/")
    fun cancelReservation(
        @Path("reservationId") reservationId: Long,
        @Field("reason") cancellationReason: String,
        @Field("refund_as_credit") refundAsCredit: Boolean?,
        @Field("access_key") accessKey: String
    ): Single<Response<Void>>

    /**
     * Not scoped to a user id: only the reset token and the new password are sent.
     */
    @FormUrlEncoded
    @POST("v1/users/password/")
    fun resetPassword(
        @Field("reset_token") resetToken: String,
        @Field("new_password") newPassword: String
    ): Single<Response<Void>>

    /**
     * Unlike resetPassword this is scoped to a user id and sends the current password in place of
     * a token.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/password/")
    fun updatePassword(
        @Path("userId") userId: Long,
        @Field("current_password") currentPassword: String,
        @Field("new_password") newPassword: String
    ): Single<Response<Void>>

    /**
     * Posts with no body or form at all; only the user id in the path varies.
     */
    @POST("v1/users/{userId}/verify-email/")
    fun verifyEmail(
        @Path("userId") userId: Long
    ): Single<Response<Void>>

    /**
     * Every review field comes from the map, so it must hold all of them; an empty map sends an
     * empty form.
     */
    @FormUrlEncoded
    @POST("v1/reviews/")
    fun postReview(
        @FieldMap params: Map<String, String>
    ): Single<Response<ReviewResponse>>

    /**
     * Patches users/me rather than an id path and returns the updated user body directly.
     */
    @PATCH("v1/users/me/")
    @FormUrlEncoded
    suspend fun updatePhoneNumber(
        @Field("phone_number") phoneNumber: String
    ): UserResponse

    /**
     * The vehicle's fields come only from params, and the created vehicle is returned as the
     * parsed body.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/vehicles/")
    suspend fun createVehicle(
        @Path("userId") userId: Long,
        @FieldMap params: Map<String, String>
    ): VehicleResponse

    /**
     * PATCH sends only the map's entries, so a key absent from params is not sent.
     */
    @FormUrlEncoded
    @PATCH("v1/users/{userId}/vehicles/{vehicleId}/")
    suspend fun updateVehicle(
        @Path("userId") userId: Long,
        @Path("vehicleId") vehicleId: Long,
        @FieldMap params: Map<String, String>
    ): VehicleResponse

    @DELETE("v1/users/{userId}/vehicles/{vehicleId}/")
    suspend fun deleteVehicle(
        @Path("userId") userId: Long,
        @Path("vehicleId") vehicleId: Long
    ): Response<Void>

    /**
     * Same path and body type as updateMonthlyReservation; the two differ only in POST versus PUT.
     */
    @POST("v1/reservations/{reservationId}/monthly/")
    suspend fun submitMonthlyReservation(
        @Path("reservationId") reservationId: Long,
        @Body request: ReservationUpdateRequest
    ): Response<ReservationUpdateResponse>

    @PUT("v1/reservations/{reservationId}/monthly/")
    suspend fun updateMonthlyReservation(
        @Path("reservationId") reservationId: Long,
        @Body request: ReservationUpdateRequest
    ): Response<ReservationUpdateResponse>

    @GET("v1/reviews/formatted-prompts/")
    suspend fun getReviewPrompts(): Response<ReviewPromptsResponse>

    @POST("v1/checkout/")
    suspend fun checkout(@Body checkoutRequest: CheckoutRequest): Response<CheckoutResponse>

    /**
     * amountCents is sent as the price field, e.g. 1250 goes out as price=1250; this variant names
     * the vehicle by vehicle_profile_id, and include here is a form field, not a query.
     */
    @POST("v1/reservations/{rentalId}/update-vehicle-info/")
    @FormUrlEncoded
    suspend fun updateReservationVehicleInfoBeta(
        @Path("rentalId") rentalId: Long,
        @Field("price") amountCents: Int,
        @Field("vehicle_profile_id") newVehicleProfileId: Long?,
        @Field("access_key") accessKey: String,
        @Field("include") include: String,
        @FieldMap params: Map<String, String>
    ): Response<ReservationResponse>

    /**
     * Unlike the Beta call this names the vehicle by vehicle_info_id and always sends
     * license_plate and license_plate_state; a null newVehicleId drops only that one field.
     */
    @POST("v1/reservations/{rentalId}/update-vehicle-info/")
    @FormUrlEncoded
    suspend fun updateReservationVehicleInfoGA(
        @Path("rentalId") rentalId: Long,
        @Field("price") amountCents: Int,
        @Field("vehicle_info_id") newVehicleId: Long?,
        @Field("license_plate") plateNumber: String,
        @Field("license_plate_state") plateState: String,
        @Field("access_key") accessKey: String,
        @Field("include") include: String,
        @FieldMap params: Map<String, String>
    ): Response<ReservationResponse>

    /**
     * The SignedInUser type nested in GeofenceEventRequest is serialized as the whole body.
     */
    @POST("v1/reservations/{reservationId}/geofence-events/")
    suspend fun sendGeofenceEvent(
        @Path("reservationId") reservationId: Long,
        @Body payload: SignedInUser
    ): Response<Unit>

    /**
     * The include list sits in the path string, while all reservation details go as form fields
     * built from reservationMap.
     */
    @POST("v1/reservations/reserve/" +
            "?include=facility,partner,facility.amenities_full,facility.images," +
            "facility.license_plate_required,facility.redemption_instructions," +
            "facility.addresses,facility.restrictions,facility.supported_fee_types," +
            "facility.oversize_fee,facility.oversize_description,facility.operator_id," +
            "rating_info,redemption_instructions,restrictions,vehicle,price_breakdown," +
            "access_hours,promo_code,review,next_steps,after_first_month,subscription," +
            "facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print," +
            "monthly_driver_has_access,is_test_reservation")
    @FormUrlEncoded
    suspend fun reserve(
        @FieldMap reservationMap: Map<String, String>
    ): Response<ReservationPurchaseResponse>

    /**
     * A null productType drops product_type from the query, while page_limit is always sent.
     */
    @GET("v1/products/")
    suspend fun getProducts(
        @Query("page_limit") pageLimit: Int,
        @Query("product_type") productType: String?
    ): Response<ProductsOfferResponse>

    @GET("v1/product-recommendations/")
    suspend fun getProductRecommendations(): Response<List<ProductRecommendationResponse>>

    /**
     * Returns a Single of the list itself, so an error status makes the Single fail instead of
     * emitting a Response.
     */
    @GET("v1/users/{id}/facility-commuter-card-eligible/")
    fun getCommuterFacilities(
        @Path("id") userId: Long
    ): Single<List<CommuterFavoriteFacilityResponse>>

    @GET("v1/users/{userId}/favorite-facilities/")
    suspend fun getFavoriteFacilities(
        @Path("userId") userId: Long
    ): Response<FavoriteSpotResponse>

    /**
     * Both fields go in one form, with favorite sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("v1/users/{userId}/favorite-facilities/")
    suspend fun setFavoriteFacility(
        @Path("userId") userId: Long,
        @Field("facility_id") facilityId: Long,
        @Field("favorite") favorite: Boolean
    ): Response<SaveFavoriteSpotResponse>

    /**
     * facilityId is optional; null leaves facility_id out of the query.
     */
    @GET("v1/users/{userId}/reservations/history/statistics/")
    suspend fun getReservationHistoryStatistics(
        @Path("userId") userId: Long,
        @Query("facility_id") facilityId: Long?
    ): ReservationHistoryStatisticsResponse

    @GET("v1/business/users/{userId}/profiles/{profileId}/preferences/")
    suspend fun getExpenseSummaryFrequency(
        @Path("userId") userId: Long,
        @Path("profileId") profileId: Long
    ): ExpenseSummaryFrequencyResponse

    /**
     * Both booleans are always sent, so a caller changing one must pass the current value of the
     * other.
     */
    @PATCH("v1/business/users/{userId}/profiles/{profileId}/preferences/")
    @FormUrlEncoded
    suspend fun updateProfilePreferences(
        @Path("userId") userId: Long,
        @Path("profileId") profileId: Long,
        @Field("weekly_email") weeklyEmailFrequency: Boolean,
        @Field("monthly_email") monthlyEmailFrequency: Boolean
    ): Response<Void>

    @GET("v1/business/users/{userId}/profiles/{profileId}/integrations/")
    suspend fun getIntegrations(
        @Path("userId") userId: Long,
        @Path("profileId") profileId: Long
    ): List<ExpenseManagerResponse>

    /**
     * The body is returned inside the Single, so an error status fails it; the nullable ids must
     * still be set or Retrofit throws.
     */
    @FormUrlEncoded
    @POST("v1/business/users/{userId}/profiles/{profileId}/integrations/")
    fun createIntegration(
        @Path("userId") userId: Long?,
        @Path("profileId") profileId: Long?,
        @Field("integration_type") integrationType: String
    ): Single<IntegrationResponse>

    /**
     * All three path ids are nullable in Kotlin, but a null one makes Retrofit throw when the call
     * is built.
     */
    @DELETE("v1/business/users/{userId}/profiles/{profileId}/integrations/{integration_id}/")
    fun deleteIntegration(
        @Path("userId") userId: Long?,
        @Path("profileId") profileId: Long?,
        @Path("integration_id") id: Long?
    ): Single<Response<Void>>

    // h2 (sign-in, user): endpoints UserRepository calls that no interface declared.

    @GET("v1/users/{userId}/")
    fun getUserById(
        @Path("userId") userId: Long
    ): Single<Response<UserResponse>>

    /**
     * email is always sent as a query, while a null alias or gateways is dropped from it.
     */
    @GET("v1/users/{userId}/credit-cards/")
    suspend fun getCreditCards(
        @Path("userId") userId: Long,
        @Query("alias") alias: String?,
        @Query("email") email: String,
        @Query("gateways") gateways: String?
    ): Response<List<CreditCardResponse>>

    /**
     * Null fields are left out of the form, so only the values given are changed.
     */
    @FormUrlEncoded
    @PATCH("v1/users/{userId}/profiles/{profileId}/")
    suspend fun updateUserProfile(
        @Path("userId") userId: Long?,
        @Path("profileId") profileId: Long?,
        @Field("email") email: String?,
        @Field("nickname") nickname: String?,
        @Field("default_payment_card_id") defaultPaymentCardId: String? = null
    ): UserProfileResponse

    /**
     * Both flags are always sent as true or false text, even when only one of them changes.
     */
    @FormUrlEncoded
    @PATCH("v1/users/{userId}/notification-preferences/{preferenceId}/")
    suspend fun updateNotificationPreferences(
        @Path("userId") userId: Long,
        @Path("preferenceId") preferenceId: Long,
        @Field("is_enabled") isEnabled: Boolean,
        @Field("is_default") isDefault: Boolean
    ): Response<Unit>

    /**
     * Asks for a change of the signed-in user's e-mail; this client sends the user's token.
     */
    @POST("v1/users/{userId}/update-email/")
    suspend fun updateEmail(
        @Path("userId") userId: Long,
        @Body email: EmailUpdateRequest
    ): Response<Unit>
}
