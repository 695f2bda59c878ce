package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.requests.AddOn
import com.ixlelix.android.network.requests.CheckoutRequest
import com.ixlelix.android.network.requests.ReservationContext
import com.ixlelix.android.network.requests.ReservationProduct
import com.ixlelix.android.network.responses.CheckoutResponse
import com.ixlelix.android.network.responses.PurchaseResponse
import com.ixlelix.android.network.responses.RentalDetailResponse
import com.ixlelix.android.utility.DateFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import util.logThrowable

class ReservationRepository {

    class ErrorResponseHandler {

        /**
         * Never returns normally; the generic T lets callers use it in any expression position,
         * and the logged error always surfaces as a ResponseErrorException carrying its localized
         * message.
         */
        suspend fun <T> handle(error: Throwable): T {
            logThrowable(error)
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
        private val zoneId: String?,
        private val eventId: Long?,
        private val eventFlag: Boolean,
        private val priceOverride: Int?,
        private val addOnName: String?,
        private val addOnPrice: Int?,
        private val saveCardFlag: Boolean,
        private val couponCode: String?,
        private val email: String?,
        private val phoneNumber: String?,
        private val deviceId: String?,
        private val autoRefill: Boolean,
        private val profileId: Long?,
    ) {

        suspend fun FlowCollector<RepositoryResult<Any>>.emitCheckout() {
            val licensePlateNumber = vehicle?.licensePlateNumber?.takeIf { it.isNotBlank() }
            val licensePlateState = vehicle?.licensePlateState?.takeIf { it.isNotBlank() }
            // True when there is no vehicle or its plate number is blank, so a missing vehicle
            // reads the same as a blank plate.
            val description = vehicle?.licensePlateNumber?.isBlank() ?: true
            val make = vehicle?.make
            val model = vehicle?.model
            // Non-positive ids are sent as null, so an unsaved vehicle carries no id; the same
            // holds for vehicleInfoId below.
            val vehicleId = vehicle?.vehicleId?.takeIf { it > 0L }
            val defaultVehicle = vehicle?.isDefault ?: false
            val vehicleInfoId = vehicle?.vehicleInfoId?.takeIf { it > 0L }

            val checkoutBuilder = CheckoutRequest.Builder()
            // A monthly rate yields a single product; otherwise one product per rate.
            val checkoutProducts = if (rate != null) {
                val epochDateFormatter = DateFormatter.getFormat(12)
                val reservationContext = ReservationContext(
                    facility_id = facilityId,
                    begins = startDate,
                    expires = endDate,
                    zone_id = startTime,
                    quote_token = rate.ruleId,
                    rate_id = rate.startDate?.let { epochDateFormatter.format(it) },
                    reserved_products = endTime,
                    license_plate_number = licensePlateNumber,
                    license_plate_state = licensePlateState,
                    description = description,
                    vehicle_make = make,
                    vehicle_model = model,
                    vehicle_id = vehicleId,
                    make_default_vehicle = defaultVehicle,
                    vehicle_info_id = vehicleInfoId,
                    available_quote_token = rate.quoteToken
                )
                listOf(
                    ReservationProduct(
                        reservation_context = reservationContext,
                        price = rate.totalInitialPrice(),
                        product_group_label = productLabel
                    )
                )
            } else {
                rates.map { apiRate ->
                    val eventParking = apiRate.isEventRate || eventId != null
                    // An explicit end overrides the rate's own end.
                    val ends = zoneId ?: apiRate.ends
                    val reservationContext = ReservationContext(
                        facility_id = facilityId,
                        starts = apiRate.starts,
                        ends = ends,
                        rule_group_id = apiRate.ruleGroupId,
                        begins = startDate,
                        expires = endDate,
                        zone_id = startTime,
                        event = eventFlag,
                        license_plate_number = licensePlateNumber,
                        license_plate_state = licensePlateState,
                        description = description,
                        vehicle_make = make,
                        vehicle_model = model,
                        vehicle_id = vehicleId,
                        make_default_vehicle = defaultVehicle,
                        vehicle_info_id = vehicleInfoId,
                        is_event_parking = eventParking,
                        event_id = eventId,
                        available_quote_token = apiRate.quoteToken
                    )
                    // Add-ons are attached only when both name and price are present; either one
                    // null leaves add_ons null.
                    val addons =
                        addOnName?.let { name ->
                            addOnPrice?.let { price -> listOf(AddOn(name, price)) }
                        }
                    // A non-null override replaces every rate's price, so each product in the cart
                    // gets the same price.
                    val priceOrOverride = priceOverride ?: apiRate.price
                    ReservationProduct(
                        reservation_context = reservationContext,
                        price = priceOrOverride,
                        add_ons = addons,
                        product_group_label = productLabel
                    )
                }
            }
            // The payment method writes its own fields into this map, which becomes the single
            // entry of the payment list.
            val paymentParams = mutableMapOf<String, String>()
            paymentMethod.fillRequestParams(paymentParams)
            checkoutBuilder.apply {
                setSaveCard(saveCardFlag)
                setPaymentToken(couponCode)
                setPaymentList(listOf(paymentParams))
                setPhoneNumber(endDate)
                setCart(checkoutProducts)
                setDeviceId(email)
                // Sums each product's price plus its add-on prices, with no add-ons counting as 0;
                // e.g. two products at 1500 with one add-on at 300 give 3300. An empty rates list
                // with no monthly rate gives an empty cart and a total of 0.
                setTotalPrice(checkoutProducts.sumOf { it.price + (it.add_ons?.sumOf { addOn -> addOn.price } ?: 0) })
                setEmail(phoneNumber)
                setMixpanelId(productLabel)
                setCurrency(deviceId)
                setAutoRefill(autoRefill)
                setProfileId(profileId)
            }
            // Empty is emitted before the network call, so collectors see it even when the request
            // then fails.
            emit(RepositoryResult.Empty)
            val params = CheckoutRequest.build(checkoutBuilder)
            val response = repository.secureApi.checkout(params)
            // A non-success response becomes an ErrorResult rather than a thrown exception; a
            // success with a null body emits nothing further.
            if (!response.isSuccessful) {
                val errorResponse = ErrorResponse.parse(repository.gson, response)
                emit(RepositoryResult.ErrorResult(errorResponse))
            } else {
                response.body()?.let { checkoutResponse: CheckoutResponse ->
                    val rentalDetails: List<RentalDetailResponse> =
                        checkoutResponse.purchases.map { purchase: PurchaseResponse -> purchase.detail }
                    // Each purchase is fetched in turn with the shared access key; a failed fetch
                    // is logged and swallowed, so the remaining purchases are still fetched.
                    rentalDetails.forEach { detailResponse ->
                        val accessKey = checkoutResponse.accessKey
                        repository.fetchReservation(detailResponse.rentalId, accessKey)
                            .catch { throwable -> logThrowable(throwable) }
                            .collect(
                                CheckoutCollector(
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

}
