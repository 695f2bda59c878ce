/*
 * Gson line item for a credit purchase: the SKU and integer price are required, while the type and
 * context are optional.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CreditProduct constructor(
        val type: String? = null,
        @SerializedName("item_context") val itemContext: CreditProductContext? = null,
        val sku: String,
        val price: Int
)
