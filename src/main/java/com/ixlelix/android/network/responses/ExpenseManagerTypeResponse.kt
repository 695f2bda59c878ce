package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON strings by SerializedName; OTHER also accepts the literal
 * "OTHER".
 */
enum class ExpenseManagerTypeResponse(val type: String) {
  @SerializedName("certify") CERTIFY("certify"),
  @SerializedName("chrome_river") CHROME_RIVER("chrome_river"),
  @SerializedName("concur") CONCUR("concur"),
  @SerializedName("expensify") EXPENSIFY("expensify"),
  @SerializedName(value = "other", alternate = ["OTHER"]) OTHER("other"),
}
