/*
 * Holds a purchase result with price, currency and rental detail.
 */
package com.ixlelix.model.response

data class Purchase(
        val status: String?,
        val type: String,
        val sku: String?,
        val price: Int,
        val currency: String,
        val detail: RentalDetail
) {
    val isSuccessful: Boolean
        get() {
            // A null or empty status counts as success; any other text but "success", such as
            // "failed", gives false.
            return status == "success" || status.isNullOrEmpty()
        }
}
