/*
 * Maps a credit purchase response into its DTO, converting each purchased product and, where
 * present, its details. Missing details stay null instead of becoming an empty object.
 */
package app.mapper

import com.ixlelix.android.network.responses.CreditPurchaseResponse
import com.ixlelix.android.network.responses.ProductResponse
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.DetailsDTO
import com.ixlelix.model.dto.ProductDTO

/**
 * Purchases keep the response order.
 */
fun CreditPurchaseResponse.toCreditPurchaseDTO() =
    CreditPurchaseDTO(
        checkoutId = this.checkoutId,
        totalPrice = this.totalPrice,
        currency = this.currency,
        orderID = this.orderID,
        purchases = this.purchases.map { it.toProductDTO() }
)

/**
 * campaignId is lifted from the details to the product level, so it is null whenever detail is
 * null.
 */
fun ProductResponse.toProductDTO() =
    ProductDTO(
        campaignId = this.detail?.campaignID,
        sku = this.sku,
        price = this.price,
        name = this.name,
        description = this.description,
        detail = this.detail?.toDetailsDTO()
    )

fun ProductResponse.DetailsResponse.toDetailsDTO() =
    DetailsDTO(
        campaignID = this.campaignID,
        ixleLixCredits = this.ixleLixCredits,
        discountPercentage = this.discountPercentage
    )
