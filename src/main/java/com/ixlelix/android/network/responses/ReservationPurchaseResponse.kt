/*
 * Holds the result of a reservation purchase: the reservation, optional review information with an
 * expiration and category ids, and credit wallets, all nullable.
 */
package com.ixlelix.android.network.responses

import java.util.Date

data class ReservationPurchaseResponse(
    var reservation: ReservationResponse?,
    val review_information: ReviewInformationResponse?,
    val credit_wallets: List<CreditWalletResponse>?,
) {

    data class ReviewInformationResponse(
        val expiration: Date?,
        val review_categories: List<ReviewCategoryResponse>?,
    ) {

        data class ReviewCategoryResponse(
            val id: Int?,
        )
    }
}
