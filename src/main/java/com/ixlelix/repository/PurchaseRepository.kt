/*
 * Reads credit offers, campaigns, subscriptions and product recommendations from the API, and
 * submits credit purchases. Suspend methods and the flow swallow exceptions and fall back to null
 * or empty results. The RxJava methods instead run on IO, check each Retrofit response and turn a
 * failed response or a null body into an error parsed with the injected Gson.
 */
package com.ixlelix.repository

import com.google.gson.Gson
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.network.requests.CreditProduct
import com.ixlelix.android.network.requests.CreditProductContext
import com.ixlelix.android.network.requests.CreditPurchaseRequest
import com.ixlelix.android.network.responses.CampaignResponse
import com.ixlelix.android.network.responses.CreditOfferSubscriptionResponse
import com.ixlelix.android.network.responses.CreditPurchaseResponse
import com.ixlelix.model.dto.CreditOfferDTO
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.ProductCampaignDTO
import com.ixlelix.model.dto.ProductDTO
import app.api.IxleLixApi
import app.booking.util.autoDisposeObservable
import app.booking.util.subscribeOnIo
import app.mapper.toDTO
import app.mapper.toCampaign
import app.mapper.toCreditPurchaseDTO
import app.mapper.toProductRecommendationDTO
import app.mapper.toSupportedCurrencies
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.Response

class PurchaseRepository(
    private val service: IxleLixApi,
    private val gson: Gson,
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * A failed campaign response ends the stream with ErrorException instead of emitting.
     */
    fun getCreditOffersForCampaign(campaignID: String): Observable<ProductCampaignDTO> =
        service.getCampaign(campaignID)
            .subscribeOnIo()
            .autoDisposeObservable()
            .flatMapObservable { toCampaignOrThrow(it) }

    suspend fun getCreditOffers(campaignId: String? = null): List<CreditOfferDTO> {
        // Any exception from the request yields null, so the method returns an empty list instead
        // of throwing.
        val result = try { service.getProducts(1, campaignId) } catch(e: Exception) { null }
        val productsOfferResponse = result?.body() ?: return emptyList()
        // A null creditOffers list maps to an empty list. The header is the value of the first
        // extra title named "header_title", or "" when there is none.
        return productsOfferResponse.creditOffers?.map { creditOfferResponse ->
            CreditOfferDTO(
                id = creditOfferResponse.sku,
                name = creditOfferResponse.name,
                description = creditOfferResponse.description,
                subtitle = creditOfferResponse.short_description,
                access = creditOfferResponse.meta.access,
                autoReload = creditOfferResponse.meta.isAutoReloadSubscription,
                productDTOs = creditOfferResponse.items.orEmpty().map { item ->
                    ProductDTO(
                        campaignId = item.detail?.campaignID,
                        sku = item.sku,
                        price = item.price,
                        name = item.name,
                        description = item.description,
                    )
                },
                onlyAvailableHeader = creditOfferResponse.meta.extraTitles.firstOrNull { it.name == "header_title"}?.value ?: "",
                thresholdAmount = creditOfferResponse.meta.thresholdAmount,
                creditCampaignTypeDTO = creditOfferResponse.type.toDTO(),
                creditOfferCurrencyDTO = creditOfferResponse.meta.supportedCurrencies.toSupportedCurrencies(),
            )
        }.orEmpty()
    }

    suspend fun getCreditOfferSubscription(subscriptionId: Long) : CreditOfferSubscriptionResponse? {
        // Network failures and a null body both return null, so callers cannot tell them apart.
        val result = try { service.getCreditOfferSubscription(subscriptionId) } catch(e: Exception) { null }
        return result?.body()
    }

    fun observeProductRecommendations() = flow {
        emit(
            try {
                service.getProductRecommendations().body().orEmpty()
            } catch (e: Exception) {
                // Returning from the flow completes it without emitting, so a failed request gives
                // collectors no value at all. A null body, by contrast, emits an empty list.
                return@flow
            },
        )
    }.map {
        it.map { recommendation -> recommendation.toProductRecommendationDTO() }
    }

    /**
     * Carries the parsed error body of a failed campaign response; it may be null when parsing
     * yields nothing.
     */
    class ErrorException(private val errorResponse: ErrorResponse?) : Exception()

    @Suppress("LongParameterList")
    fun purchaseCredit(
        type: String,
        sku: String,
        quantity: Int,
        isAutoReload: Boolean,
        currency: String,
        userEmailAddress: String,
        paymentMethod: PaymentMethod,
        campaignId: String?,
    ): Observable<CreditPurchaseDTO> {
        /**
         * With a campaign ID the context holds only that ID and isAutoReload is not sent; without
         * one it carries the auto-refill flag.
         */
        val detail = campaignId?.let { CreditProductContext(campaignId = it) } ?: CreditProductContext(isAutoRefill = isAutoReload)
        val cart = CreditProduct(
            type = type,
            itemContext = detail,
            sku = sku,
            price = quantity,
        )
        /**
         * The payment method writes its own request parameters into this map, which is sent as the
         * only entry of the payment list.
         */
        val paymentMap = mutableMapOf<String, String>().apply { paymentMethod.fillRequestParams(this) }

        /**
         * The cart has exactly one item, so the total equals that item's price, which is set from
         * quantity: quantity 3 gives price 3 and totalPrice 3. The card is never saved and no
         * payment token is sent.
         */
        return CreditPurchaseRequest.create {
            this.currency = currency
            this.cart = listOf(cart)
            totalPrice = cart.price
            email = userEmailAddress
            paymentList = listOf(paymentMap)
            saveCard = false
            paymentToken = null
        }.let(service::purchaseCredits)
            .subscribeOnIo()
            .autoDisposeObservable()
            .flatMapObservable { toCreditPurchaseOrThrow(it) }
    }

    /**
     * An exception thrown here inside flatMapObservable reaches subscribers as an onError event.
     */
    private fun toCampaignOrThrow(apiResponse: Response<*>): Observable<ProductCampaignDTO> {
        // Both a non-2xx status and a successful response with an empty body count as errors.
        if (!apiResponse.isSuccessful || apiResponse.body() == null) {
            val errorResponse = ErrorResponse.parse(gson, apiResponse)
            throw ErrorException(errorResponse)
        }
        val campaignResponse = apiResponse.body() as CampaignResponse
        return Observable.just(campaignResponse.toCampaign())
    }

    /**
     * Works like toCampaignOrThrow, but throws ResponseErrorException and maps the body to a
     * purchase DTO.
     */
    private fun toCreditPurchaseOrThrow(apiResponse: Response<*>): Observable<CreditPurchaseDTO> {
        if (!apiResponse.isSuccessful || apiResponse.body() == null) {
            val errorResponse = ErrorResponse.parse(gson, apiResponse)
            throw ResponseErrorException(errorResponse)
        }
        val creditPurchaseResponse = apiResponse.body() as CreditPurchaseResponse
        return Observable.just(creditPurchaseResponse.toCreditPurchaseDTO())
    }

    private companion object
}
