/*
 * Holds one credit-history entry as it arrives in JSON, with snake_case keys fixed by
 * SerializedName. history_type is nullable, so a value Gson cannot match to a constant leaves it
 * null.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreditHistoryResponse(
    @SerializedName("created")
    val created: Date,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency_type")
    val currency_type: CurrencyType,
    @SerializedName("currency_symbol")
    val currency_symbol: String,
    @SerializedName("history_type")
    val history_type: CreditHistory.HistoryType?,
    @SerializedName("reference")
    val reference: String?,
    @SerializedName("order_id")
    val order_id: String?
)
