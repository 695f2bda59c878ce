/*
 * Carries a purchase result with its price and rental detail.
 */
package com.ixlelix.android.network.responses

data class PurchaseResponse(
    val status: String?,
    val type: String,
    val sku: String?,
    val price: Int,
    val currency: String,
    val detail: RentalDetailResponse
) {
    /**
     * A null or empty status also counts as success.
     */
    fun isSuccessful() = status == "success" || status.isNullOrEmpty()
}
