/*
 * Keeps the signed-in user's reservations in an ObjectBox store. It books, fetches, changes and
 * cancels them through two backend APIs, and writes each server answer back to the store. Screens
 * read the store either once, through list queries filtered by status, end time and a
 * ReservationFilter, or through flows that emit again whenever the stored reservations change.
 * Booking runs through CheckoutFlow: it sends the cart, then fetches each purchased rental in
 * turn, and a shared counter in CheckoutCollector emits the result after the last one arrives. A
 * vehicle change goes through VehicleUpdateFlow, which asks the server for the price difference
 * before applying it. Stored reservations are found by rental id rather than by ObjectBox id, and
 * network work runs on the injected dispatcher.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.requests.CheckoutRequest
import com.ixlelix.android.network.responses.CheckoutResponse
import com.ixlelix.android.network.responses.ReservationAvailabilityResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse
import com.ixlelix.extensions.findCreditAmount
import com.ixlelix.model.dto.CheckoutDTO
import app.mapper.toCheckoutDTO
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toReservationAvailabilityDTO
import app.mapper.toReservationDTO
import app.mapper.toReservationEntity
import timber.log.Timber
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.network.requests.AddOn
import com.ixlelix.android.network.requests.ReservationContext
import com.ixlelix.android.network.requests.ReservationProduct
import com.ixlelix.android.network.responses.PurchaseResponse
import com.ixlelix.android.network.responses.RentalDetailResponse
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.datamodel.RateBand
import kotlinx.coroutines.flow.catch
import app.booking.util.logThrowable
import app.model2.ReservationApiException
import app.analytics.EventTracker
import app.api.IxleLixApi
import app.api.IxleLixApi2
import com.google.gson.Gson
import com.ixlelix.android.model.ReservationEntity_
import com.ixlelix.android.model.ReviewPromptEntity
import com.ixlelix.android.model.VideoEntity
import com.ixlelix.android.model.FacilityEntity_
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.network.requests.GeofenceEventRequest
import com.ixlelix.android.network.requests.ReservationUpdateRequest
import com.ixlelix.model.ReservationFilter
import com.ixlelix.model.ReservationFilterType
import com.ixlelix.model.dto.GeofenceEventTypeDTO
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import java.time.LocalDateTime
import com.ixlelix.model.dto.ReservationDTO
import com.ixlelix.model.params.ReservationsRequestParams
import com.ixlelix.repository.ReservationFlow.emitReservations
import app.mapper.toReviewPromptEntity
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.toFlow
import io.objectbox.query.QueryBuilder
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * The signed-in user's reservations: fetched from the backend, kept in the ObjectBox store, and
 * read from there by the screens and use cases.
 */
