/*
 * Gson model of one credit history entry: when it was created, the amount as a string with its
 * currency type and symbol, and an optional history type, reference and order id.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreditHistoryResponse(
    @SerializedName("created") val created: Date,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency_type") val currency_type: CurrencyTypeResponse,
    @SerializedName("currency_symbol") val currency_symbol: String,
    @SerializedName("history_type") val history_type: HistoryTypeResponse?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("order_id") val order_id: String?
)
