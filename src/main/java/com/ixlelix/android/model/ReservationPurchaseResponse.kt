/*
 * Models a reservation purchase result from JSON, keeping snake_case property names so they match
 * JSON keys without @SerializedName.
 */
package com.ixlelix.android.model

import java.util.Date

/**
 * Result of a reservation purchase; the [reservation] may be null.
 */
data class ReservationPurchaseResponse(
    var reservation: ReservationResponse?,
    val review_information: ReviewInformationResponse?,
    val credit_wallets: List<CreditWalletResponse>?
) {
    /**
     * Each field here is nullable, so an absent key is represented as null.
     */
    data class ReviewInformationResponse(
        val expiration: Date?,
        val review_categories: List<ReviewCategoryResponse>?
    ) {
        data class ReviewCategoryResponse(
            val id: Int?
        )
    }
}