open class ReservationRepository(
    val secureApi: IxleLixApi,
    private val api: IxleLixApi2,
    val searchRepository: SearchRepository,
    val creditCardRepository: CreditCardRepository,
    val gson: Gson,
    val userRepository: UserRepository,
    val ixlelixAnalytics: EventTracker,
    private val boxStore: BoxStore,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * Box behind every reservation query; entries are looked up by ReservationEntity_.rentalId, so
     * at most one stored copy per rental id is expected (see attachRelationsAndSaveFor).
     */
    private val reservationBox: Box<ReservationEntity> = boxStore.boxFor()
    /**
     * Read only by getFacilityById in this class.
     */
    private val facilityBox: Box<FacilityEntity> = boxStore.boxFor()
    /**
     * Read in assignVehicleToReservationFor, which scans all stored vehicles for a matching
     * vehicleId.
     */
    private val vehicleBox: Box<VehicleEntity> = boxStore.boxFor()


    /**
     * Turns a throwable into an availability result that carries only its message; the message may
     * be null, and then the result has no error text.
     */
    private class ErrorMessageFlow {

        suspend operator fun invoke(
            collector: FlowCollector<ReservationAvailabilityResult>,
            error: Throwable
        ) {
            collector.emit(ReservationAvailabilityResult(errorMessage = error.message))
        }
    }

    /**
     * Applies a vehicle change to the stored reservation with rental id rentalId, either directly
     * at the stored price or after a rate-difference check on the server.
     */
    class VehicleUpdateFlow(
        private val vehicle: VehicleEntity?,
        private val repository: ReservationRepository,
        private val rentalId: Long
    ) {

        suspend operator fun invoke(flowCollector: FlowCollector<ReservationAvailabilityResult>) {
            // With no vehicle this falls back to -1; fetchReservationsForVehicle leaves out
            // non-positive ids, so the check is then made without a vehicle.
            val vehicleId = vehicle?.vehicleInfoId ?: -1L
            val reservation = repository.getReservationByRentalId(rentalId)
            // The server check runs when the rental is not stored, or when it is neither monthly
            // nor partner-disabled for vehicle updates. Monthly or partner-disabled reservations
            // skip the check and are updated at their stored price. Example: a stored monthly
            // reservation priced 9000 goes straight to applyVehicleUpdateFor with 9000.
            if (reservation == null || (!reservation.isMonthly() && !reservation.partnerDisabledVehicleUpdate())) {
                repository.fetchReservationsForVehicle(rentalId, vehicleId).collect(
                    ReservationAvailabilityCollector(repository, flowCollector, reservation, vehicle, rentalId)
                )
            } else {
                flowCollector.emit(repository.applyVehicleUpdateFor(reservation, reservation.price, vehicle))
            }
        }

        /**
         * Receives the rate-difference response for the new vehicle and emits exactly one result:
         * an error, a direct update, or the availability to act on. It emits nothing when the body
         * is empty or the reservation is not stored.
         */
        private class ReservationAvailabilityCollector(
            private val repository: ReservationRepository,
            private val flowCollector: FlowCollector<ReservationAvailabilityResult>,
            private val reservation: ReservationEntity?,
            private val vehicle: VehicleEntity?,
            private val rentalId: Long
        ) : FlowCollector<Response<ReservationAvailabilityResponse>> {
            override suspend fun emit(value: Response<ReservationAvailabilityResponse>) {
                if (!value.isSuccessful()) {
                    // `also` runs even when the parsed message is null, so every unsuccessful
                    // response ends here, emitting a result whose errorMessage may be null.
                    ErrorResponse.parse(repository.gson, value)?.firstMessage().also {
                        Timber.e("Error when updating vehicle. Message from server: %s", it)
                        flowCollector.emit(ReservationAvailabilityResult(errorMessage = it))
                        return
                    }
                }

                // A successful response with an empty body ends the flow without any emission.
                val reservationAvailabilityResult = value.body() ?: return
                // An unavailable slot reports the server's reason as the error message.
                if (reservationAvailabilityResult.isAvailable.not()) {
                    flowCollector.emit(
                        ReservationAvailabilityResult(
                            errorMessage = reservationAvailabilityResult.reason
                        )
                    )
                    return
                }
                // Without a stored reservation there is nothing to update, so no result follows
                // the availability check.
                reservation ?: return
                // When the new price equals the original rental price and the facility has no
                // oversize fee, the change is applied at once. A missing facility counts as having
                // no fee. Example: both prices 1500 with no oversize fee →
                // applyVehicleUpdateFor(reservation, 1500, vehicle).
                if (reservationAvailabilityResult.priceBreakdown.price == reservationAvailabilityResult.originalRental.price && reservation.facility.target?.hasOversizeFee != true) {
                    flowCollector.emit(
                        repository.applyVehicleUpdateFor(
                            reservation,
                            reservationAvailabilityResult.priceBreakdown.price,
                            vehicle
                        )
                    )
                    return
                }

                // Otherwise the vehicle is linked locally first, and the availability is returned
                // with the reservation so the caller can handle the changed price.
                vehicle?.let {
                    repository.assignVehicleToReservationFor(rentalId, it.vehicleId)
                }
                flowCollector.emit(
                    ReservationAvailabilityResult(
                        availability = reservationAvailabilityResult.toReservationAvailabilityDTO(),
                        reservation = reservation
                    )
                )
            }
        }
    }

    /*
     * Attach the facility information to the purchased reservation, update the user's credit for its currency,
     * save the reservation and emit the saved one
     */
    private class ReservationPurchaseFlow(
        private val response: ReservationPurchaseResponse,
        private val entity: FacilityEntity,
        private val extra: String,
        private val repository: ReservationRepository
    ) {

        /**
         * Returns without emitting when the response carries no reservation.
         */
        suspend operator fun invoke(collector: FlowCollector<ReservationEntity>) {
            val reservationEntity = response.reservation?.toReservationDTO()?.toReservationEntity(entity, response, extra) ?: return

            // The user's credit for the reservation's currency is set to the amount found in the
            // response, before the reservation is saved.
            repository.userRepository.updateCredit(reservationEntity.currencyType.type, response.findCreditAmount(reservationEntity.currencyType))
            // Saving replaces any stored copy with the same rental id, and the entity emitted is
            // the saved one.
            val savedReservationEntity = repository.attachRelationsAndSaveFor(reservationEntity)
            collector.emit(savedReservationEntity)
        }
    }

    /* Count the received reservations and, once all reservations of the checkout have arrived,
     * emit the checkout result
     */
    class CheckoutCollector(
        private val counter: Ref.IntRef,
        private val list: List<*>,
        private val collector: FlowCollector<RepositoryResult<CheckoutDTO?>>,
        private val reservationPurchaseResponse: CheckoutResponse,
        private val checkoutRequest: CheckoutRequest,
        private val repository: ReservationRepository,
        private val rentalId: Long
    ) : FlowCollector<ReservationEntity> {

        /**
         * One counter is shared by the collectors of all rentals in a checkout. Each arriving
         * reservation increments it, and only the arrival that brings it to the list size emits.
         * Example: 3 purchases → the first two arrivals return here and the third emits the
         * result. A fetch that fails is caught and logged upstream without reaching this method,
         * so it is not counted.
         */
        override suspend fun emit(value: ReservationEntity) {
            counter.element++
            if (counter.element != list.size) {
                return
            }

            // The external id of the first card in the request; null when the request lists no
            // cards.
            val creditCard = checkoutRequest.payment.cards.firstOrNull()?.cardExternalId
            // CheckoutFlow passes its facilityId into the rentalId field, and isRepeatVisitorFor
            // compares that value with facility ids. The hard-to-find flag comes from the
            // reservation that arrived last.
            val isRepeatVisitor = repository.isRepeatVisitorFor(rentalId, value.isHardToFindFacility())
            val checkoutDTO = reservationPurchaseResponse.toCheckoutDTO(creditCard, isRepeatVisitor)
            collector.emit(RepositoryResult.SuccessResult(checkoutDTO))
        }
    }

    /**
     * Logs the throwable and emits an ErrorResult without a parsed server response.
     */
    private class ErrorLoggingFlow(private val collector: FlowCollector<RepositoryResult<CheckoutDTO?>>) {

        suspend operator fun invoke(error: Throwable) {
            Timber.e(error)
            collector.emit(RepositoryResult.ErrorResult(null))
        }
    }


    /**
     * Wraps any throwable's localized message in an ErrorResponse and rethrows it as
     * ResponseErrorException. Despite the generic return type, handle never returns normally.
     */
    class ErrorResponseHandler {

        suspend fun <T> handle(error: Throwable): T {
            logThrowable(error)
            // The only message in the response is the throwable's localized message, which may be
            // null.
            val errorResponse = ErrorResponse().apply {
                messages = listOf(error.localizedMessage)
            }
            throw ResponseErrorException(errorResponse)
        }
    }

    private class CheckoutFlow(
        private val vehicle:VehicleEntity?,
        private val rate: MonthlyRate?,
        private val rates: List<Rate>,
        private val paymentMethod:PaymentMethod,
        private val repository: ReservationRepository,
        private val facilityId: Long,
        private val startDate: String?,
        private val endDate: String?,
        private val startTime: String?,
        private val endTime: String?,
        private val productLabel: String?,
        private val endsOverride: String?,
        private val eventId: Long?,
        private val eventFlag: Boolean,
        private val priceOverride: Int?,
        private val addOnName: String?,
        private val addOnPrice: Int?,
        private val useCredit: Boolean,
        private val couponCode: String?,
        private val email: String?,
        private val phoneNumber: String?,
        private val currency: String?,
        private val autoRefill: Boolean,
        private val profileId: Long?,
        private val memo: String?,
    ) {

        /**
         * An extension on the collector, so the emits below go to the flow that checkout returns.
         * It emits Empty first, then at most one result.
         */
        suspend fun FlowCollector<RepositoryResult<Any?>>.emitCheckout() {
            // Blank plate number or state is sent as null instead of an empty string.
            val licensePlateNumber = vehicle?.licensePlateNumber?.takeIf { it.isNotBlank() }
            val licensePlateState = vehicle?.licensePlateState?.takeIf { it.isNotBlank() }
            // The plate counts as unknown when there is no vehicle or its number is blank.
            // Example: a plate of "  " gives licensePlateNumber null and licensePlateUnknown true.
            val licensePlateUnknown = vehicle?.licensePlateNumber?.isBlank() ?: true
            val make = vehicle?.make
            val model = vehicle?.model
            // Non-positive ids are sent as null, which marks a vehicle that has no saved profile
            // or info.
            val vehicleId = vehicle?.vehicleId?.takeIf { it > 0L }
            val defaultVehicle = vehicle?.isDefault ?: false
            val vehicleInfoId = vehicle?.vehicleInfoId?.takeIf { it > 0L }

            val checkoutBuilder = CheckoutRequest.Builder()
            // A monthly rate yields a single product; otherwise one product per rate.
            val checkoutProducts = if (rate != null) {
                // The monthly start date is sent as a date without time.
                val epochDateFormatter = DateFormatter.getFormat(DateFormatter.DATE_ONLY)
                // The monthly context takes the start and end from startDate/endDate and the rule
                // id and quote token from the monthly rate. It sets no memo or event fields.
                val reservationContext = ReservationContext(
                    facility = facilityId,
                    starts = startDate,
                    ends = endDate,
                    ruleId = rate.ruleId,
                    monthlyStartDate = rate.startDate?.let { epochDateFormatter.format(it) },
                    licensePlate = licensePlateNumber,
                    licenseState = licensePlateState,
                    licensePlateUnknown = licensePlateUnknown,
                    vehicleMake = make,
                    vehicleModel = model,
                    vehicleProfileId = vehicleId,
                    setVehicleDefault = defaultVehicle,
                    vehicleInfoId = vehicleInfoId,
                    quoteToken = rate.quoteToken
                )
                // One product priced at the monthly rate's total initial price.
                listOf(
                    ReservationProduct(
                        reservationContext = reservationContext,
                        price = rate.totalInitialPrice(),
                        currency = currency
                    )
                )
            } else {
                // Each rate becomes its own product, so a cart of N rates yields N reservations in
                // the checkout response.
                rates.map { apiRate ->
                    val eventParking = apiRate.isEventRate() || eventId != null
                    // An explicit end overrides the rate's own end.
                    val ends = endsOverride ?: apiRate.ends
                    // A product counts as event parking when the rate is an event rate or any
                    // event id was given.
                    val reservationContext = ReservationContext(
                        facility = facilityId,
                        starts = apiRate.starts,
                        ends = ends,
                        ruleGroupId = apiRate.ruleGroupId,
                        memo = memo,
                        licensePlate = licensePlateNumber,
                        licenseState = licensePlateState,
                        licensePlateUnknown = licensePlateUnknown,
                        vehicleMake = make,
                        vehicleModel = model,
                        vehicleProfileId = vehicleId,
                        setVehicleDefault = defaultVehicle,
                        vehicleInfoId = vehicleInfoId,
                        isEventRate = eventParking,
                        eventId = eventId,
                        quoteToken = apiRate.quoteToken
                    )
                    // An add-on is attached only when both name and price are given, and the same
                    // add-on goes on every product.
                    val addons =
                        addOnName?.let { name ->
                            addOnPrice?.let { price -> listOf(AddOn(name, price)) }
                        }
                    // A price override replaces the price of every product, not only the first.
                    val priceOrOverride = priceOverride ?: apiRate.price
                    ReservationProduct(
                        reservationContext = reservationContext,
                        price = priceOrOverride,
                        currency = currency,
                        addOns = addons
                    )
                }
            }
            val paymentParams = mutableMapOf<String, String>()
            // The payment method writes its own request fields into the map, which is sent as a
            // single-entry payment list.
            paymentMethod.fillRequestParams(paymentParams)
            checkoutBuilder.apply {
                useIxleLixCredit = useCredit
                paymentToken = couponCode
                paymentList = listOf(paymentParams)
                phoneNumber = this@CheckoutFlow.phoneNumber
                cart = checkoutProducts
                // The total is the sum of product prices plus their add-on prices. Example: rates
                // of 1000 and 1200 with a 300 add-on → 1000 + 300 + 1200 + 300 = 2800.
                totalPrice = checkoutProducts.sumOf { it.price + (it.addOns?.sumOf { addOn -> addOn.price } ?: 0) }
                email = this@CheckoutFlow.email
                // The product label is sent in the mixpanelId field.
                mixpanelId = productLabel
                currency = this@CheckoutFlow.currency
                autoRefill = this@CheckoutFlow.autoRefill
                profileId = this@CheckoutFlow.profileId
            }
            // Empty is emitted before the request, so collectors hear from the flow before the
            // network answers.
            emit(RepositoryResult.Empty)
            val params = CheckoutRequest.create(checkoutBuilder)
            val response = repository.secureApi.checkout(params)
            // A refused checkout emits the parsed server error and fetches nothing.
            if (!response.isSuccessful) {
                val errorResponse = ErrorResponse.parse(repository.gson, response)
                emit(RepositoryResult.ErrorResult(errorResponse))
            } else {
                // A successful response with an empty body emits nothing beyond Empty.
                response.body()?.let { checkoutResponse: CheckoutResponse ->
                    val rentalDetails: List<RentalDetailResponse> =
                        checkoutResponse.purchases.map { purchase: PurchaseResponse -> purchase.detail }
                    // A single counter for the whole checkout, shared by every CheckoutCollector
                    // created below.
                    val counter = Ref.IntRef()
                    // The fetches run one after another, because each collect suspends until that
                    // rental's fetch completes.
                    rentalDetails.forEach { detailResponse ->
                        val accessKey = checkoutResponse.accessKey
                        // Every rental is fetched with the access key from the checkout response,
                        // not a stored one.
                        repository.fetchReservation(detailResponse.rentalId, accessKey)
                            .catch { throwable -> logThrowable(throwable) }
                            .collect(
                                CheckoutCollector(
                                    counter,
                                    rentalDetails,
                                    this,
                                    checkoutResponse,
                                    params,
                                    repository,
                                    facilityId
                                )
                            )
                    }
                }
            }
        }
    }


    /** The add-ons (parked car protection) offered with a stay at [rate], as v1/oip/item-add-ons/available answers them. */
    suspend fun getAddOnOffers(facilityId: Long, rate: Rate, vehicle: VehicleEntity?, eventId: Long?): List<com.ixlelix.model.dto.AddOnItemDTO> {
        // The request is typed "rental" and built from the rate's times and rule group.
        // Non-positive vehicle ids are left out, and the event flag is set as in checkout.
        val request = com.ixlelix.android.network.requests.ParkedCarProtectRequest.build {
            type = "rental"
            itemContext = com.ixlelix.android.network.requests.ItemContext(
                facilityId, rate.starts, rate.ends, ruleGroupId = rate.ruleGroupId,
                vehicleProfileId = vehicle?.vehicleId?.takeIf { it > 0 }, vehicleInfoId = vehicle?.vehicleInfoId?.takeIf { it > 0 },
                isEventRate = rate.isEventRate() || eventId != null, eventId = eventId
            )
        }
        // A refused or empty answer gives an empty list, so a failure here shows as no offers
        // rather than as an error.
        val offers = secureApi.getAvailableInsurance(request).body()?.addOnItems.orEmpty()
        // Only car-protection items are kept; other add-on types are dropped.
        return offers.filter { it.type == com.ixlelix.android.network.responses.AddOnItemResponse.CAR_PROTECTION_TYPE }.map {
            com.ixlelix.model.dto.AddOnItemDTO(it.type, it.price, it.sku, with(it.context) {
                // The phone number is always set to an empty string here.
                com.ixlelix.model.dto.ContextDTO(theftDeductible, theftCoverage, damageCoverage, damageDeductible, currency, faqLink,
                    claimLink, termsAndConditionsLink, phoneNumber = "", reservationType = reservationType)
            })
        }
    }

    /**
     * Rental id is the key that almost every lookup in this class uses; the first stored match is
     * returned.
     */
    fun getReservationByRentalId(rentalId: Long): ReservationEntity? =
        reservationBox.query(ReservationEntity_.rentalId.equal(rentalId)).build().findFirst()

    fun getFacilityById(facilityId: Long): FacilityEntity? =
        facilityBox.query(FacilityEntity_.facilityId.equal(facilityId)).build().findFirst()

    /**
     * Unknown rental ids give an empty list; otherwise the videos are copied into a new list.
     */
    fun getReservationVideos(reservationId: Long): List<VideoEntity> =
        getReservationByRentalId(reservationId)?.videos?.toList() ?: emptyList()

    /**
     * Every stored reservation, of any status, ordered by start time ascending.
     */
    private fun allReservations(): List<ReservationEntity> =
        reservationBox.query().order(ReservationEntity_.startTime).build().find()

    /**
     * Valid reservations that have not ended yet, current ones first; a new list is emitted
     * whenever the stored reservations change.
     */
    fun observeUpcomingReservations(): Flow<List<ReservationEntity>> =
        reservationBox.query().order(ReservationEntity_.startTime).build().subscribe().toFlow()
            .map { reservations -> reservations.filter { it.isUpcomingOrCurrent() } }

    /**
     * Emits every stored reservation, latest start first; no status filter is applied here.
     */
    fun observeInvalidReservations(): Flow<List<ReservationEntity>> =
        reservationBox.query().order(ReservationEntity_.startTime, QueryBuilder.DESCENDING).build().subscribe().toFlow()

    /**
     * Past reservations that were not cancelled, the latest one per facility, latest first.
     */
    fun observeUniqueFacilities(): Flow<List<ReservationEntity>> =
        reservationBox.query().order(ReservationEntity_.startTime, QueryBuilder.DESCENDING).build().subscribe().toFlow()
            .map { reservations ->
                reservations.filter { it.endTime.before(Date()) && !it.isCancelledOrRefunded() }.distinctBy { it.facility.targetId }
            }

    /**
     * The filters to offer: the admin ones (real / test) once a test reservation is stored, the
     * regular ones (personal / business) otherwise; a new value whenever the stored reservations change.
     */
    fun observeTestReservations(): Flow<ReservationFilterType> =
        reservationBox.query().build().subscribe().toFlow()
            .map { reservations ->
                if (reservations.any { it.isTestReservation }) ReservationFilterType.Admin() else ReservationFilterType.Regular()
            }

    /**
     * Start time is not checked, so reservations already under way and ones yet to start both
     * count.
     */
    private fun ReservationEntity.isUpcomingOrCurrent() =
        reservationStatus == ReservationEntity.ReservationStatus.VALID && endTime.after(Date())

    fun getCurrentReservations(): List<ReservationEntity> = allReservations().filter { it.isUpcomingOrCurrent() }

    /**
     * Active means one of those has already started.
     */
    fun hasActiveReservation(): Boolean = getCurrentReservations().any { it.startTime.before(Date()) }

    fun hasUpcomingReservations(): Boolean = getCurrentReservations().isNotEmpty()

    fun hasNoReservations(): Boolean = reservationBox.isEmpty

    /**
     * The reservation that started last, current or past.
     */
    fun getLatestReservation(): ReservationEntity? =
        reservationBox.query().order(ReservationEntity_.startTime, QueryBuilder.DESCENDING).build().findFirst()

    fun getRecentReservationForRenter(renterId: Long): ReservationEntity? =
        reservationBox.query(ReservationEntity_.renterId.equal(renterId))
            .order(ReservationEntity_.startTime, QueryBuilder.DESCENDING).build().findFirst()

    /**
     * The index-th of the current and upcoming reservations; with fetchFirst the first one when
     * the index is past the end.
     */
    fun findNextReservation(index: Int, fetchFirst: Boolean): ReservationEntity? {
        // getOrNull also returns null for a negative index. Example: with 3 current reservations,
        // index 5 gives the first one when fetchFirst is true and null when it is false.
        val reservations = getCurrentReservations()
        return reservations.getOrNull(index) ?: if (fetchFirst) reservations.firstOrNull() else null
    }

    fun hasOverlappingReservation(facilityId: Long, start: Date, end: Date): Boolean =
        getCurrentReservations().any {
            // The intervals are compared strictly. Example: stored 10:00–12:00 and requested
            // 12:00–14:00 → the stored end is not after 12:00, so there is no overlap.
            it.facility.target?.facilityId == facilityId && it.startTime.before(end) && it.endTime.after(start)
        }

    private fun List<ReservationEntity>.filterBy(filter: ReservationFilter) = filter { reservation ->
        when (filter) {
            // ALL keeps everything; the other cases split on the business flag or the test flag.
            ReservationFilter.ALL -> true
            ReservationFilter.PERSONAL -> !reservation.isBusinessRental
            ReservationFilter.BUSINESS -> reservation.isBusinessRental
            ReservationFilter.REAL -> !reservation.isTestReservation
            ReservationFilter.TEST -> reservation.isTestReservation
        }
    }

    /**
     * The cancelled tab's reservations: cancelled or refunded ones.
     */
    fun getInvalidReservations(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationEntity> =
        (reservations ?: allReservations()).filterBy(filter).filter { it.isCancelledOrRefunded() }

    /**
     * Any cancellable reservation is included whatever its status or end time.
     */
    fun getRecentOrActiveReservations(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationEntity> =
        (reservations ?: allReservations()).filterBy(filter).filter { it.isUpcomingOrCurrent() || it.isCancellable }

    /**
     * A reservation whose vehicle is unset counts as incomplete, because a null target fails the
     * `!= false` test.
     */
    fun getReservationsRequiringVehicleInfo(
        reservationFilter: ReservationFilter,
        allReservations: List<ReservationEntity>?
    ): List<ReservationEntity> =
        getRecentOrActiveReservations(reservationFilter, allReservations)
            .filter { it.canUpdateReservation && it.vehicle.target?.vehicleDetailsInComplete != false }

    /**
     * Valid and integration-pending reservations that have not ended yet.
     */
    fun getActiveAndPendingReservations(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationEntity> =
        (reservations ?: allReservations()).filterBy(filter).filter {
            (it.reservationStatus == ReservationEntity.ReservationStatus.VALID ||
                it.reservationStatus == ReservationEntity.ReservationStatus.INTEGRATION_PENDING) && it.endTime.after(Date())
        }

    /**
     * Valid reservations that have ended, latest first (the past tab's, as ReservationsRequestParams.forPast asks them).
     */
    fun getUpcomingMobileReservations(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationEntity> =
        (reservations ?: allReservations()).filterBy(filter)
            .filter { it.reservationStatus == ReservationEntity.ReservationStatus.VALID && it.endTime.before(Date()) }.sortedByDescending { it.startTime }

    /**
     * The price difference for moving the reservation to the given times; a refused request
     * throws RepositoryException with the server's message, an empty answer GenericRepositoryException.
     */
    fun updateReservationTimes(rentalId: Long, from: Calendar?, to: Calendar?, screen: EventTracker.ScreenName?): Flow<ReservationAvailabilityDTO> = flow {
        // Only the new start and end go into the rate-difference request.
        val params = ReservationsRequestParams.forRateDiff(startDate = from, endDate = to).toMap()
        // With no stored copy, the request is sent with an empty access key.
        val response = secureApi.getRateDiff(rentalId, getReservationByRentalId(rentalId)?.accessKey ?: "", params)
        // An unparseable error body gives an empty message.
        if (!response.isSuccessful) throw RepositoryException(ErrorResponse.parse(gson, response)?.firstMessage() ?: "")
        emit(response.body()?.toReservationAvailabilityDTO() ?: throw GenericRepositoryException())
    }.flowOn(coroutineDispatcher)

    /**
     * The reservation's rate band from its rate at its own times: where the band ends (UTC, the
     * timer's format) and its price; a refused or empty answer gives null.
     */
    fun getReservationRate(rentalId: Long): Flow<RateBand?> = flow {
        // No parameters means the rate at the reservation's own times. A network or parse failure
        // is caught below, and null is emitted instead.
        val response = secureApi.getRateDiff(rentalId, getReservationByRentalId(rentalId)?.accessKey ?: "", emptyMap())
        // A body that comes with an unsuccessful response is ignored.
        val body = response.body()?.takeIf { response.isSuccessful }
        emit(body?.let {
            // The band end is parsed from the API's date-time-with-zone form and written back in
            // UTC with seconds.
            val ends = DateFormatter.getFormat(DateFormatter.DATE_TIME_TIMEZONE).parse(it.ends)
            RateBand(DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_SECONDS_TIMEZONE, TimeZone.getTimeZone("UTC")).format(ends),
                it.priceBreakdown.price, it.priceBreakdown.currencyType)
        })
    }.catch { emit(null) }.flowOn(coroutineDispatcher)

    /**
     * The availability and price difference for the reservation with the given request
     * parameters; a refused request throws RepositoryException with the server's message, an empty
     * answer gives null.
     */
    suspend fun checkAvailability(rentalId: Long, accessKey: String, params: Map<String, String>): ReservationAvailabilityDTO? =
        withContext(coroutineDispatcher) {
            val response = secureApi.getRateDiff(rentalId, accessKey, params)
            // Same error rule as updateReservationTimes; here an empty body returns null instead
            // of throwing.
            if (!response.isSuccessful) throw RepositoryException(ErrorResponse.parse(gson, response)?.firstMessage() ?: "")
            response.body()?.toReservationAvailabilityDTO()
        }

    /** True when the updated times are the reservation's own, so [reservation] would change nothing. */
    fun fetchRateDiff(
        reservation: ReservationAvailabilityDTO,
        originalStart: LocalDateTime,
        originalEnd: LocalDateTime,
        updatedStart: LocalDateTime,
        updatedEnd: LocalDateTime,
    ): Boolean = originalStart == updatedStart && originalEnd == updatedEnd

    /*
     * Saves the reservation under its rental id (replacing a stored copy) together with its
     * related objects, and returns the saved entity.
     */
    suspend fun attachRelationsAndSaveFor(reservation: ReservationEntity): ReservationEntity =
        withContext(coroutineDispatcher) {
            // The stored ObjectBox id is reused, so put replaces the existing copy instead of
            // inserting a second one for the same rental.
            getReservationByRentalId(reservation.rentalId)?.let { stored -> reservation.id = stored.id }
            // Attaching binds the entity to the box so its relations can be written along with it
            // by the put below.
            reservationBox.attach(reservation)
            reservationBox.put(reservation)
            reservation
        }

    /*
     * Builds the reservation entity from the DTO, with its facility from the store or the search,
     * and saves it.
     */
    fun saveReservation(reservation: ReservationDTO): Flow<ReservationEntity> = flow {
        emitReservations(reservation, this@ReservationRepository)
    }

    fun fetchReservation(rentalId: Long, accessKey: String?): Flow<ReservationEntity> = flow {
        // The access key given wins, then the stored one, then an empty string.
        val key = accessKey ?: getReservationByRentalId(rentalId)?.accessKey ?: ""
        // Errors from the request are not caught here and reach the collector.
        val dto = secureApi.getReservation(rentalId, key).toReservationDTO()
        emitAll(saveReservation(dto))
    }.flowOn(coroutineDispatcher)

    /**
     * Extends the reservation with the request values (new times, price, payment) and saves the
     * reservation the server returns; a refused extension throws ReservationApiException.
     */
    fun refreshReservation(rentalId: Long, accessKey: String?, params: ReservationsRequestParams?): Flow<ReservationEntity> = flow {
        // The stored copy supplies the fallback access key and the facility for the saved result.
        val stored = getReservationByRentalId(rentalId)
        val response = secureApi.extendReservation(rentalId, accessKey ?: stored?.accessKey ?: "", params?.toMap() ?: emptyMap())
        val body = response.body()
        // Both a refused answer and a successful one with an empty body throw.
        if (!response.isSuccessful || body == null) throw ReservationApiException(ErrorResponse.parse(gson, response))
        val facility = stored?.facility?.target
        // With a stored facility, the purchase flow also updates the user's credit. Without one,
        // the reservation is only saved through saveReservation.
        if (facility != null) {
            ReservationPurchaseFlow(body, facility, "", this@ReservationRepository)(this)
        } else {
            body.reservation?.let { emitAll(saveReservation(it.toReservationDTO())) }
        }
    }.flowOn(coroutineDispatcher)

    /**
     * Fetches the user's reservations with the given query (all reservations when none) and saves
     * each; the saved entities are emitted as one list.
     */
    fun fetchReservations(userId: Long, filters: Map<String, String>?): Flow<List<ReservationEntity>> =
        ReservationTransformFlow(
            flow { emit(secureApi.getReservations(userId, filters ?: ReservationsRequestParams.forAll().toMap())) },
            this
        ).filterNotNull().flowOn(coroutineDispatcher)

    /**
     * loadingState is posted true after each list is emitted; postValue lets this run off the main
     * thread. Null filters mean all reservations.
     */
    fun syncReservationsWithApiDefaults(): Flow<List<ReservationEntity>> =
        fetchReservations(userRepository.getUserId(), null).onEach { loadingState.postValue(true) }

    /**
     * Called once a user has signed in: the reservations held for that user replace the stored
     * ones.
     */
    suspend fun syncUserReservations(authToken: String, user: UserEntity) {
        // The auth token from sign-in is passed explicitly to the second API instead of going
        // through the signed-in client.
        val response = api.getUserReservations(authToken, user.userId, ReservationsRequestParams.forAll().toMap())
        // Collected only for its side effects; the emitted lists are dropped.
        ReservationTransformFlow(flowOf(response), this).collect()
    }

    fun fetchReservationsForVehicle(rentalId: Long, vehicleId: Long): Flow<Response<ReservationAvailabilityResponse>> = flow {
        val reservation = getReservationByRentalId(rentalId)
        // A non-positive vehicle id is left out of the rate-difference request.
        val params = ReservationsRequestParams.forRateDiff(vehicleInfoId = vehicleId.takeIf { it > 0L }).toMap()
        emit(secureApi.getRateDiff(rentalId, reservation?.accessKey ?: "", params))
    }

    fun assignVehicleToReservationFor(rentalId: Long, vehicleId: Long) {
        // Nothing changes when the rental or the vehicle is not stored.
        val reservation = getReservationByRentalId(rentalId) ?: return
        // The elvis return sits on the assigned value, so an unknown vehicleId leaves the current
        // vehicle in place rather than clearing it.
        reservation.vehicle.target = vehicleBox.all.firstOrNull { it.vehicleId == vehicleId } ?: return
        reservationBox.put(reservation)
    }

    /**
     * Sends the vehicle change at the given price and saves the reservation the server returns.
     */
    suspend fun applyVehicleUpdateFor(reservation: ReservationEntity, price: Int, vehicle: VehicleEntity?): ReservationAvailabilityResult {
        // The include value is taken from the "include" entry of the all-reservations parameters.
        // Non-positive vehicle info ids are sent as null, and missing plate fields as empty
        // strings.
        val response = secureApi.updateReservationVehicleInfoGA(
            reservation.rentalId, price, vehicle?.vehicleInfoId?.takeIf { it > 0L },
            vehicle?.licensePlateNumber ?: "", vehicle?.licensePlateState ?: "", reservation.accessKey,
            ReservationsRequestParams.forAll().toMap()["include"] ?: "", emptyMap()
        )
        // A refused update returns the server's first message, which may be null.
        if (!response.isSuccessful) {
            return ReservationAvailabilityResult(errorMessage = ErrorResponse.parse(gson, response)?.firstMessage())
        }
        // If the body is empty or nothing is saved, the reservation passed in is returned
        // unchanged.
        val saved = response.body()?.let { saveReservation(it.toReservationDTO()).firstOrNull() }
        return ReservationAvailabilityResult(reservation = saved ?: reservation)
    }

    /**
     * Sends the vehicle change with the payment method's and the extra fields, then saves and
     * emits the reservation the server returns; a refused change throws ReservationApiException.
     */
    fun updateReservationVehicle(
        rentalId: Long, price: Int, vehicleInfoId: Long, licensePlate: String, licensePlateState: String,
        userId: Long, paymentMethod: PaymentMethod?, extra: Map<String, PaymentMethod.Custom.FieldInfo>
    ): Flow<ReservationEntity> = flow {
        val params = mutableMapOf<String, String>()
        paymentMethod?.fillRequestParams(params)
        // Extra fields are written after the payment method's fields, so an extra with the same
        // name replaces the payment value.
        extra.forEach { (name, field) -> params[name] = field.value }
        val response = secureApi.updateReservationVehicleInfoGA(
            rentalId, price, vehicleInfoId.takeIf { it > 0L }, licensePlate, licensePlateState,
            getReservationByRentalId(rentalId)?.accessKey ?: "", ReservationsRequestParams.forAll().toMap()["include"] ?: "", params
        )
        val body = response.body()
        if (!response.isSuccessful || body == null) throw ReservationApiException(ErrorResponse.parse(gson, response))
        emitAll(saveReservation(body.toReservationDTO()))
    }.flowOn(coroutineDispatcher)

    fun saveVehicleChanges(rentalId: Long, vehicle: VehicleEntity?): Flow<ReservationAvailabilityResult> = flow {
        // The flow's own collector is passed in, so VehicleUpdateFlow emits straight into this
        // flow.
        VehicleUpdateFlow(vehicle, this@ReservationRepository, rentalId)(this)
    }

    /**
     * The stored reservations counted include ones just saved. Example: two stored reservations at
     * the facility, which is hard to find → true; one → false.
     */
    fun isRepeatVisitorFor(facilityId: Long, isHardToFindFacility: Boolean): Boolean =
        isHardToFindFacility && allReservations().count { it.facility.target?.facilityId == facilityId } > 1

    /**
     * Books the cart at the checkout endpoint, then fetches and saves each purchased reservation;
     * emits Empty first, then the checkout result or the error.
     */
    fun checkout(
        vehicle: VehicleEntity?, rate: MonthlyRate?, rates: List<Rate>, paymentMethod: PaymentMethod, facilityId: Long,
        startDate: String?, endDate: String?, startTime: String?, endTime: String?, productLabel: String?,
        endsOverride: String?, eventId: Long?, eventFlag: Boolean, priceOverride: Int?, addOnName: String?, addOnPrice: Int?,
        useCredit: Boolean, couponCode: String?, email: String?, phoneNumber: String?, currency: String?,
        autoRefill: Boolean, profileId: Long?, memo: String? = null
    ): Flow<RepositoryResult<Any?>> = flow {
        // A new CheckoutFlow is built for each collection, and emitCheckout runs with this flow's
        // collector as its receiver.
        with(
            CheckoutFlow(
                vehicle, rate, rates, paymentMethod, this@ReservationRepository, facilityId, startDate, endDate,
                startTime, endTime, productLabel, endsOverride, eventId, eventFlag, priceOverride, addOnName, addOnPrice,
                useCredit, couponCode, email, phoneNumber, currency, autoRefill, profileId, memo
            )
        ) { emitCheckout() }
    }.flowOn(coroutineDispatcher)

    /**
     * Reserves at the facility with the given form values and saves the reservation bought.
     */
    fun createReservationDefaults(facility: FacilityEntity, params: Map<String, String>): Flow<ReservationPurchaseResponse?> = flow {
        val response = secureApi.reserve(params)
        // A refused reservation throws before anything is saved.
        if (!response.isSuccessful) throw ResponseErrorException(ErrorResponse.parse(gson, response))
        val purchase = response.body()
        // The purchase flow saves the reservation and updates credit, but its no-op collector
        // drops the saved entity; the raw response is emitted instead, and null when the body is
        // empty.
        purchase?.let { ReservationPurchaseFlow(it, facility, "", this@ReservationRepository)(FlowCollector { }) }
        emit(purchase)
    }.flowOn(coroutineDispatcher)

    suspend fun sendGeofenceEvent(rentalId: Long, event: GeofenceEventTypeDTO): RepositoryResult<Unit> {
        // Any event other than ENTERED is sent as EXITED.
        val eventType = if (event == GeofenceEventTypeDTO.ENTERED) GeofenceEventRequest.EventType.ENTERED else GeofenceEventRequest.EventType.EXITED
        val response = try {
            secureApi.sendGeofenceEvent(rentalId, GeofenceEventRequest.SignedInUser(eventType))
        } catch (e: Exception) {
            // A thrown request gives an error without a parsed server response.
            return RepositoryResult.ErrorResult(null)
        }
        return if (response.isSuccessful) RepositoryResult.SuccessResult(Unit) else RepositoryResult.ErrorResult(ErrorResponse.parse(gson, response))
    }

    fun getReviewPrompts(): Flow<RepositoryResult<Map<String, List<ReviewPromptEntity>>>> = flow {
        // Empty is emitted before the request is sent.
        emit(RepositoryResult.Empty)
        val response = secureApi.getReviewPrompts()
        val prompts = response.body()
        // A refused answer and an empty body are both reported with whatever error body can be
        // parsed.
        if (!response.isSuccessful || prompts == null) {
            emit(RepositoryResult.ErrorResult(ErrorResponse.parse(gson, response)))
        } else {
            // Prompts are keyed by star rating, "1" to "5".
            emit(RepositoryResult.SuccessResult(mapOf(
                "1" to prompts.oneStar.map { it.toReviewPromptEntity() },
                "2" to prompts.twoStar.map { it.toReviewPromptEntity() },
                "3" to prompts.threeStar.map { it.toReviewPromptEntity() },
                "4" to prompts.fourStar.map { it.toReviewPromptEntity() },
                "5" to prompts.fiveStar.map { it.toReviewPromptEntity() }
            )))
        }
    }.flowOn(coroutineDispatcher)

    /**
     * Stores the review given to the reservation.
     */
    fun submitReview(reservationId: Long, rating: Int, comment: String?, prompts: List<ReviewPromptEntity>?) {
        val reservation = getReservationByRentalId(reservationId) ?: return
        // The copy takes over the original's relations, so the vehicle and facility links are
        // kept.
        val reviewed = reservation.copy(rating = rating.toFloat(), reviewComment = comment, isReviewed = true)
            .copyRelationshipsFrom(reservation)
        // Given prompts replace the copied ones; null keeps those already linked.
        prompts?.let { reviewed.reviewPrompts.clear(); reviewed.reviewPrompts.addAll(it) }
        reservationBox.put(reviewed)
    }

    /**
     * Closes the review window of the reservation now (or reopens none when expired is false).
     */
    fun markReservationExpired(reservationId: Long, expired: Boolean) {
        val reservation = getReservationByRentalId(reservationId) ?: return
        // With expired false the reservation is saved unchanged, so any existing expiration date
        // stays.
        if (expired) reservation.reviewExpirationDate = Date()
        reservationBox.put(reservation)
    }

    fun updateMonthlyDriverAccess(reservationId: Long, hasAccess: Boolean): Flow<RepositoryResult<Any?>> = flow {
        emit(RepositoryResult.Empty)
        // Without a stored copy the request is still sent, with a null access key, and nothing is
        // saved locally.
        val reservation = getReservationByRentalId(reservationId)
        val response = secureApi.updateMonthlyReservation(reservationId, ReservationUpdateRequest(hasAccess, reservation?.accessKey))
        if (response.isSuccessful) {
            // The stored access flag is changed only after the server accepts the change.
            reservation?.let { reservationBox.put(it.copy(monthlyDriverHasAccess = hasAccess).copyRelationshipsFrom(it)) }
            emit(RepositoryResult.SuccessResult(response.body()))
        } else {
            emit(RepositoryResult.ErrorResult(ErrorResponse.parse(gson, response)))
        }
    }.flowOn(coroutineDispatcher)

    fun setDefaultCard(subscriptionId: Int, cardExternalId: String): Flow<RepositoryResult<Unit?>> = flow {
        emit(RepositoryResult.Empty)
        val response = secureApi.updateSubscriptionCard(subscriptionId, cardExternalId)
        // Emits Empty and then the success or the parsed error, in that order.
        emit(if (response.isSuccessful) RepositoryResult.SuccessResult(response.body()) else RepositoryResult.ErrorResult(ErrorResponse.parse(gson, response)))
    }.flowOn(coroutineDispatcher)

    fun getCancelEligibility(reservationId: Long, accessKey: String?) = flow {
        // The access key given wins, then the stored one, then an empty string.
        val response = secureApi.getRefundEligibility(reservationId, accessKey ?: getReservationByRentalId(reservationId)?.accessKey ?: "")
        // A refused check throws ServerErrorException; a successful empty body emits null.
        if (!response.isSuccessful) throw ServerErrorException(ErrorResponse.parse(gson, response))
        emit(response.body())
    }.flowOn(coroutineDispatcher)

    /**
     * Changes the status in the store only; returns null when the rental is not stored.
     */
    private fun markCancelled(rentalId: Long): ReservationEntity? {
        val reservation = getReservationByRentalId(rentalId) ?: return null
        reservation.reservationStatus = ReservationEntity.ReservationStatus.CANCELLED
        reservationBox.put(reservation)
        return reservation
    }

    /**
     * Cancels the reservation with the given reason; the stored copy is marked cancelled.
     */
    fun cancelReservation(rentalId: Long, reason: String, refundAsCredit: Boolean?): Single<ReservationEntity> {
        val accessKey = getReservationByRentalId(rentalId)?.accessKey ?: ""
        // The stored copy is marked cancelled only after the server accepts the cancellation; a
        // refusal throws and leaves it as it was.
        return secureApi.cancelReservation(rentalId, reason, refundAsCredit, accessKey).map { response ->
            if (!response.isSuccessful) throw ResponseErrorException(ErrorResponse.parse(gson, response))
            markCancelled(rentalId)
        }
    }

    fun cancelSubscriptionReservation(rentalId: Long): Single<ReservationEntity> {
        // A rental that is not stored sends subscription id 0.
        val subscriptionId = getReservationByRentalId(rentalId)?.subscriptionId ?: 0
        return secureApi.cancelSubscription(subscriptionId, "").map { response ->
            if (!response.isSuccessful) throw ResponseErrorException(ErrorResponse.parse(gson, response))
            markCancelled(rentalId)
        }
    }

    // car app: raised when a sync has saved the user's reservations; the car home screen reloads on it
    val loadingState = androidx.lifecycle.MutableLiveData(false)
}
