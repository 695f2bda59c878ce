/*
 * Carries one purchase with its price, currency and rental detail.
 */
package com.ixlelix.model.dto

data class PurchaseDTO(
    val status: String?,
    val type: String,
    val sku: String?,
    val price: Int,
    val currency: String,
    val detail: RentalDetailDTO
) {
    fun isSuccessful(): Boolean {
        // A null or empty status counts as success, the same as "success".
        return status == "success" || status.isNullOrEmpty()
    }
}
